/*
 * Binds a list of SubjectDetailResult objects to rows inflated from lisitem_course_view, and
 * reuses each recycled row through a Holder kept in its tag. getView fills the text views and
 * records the row position on the details button. The click listeners are created once per Holder
 * and read that position back when tapped, so a reused row always opens the subject it now shows.
 * The view button opens CourseViewActivity1 with no extras, and the details button opens
 * EditSubjectActivity with the row's SubjectDetailResult.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.course.CourseViewActivity1;
import com.obdadex.wyxunke.mine.subject.EditSubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;

/**
 * Adapter over SubjectDetailResult rows; each row shows its own subject.
 */
public class CourseViewAdapter extends BaseAdapter {
	Context context;
	ArrayList<SubjectDetailResult> dataList;
	LayoutInflater layoutInflater;
	String subject;
	String isFinished;
	String time;
	String distibeTime;
	String adress;

	public CourseViewAdapter(Context context, ArrayList<SubjectDetailResult> lists) {
		this.context = context;
		this.dataList = lists;
		// The inflater is fetched once here and shared by every getView call.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id only holds until the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// Holder is attached as the tag; later recycles then skip the findViewById lookups.
		if(convertView == null) {
			// Inflating without a parent means the root layout params from the XML are not
			// applied; the lint warning for this is suppressed above.
			convertView = layoutInflater.inflate(R.layout.lisitem_course_view, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		holder.mSubject.setText(dataList.get(position).getSubject_name());
		// Go by the calls, not the view names: the is-finished field shows the price and the
		// distribute-time field shows the brief.
		holder.mIsfinished.setText(dataList.get(position).getPrice());
		holder.mTime.setText(dataList.get(position).getPeriod());
		holder.mDistubetime.setText(dataList.get(position).getBrife());
		holder.mAdress.setText(dataList.get(position).getFull_address());
		
		// The position is set again on every bind because the listener on this button was set only
		// once and must find whichever row the recycled view now shows.
		holder.mDetails.setTag(position);
		
		return convertView;
	}

	/**
	 * Looks up the row's child views once and installs both button listeners at construction; the
	 * listeners use the adapter's context and dataList.
	 */
	class Holder {
		public ImageView mPhoto;
		public TextView mSubject;
		public TextView mIsfinished;
		public TextView mTime;
		public TextView mDistubetime;
		public TextView mAdress;
		public Button mDetails;
		public Button mView;
		
		public Holder(View v) {
			mPhoto = (ImageView) v.findViewById(R.id.iv_photo_cv);
			mSubject = (TextView) v.findViewById(R.id.tv_subject_cv);
			mIsfinished = (TextView) v.findViewById(R.id.tv_isfinished_cv);
			mTime = (TextView) v.findViewById(R.id.tv_time_cv);
			mDistubetime = (TextView) v.findViewById(R.id.tv_distubetime_cv);
			mDetails = (Button) v.findViewById(R.id.detail_cv);
			mAdress = (TextView) v.findViewById(R.id.tv_address_cv);
			mView = (Button) v.findViewById(R.id.view_class_cv);
			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent toView = new Intent(context, CourseViewActivity1.class);
					context.startActivity(toView);
				}
				
			});
			mDetails.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the Integer set in getView and it indexes dataList at click time,
					// so if the list shrank after binding, get throws IndexOutOfBoundsException.
					int position = (Integer)mDetails.getTag();
					Intent toCourseDetails = new Intent(context,EditSubjectActivity.class);
					// The subject's detail screen gets the row's subject under the key "data".
					toCourseDetails.putExtra(EditSubjectActivity.KEY_DATA,  dataList.get(position));
					context.startActivity(toCourseDetails);
				}
				
				
			});
		}
		
	}
}
