/*
 * Fills listitem_predict_course rows from maps keyed "Name", "Money" and "Time", and makes each
 * row's phone icon place a call. There is no view holder: getView stores the current row in the
 * field v and runs findviewbyid, init and onclick in that order. The last two read the child-view
 * fields that findviewbyid sets, so those fields always describe the row most recently bound.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class PredictAdapter extends BaseAdapter {
	Context context;
	List<HashMap<String , Object>> lists;
	LayoutInflater layoutInflater;
	View v;
	ImageView mPhone;
	ImageView mPhoto;
	TextView mName;
	TextView mMoney;
	TextView mTime;
	String name;
	String money;
	String time;

	public PredictAdapter( Context context,List<HashMap<String , Object>> lists) {
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(context);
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
		// convertView is reused when present, but its children are looked up again on every bind
		// because no holder is kept.
		v = convertView;
		if (v == null) {
			v = layoutInflater.inflate(R.layout.listitem_predict_course, null);
		}	
		findviewbyid();
		init(position);
		onclick(position);
		return v;
	}
	
	public void onclick(int p){
		ArrayList<ImageView> phonelist = new ArrayList<ImageView>();
		// getItemId returns p, so the list holds p + 1 references to the same mPhone, and get(p)
		// below is always that icon; for p = 2 the list has three entries, all of them mPhone.
		for(int i=0;i<=getItemId(p);i++){
			phonelist.add(mPhone);
		}
		phonelist.get(p).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials a fixed number directly and needs the CALL_PHONE permission;
				// every row calls the same number.
				Intent callIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + "10086"));
				context.startActivity(callIntent);

			}
		});
	}
	
	public void init(int position){
		// Each key must be present with a non-null value, or toString throws NullPointerException.
		name = lists.get(position).get("Name").toString();
		money = lists.get(position).get("Money").toString();
		time = lists.get(position).get("Time").toString();
		mName.setText(name);
		mMoney.setText(money);
		mTime.setText(time);
	}
	
	public void findviewbyid(){
		mPhone = (ImageView) v.findViewById(R.id.iv_phone_predict);
		mPhoto =(ImageView) v.findViewById(R.id.iv_photo_predict);
		mName = (TextView) v.findViewById(R.id.tv_name_predict);
		mMoney = (TextView) v.findViewById(R.id.tv_money_perdict);
		mTime = (TextView) v.findViewById(R.id.tv_time_perdict);
	}
}
