/*
 * Binds each wallet transaction record to one reusable row of the list: the name, content,
 * creation time and amount of the record fill four text views. It keeps the caller's list by
 * reference, so the rows follow that list's size and contents.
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
import com.obdadex.xunke.models.TransactionRecordItemModel;

import java.util.ArrayList;

/**
 * Trade records of the wallet: name, content, time and amount of each record.
 */
@SuppressLint("InflateParams")
public class RecordListAdapter extends BaseAdapter {

	Context context;
	ArrayList<TransactionRecordItemModel> lists;
	LayoutInflater layoutInflater;

	/**
	 * The inflater is taken once here so that getView does not look it up for every row.
	 */
	public RecordListAdapter(Context context, ArrayList<TransactionRecordItemModel> lists) {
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
		// Row ids are just positions, so an id names a different record once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// A recycled row already carries its Holder as its tag, so the four findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			// The row is inflated without a parent, which is why InflateParams is suppressed; the
			// layout's root parameters are therefore not applied.
			convertView = layoutInflater.inflate(R.layout.listitem_money_detail, null);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		TransactionRecordItemModel item = lists.get(position);
		mHolder.mName.setText(item.getTr_name());
		mHolder.mContent.setText(item.getTr_content());
		mHolder.mTime.setText(item.getCreate_time());
		mHolder.mAmount.setText(item.getTr_amount());
		return convertView;
	}

	/**
	 * Created once per inflated row and stored as that row's tag.
	 */
	private class Holder {
		private TextView mName, mContent, mTime, mAmount;

		public Holder(View v) {
			mName = (TextView) v.findViewById(R.id.course_mdl);
			mContent = (TextView) v.findViewById(R.id.man_id_mdl);
			mTime = (TextView) v.findViewById(R.id.pay_mdl);
			mAmount = (TextView) v.findViewById(R.id.money_mdl);
		}
	}
}
