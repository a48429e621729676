/*
 * Renders a preview list of course sessions, each supplied as a string map with the keys Check,
 * Subject, StartTime, EndTime, Address and Visibility. There is no holder: getView looks the row's
 * views up into adapter-wide fields with findview and then fills them with setView, so the two
 * calls must run in that order for the same row. Each row is numbered from its position, and its
 * number badge cycles through five backgrounds.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

import java.util.HashMap;
import java.util.List;

/**
 * 适配器
 */
@SuppressLint("InflateParams")
public class CoursePreViewAdapter extends BaseAdapter {
	/**
	 * These fields are shared by all rows and only refer to the row most recently passed to
	 * findview.
	 */
	private ImageView mCheck;
	private TextView mTimes;
	private TextView mTimesNum;
	private TextView mSubject;
	private TextView mStartTime;
	private TextView mEndTime;
	private TextView mAddress;
	private LinearLayout mTimes_ll;
	// 数据列表
	List<HashMap<String, String>> lists;
	Context context;
	LayoutInflater layoutInflater;

	public CoursePreViewAdapter(Context context,
			List<HashMap<String, String>> lists) {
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
		View v = convertView;
		// A recycled view is reused as-is, but its children are still looked up again on each
		// call.
		if (v == null) {
			v = layoutInflater.inflate(R.layout.listitem_course_preview, null);
		}
		// 获取对应的View
		findview(v);
		// 设置View的属性
		setView(position);
		return v;
	}

	public void findview(View view) {
		mCheck = (ImageView) view.findViewById(R.id.check_cpli);
		mTimes_ll = (LinearLayout) view.findViewById(R.id.ll_times_cpli);
		mTimes = (TextView) view.findViewById(R.id.times_cpli);
		mTimesNum = (TextView) view.findViewById(R.id.time_num_cpli);
		mSubject = (TextView) view.findViewById(R.id.subject_cpli);
		mStartTime = (TextView) view.findViewById(R.id.starttime_cpli);
		mEndTime = (TextView) view.findViewById(R.id.endtime_cpli);
		mAddress = (TextView) view.findViewById(R.id.adress_cpli);
	}

	public void setView(int position) {
		// Every key must be present in the map, because a missing key returns null and toString
		// then throws a NullPointerException.
		String check = lists.get(position).get("Check").toString();
		String subject = lists.get(position).get("Subject").toString();
		String startTime = lists.get(position).get("StartTime").toString();
		String endTime = lists.get(position).get("EndTime").toString();
		String address = lists.get(position).get("Address").toString();
		String visibility = lists.get(position).get("Visibility").toString();

		mSubject.setText(subject);
		mStartTime.setText(startTime);
		mEndTime.setText(endTime);
		mAddress.setText(address);

		// Only the exact strings "True" and "False" are acted on. Any other value leaves the check
		// mark's visibility and background as the recycled row had them.
		if (visibility.equals("False")) {
			mCheck.setVisibility(View.GONE);
		} else if (visibility.equals("True")) {
			mCheck.setVisibility(View.VISIBLE);
			if (check.equals("True")) {
				mCheck.setBackgroundResource(R.drawable.press);
			} else if (check.equals("False")) {
				mCheck.setBackgroundResource(R.drawable.unpress);
			}

		}

		// Numbering starts at 1 and is zero-padded below 10, so position 2 shows "03" and "第3次".
		int num = position + 1;
		if (num < 10) {
			mTimesNum.setText("0" + num);
		} else {
			mTimesNum.setText(String.valueOf(num));
		}
		mTimes.setText("第" + num + "次");
		// The badge colour cycles every five rows: number 6 gives 6 % 5 = 1, so it reuses times_1.
		if (num % 5 == 1) {
			mTimes_ll.setBackgroundResource(R.drawable.times_1);
		} else if (num % 5 == 2) {
			mTimes_ll.setBackgroundResource(R.drawable.times_2);
		} else if (num % 5 == 3) {
			mTimes_ll.setBackgroundResource(R.drawable.times_3);
		} else if (num % 5 == 4) {
			mTimes_ll.setBackgroundResource(R.drawable.times_4);
		} else if (num % 5 == 0) {
			mTimes_ll.setBackgroundResource(R.drawable.times_5);
		}

	}

}
