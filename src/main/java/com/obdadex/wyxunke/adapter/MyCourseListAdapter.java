/*
 * Displays a list of CourseItemModel entries in listitem_course_all rows. Each row has a schedule
 * button and a course-details button, and their taps go to a CourseListAdapter.OperaCallback.
 * getView fills the row from the model and sets the model as the tag of both buttons. The
 * listeners are installed once per ViewHolder and read that tag when tapped, so a recycled row
 * always reports the course it now shows. The status text comes from courseState, and the photo is
 * the signed-in user's small avatar from BaseApplication rather than anything in the model.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.models.CourseItemModel;

import java.util.ArrayList;

public class MyCourseListAdapter extends BaseAdapter {
	Activity context;
	ArrayList<CourseItemModel> dataList;

	public MyCourseListAdapter(Context context,
			ArrayList<CourseItemModel> dataList,
			CourseListAdapter.OperaCallback callback) {
		// Callers must pass an Activity; any other Context type throws ClassCastException here.
		this.context = (Activity) context;
		this.dataList = dataList;
		mOperaCallback = callback;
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_course_all, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// With no avatar URL the row falls back to the flag_my_head drawable; otherwise the
		// circular bitmap loader fills the image view.
		if (!TextUtils
				.isEmpty(BaseApplication.getInstance().getUserData()
						.getAvatar_small())) {
			DownLoadManager
					.getInstance(context)
					.getFinalCircleBitmap()
					.display(holder.mPhoto,
							BaseApplication.getInstance().getUserData()
									.getAvatar_small());
		} else {
			holder.mPhoto.setImageResource(R.drawable.flag_my_head);
		}
		holder.mSubject.setText(dataList.get(position).getCourse_title());
		// Status 0 reads "已发布", 1 reads "未发布", 2 reads "其它" and 3 reads "待使用"; any other value
		// shows an empty label.
		holder.mIsfinished.setText(courseState(dataList.get(position).getStatus()));
		holder.mTime.setText(dataList.get(position).getStart_date());
		holder.mDistubetime.setText(dataList.get(position).getCreate_time());
		// Unlike CourseWorkingAdapter, this button stays visible with its own label, and both
		// button labels are fixed text rather than values from the model.
		holder.mDetails.setText("查看课表");
		holder.mDetails.setTag(dataList.get(position));
		holder.mAdress.setText(dataList.get(position).getFull_address());
		holder.mState.setText("课程详情");
		holder.mState.setTag(dataList.get(position));

		return convertView;
	}

	
	public String courseState(int curstate) {
		String idcate ="";
		switch (curstate) {
		case 0:
			idcate = "已发布";
			break;
		case 1:
			idcate = "未发布";
			break;
		case 2:
			idcate = "其它";
			break;
		case 3:
			idcate = "待使用";
			break;
		}
		return idcate;
	}

	/**
	 * Maps a reserve code to a button label: codes 0 and 1 have labels, and any other value
	 * returns an empty string.
	 */
	public String getState(int state) {
		String idState = "";
		switch (state) {
		case 0:
			idState = "付费详情";
			break;
		case 1:
			idState = "查看预定";
			break;
		}
		return idState;
	}

	/**
	 * Set from the constructor and may be null; in that case the listeners below do nothing.
	 */
	public CourseListAdapter.OperaCallback mOperaCallback;

	public class ViewHolder {
		ImageView mPhoto;
		TextView mSubject;
		TextView mIsfinished;
		TextView mTime;
		TextView mDistubetime;
		Button mDetails;
		TextView mAdress;
		Button mState;
		String subject;
		String isFinished;
		String time;
		String distibeTime;
		String details;
		String state;
		String adress;

		public ViewHolder(View v) {
			mPhoto = (ImageView) v.findViewById(R.id.iv_photo_ltca);
			mSubject = (TextView) v.findViewById(R.id.tv_subject_ltca);
			mIsfinished = (TextView) v.findViewById(R.id.tv_isfinished_ltca);
			mTime = (TextView) v.findViewById(R.id.tv_time_ltca);
			mDistubetime = (TextView) v.findViewById(R.id.tv_distubetime_ltca);
			mDetails = (Button) v.findViewById(R.id.finish_detail_ltca);
			mAdress = (TextView) v.findViewById(R.id.tv_address_ltca);
			mState = (Button) v.findViewById(R.id.finish_state_ltca);
			mDetails.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is cast only after the null check, so with no callback a tap does no
					// work at all.
					if (mOperaCallback != null) {
						CourseItemModel item = (CourseItemModel) v.getTag();
						mOperaCallback.operaComment(item);
					}

				}
			});
			// The state button, labelled as course details, passes its tagged model to
			// operaDetial.
			mState.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CourseItemModel item = (CourseItemModel) v.getTag();
					if (mOperaCallback != null) {
						mOperaCallback.operaDetial(item);
					}

				}
			});

		}

	}
}
