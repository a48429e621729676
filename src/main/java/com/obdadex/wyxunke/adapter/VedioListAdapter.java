/*
 * Shows each video of the list as one row holding only its name, reusing rows that the list view
 * hands back.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.VideoItemResult;

import java.util.ArrayList;

/**
 * The teacher's videos, by name. The caller changes the list in place and then notifies.
 */
@SuppressLint("InflateParams")
public class VedioListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so getCount and getView always read the list as it is now.
	 */
	ArrayList<VideoItemResult> lists;
	LayoutInflater layoutInflater;

	public VedioListAdapter(Context context, ArrayList<VideoItemResult> lists) {
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled row keeps its layout and just gets new text.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_vedio, null);
		}
		// The name view is looked up again on every call, because no holder is kept in the row's
		// tag.
		TextView mName = (TextView) convertView.findViewById(R.id.vedio_name_vd);
		mName.setText(lists.get(position).getName());
		return convertView;
	}
}
