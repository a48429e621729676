/*
 * setlist builds two identical maps of fixed sample values keyed Mark, State, Student,
 * PredictTime, ClassTime, DingJin and WeiKuan, and keeps them in a list local to the method.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Context;
import android.widget.ListView;

import com.obdadex.wyxunke.adapter.CourseFinshInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UnpayedInfo {
	
	Context context;
	ListView listview;
	
	CourseFinshInfoAdapter CFIAdapter;
	
	public UnpayedInfo(Context context, ListView listview) {
		super();
		this.context = context;
		this.listview = listview;
	}

	public void setlist(){
		ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 2; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Mark", "未评价");
			map.put("State", "提醒付费");
			map.put("Student", "王二小");
			map.put("PredictTime", "2015-12-12 12:00");
			map.put("ClassTime", "2015-12-12 12:00");
			map.put("DingJin", "¥20.00");
			map.put("WeiKuan", "¥100.00");
			mlist.add(map);
		}
	}
}
