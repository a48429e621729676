/*
 * Holds a context and a list view and builds five rows of fixed sample values. Each row is a map
 * keyed by Student, Mark, State, PredictTime, ClassTime, DingJin and WeiKuan, and the rows go into
 * a list local to setlist.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Context;
import android.widget.ListView;

import com.obdadex.wyxunke.adapter.CourseFinshInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

//已结束 内容
public class FinishingInfo {

	Context context;
	ListView listview;
	CourseFinshInfoAdapter CFIAdapter;
	public FinishingInfo(Context con,ListView lv){
		this.context=con;
		this.listview=lv;
		
	}
	
	public void setlist(){
		ArrayList<HashMap<String, Object>>  mlist=new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < 5; i++) {
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("Student", "王二小");
			// Mark is the index as a decimal string, from 0.0 to 4.0; rows 1 and 2 get one State
			// text and rows 0, 3 and 4 get the other.
			if (i==0) {
				map.put("Mark", "0.0");
				map.put("State", "提醒付费");

			}else if (i==1) {
				map.put("Mark", "1.0");
				map.put("State", "详细信息");
			}else if (i==2) {
				map.put("Mark", "2.0");
				map.put("State", "详细信息");
			}else if (i==3) {
				map.put("Mark", "3.0");
				map.put("State", "提醒付费");
			}else if (i==4) {
				map.put("Mark", "4.0");
				map.put("State", "提醒付费");
			}
			// The remaining four values are identical for every row.
			map.put("PredictTime", "2015-12-12 12:00");
			map.put("ClassTime", "2015-12-12 12:00");
			map.put("DingJin", "¥20.00");
			map.put("WeiKuan", "¥100.00");
			mlist.add(map);
		}
	    
	}
	
}
