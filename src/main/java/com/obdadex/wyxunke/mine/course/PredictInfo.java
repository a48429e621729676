/*
 * Fills a given ListView with three identical rows of fixed sample data: setlist builds maps keyed
 * "Name", "Time" and "Money" and hands the list to a new PredictAdapter, which becomes the
 * ListView's adapter.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Context;
import android.widget.ListView;

import com.obdadex.wyxunke.adapter.PredictAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PredictInfo {
	
	Context context;
	ListView listview;
	
	PredictAdapter mPreAdapter;
	
	public PredictInfo(Context context, ListView listview) {
		super();
		this.context = context;
		this.listview = listview;
	}

	public void setlist(){
		ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Name", "王二小");
			map.put("Time", "2015-12-12 12:00");
			map.put("Money", "¥20.00");
			mlist.add(map);
		}
		// Every call creates a new adapter and replaces the one the list view had.
		mPreAdapter = new PredictAdapter(context, mlist);
		listview.setAdapter(mPreAdapter);
	}
}
