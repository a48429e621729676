/*
 * Binds the teacher's courses into list rows. Each row shows the logged-in user's avatar, the
 * course title, a paid/admissions count, start and creation times, the address, and two buttons.
 * The comment button stays hidden until the course's start time has passed. Both buttons are
 * tagged with the row's CourseItemModel on each bind, and their listeners, created once per
 * ViewHolder, pass that item to OperaCallback.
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
import com.obdadex.wyxunke.teacher.util.TimeUtils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.models.CourseItemModel;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {
	Activity context;
	ArrayList<CourseItemModel> dataList;
	public OperaCallback mOperaCallback;

	public CourseListAdapter(Context context,
			final ArrayList<CourseItemModel> dataList,
			OperaCallback mOperaCallback) {
		// The constructor accepts a Context but casts it, so callers must pass an Activity or a
		// ClassCastException is thrown here.
		this.context = (Activity) context;
		this.dataList = dataList;
		this.mOperaCallback = mOperaCallback;
	}

	/**
	 * Click hooks: operaDetial is fired by the state button and operaComment by the details
	 * button.
	 */
	public interface OperaCallback {
		void operaDetial(CourseItemModel item);

		void operaComment(CourseItemModel item);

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
		// Rows are inflated only when nothing is recycled, and the holder is stored in the tag for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_course_all, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The avatar comes from the current user's data rather than the course, so every row shows
		// the same picture.
		if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData()
				.getAvatar_small()))
			DownLoadManager
					.getInstance(context)
					.getFinalCircleBitmap()
					.display(holder.mPhoto,
							BaseApplication.getInstance().getUserData()
									.getAvatar_small());
		else
			holder.mPhoto.setImageResource(R.drawable.photography);

		holder.mSubject.setText(dataList.get(position).getCourse_title());
		// Shows paid over admitted; for example 3 payments out of 10 admissions gives "付费3/10".
		holder.mIsfinished.setText("付费"
				+ dataList.get(position).getHas_payment() + "/"
				+ dataList.get(position).getAdmissions());
		holder.mTime.setText(dataList.get(position).getStart_date()
				);
		holder.mDistubetime.setText(dataList.get(position).getCreate_time());
		// The parsed start date is compared with the current time in milliseconds. A future start
		// makes the button INVISIBLE, so it keeps its space in the layout; otherwise the button is
		// shown with the comment label.
		if (TimeUtils.parseDateTime(dataList.get(position)
				.getStart_date()) > System.currentTimeMillis()) {
			holder.mDetails.setVisibility(View.INVISIBLE);
		} else {
			holder.mDetails.setVisibility(View.VISIBLE);
			holder.mDetails.setText("查看评论");
		}
		// The tags are refreshed on every bind so that clicks on a recycled row report the course
		// it now shows.
		holder.mDetails.setTag(dataList.get(position));
		holder.mAdress.setText(dataList.get(position).getFull_address());
		holder.mState.setText(getState(dataList.get(position).getReserve()));
		holder.mState.setTag(dataList.get(position));
		return convertView;
	}

	/**
	 * Maps a course status code to a label for codes 0 to 3. Any other code gives an empty string.
	 */
	public String courseState(int curstate) {
		String s = "";
		switch (curstate) {
		case 0:
			s = "已发布";
			break;
		case 1:
			s = "未发布";
			break;
		case 2:
			s = "其它";
			break;
		case 3:
			s = "待使用";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Reserve 0 selects the payment-details label and 1 the view-bookings label. Any other value
	 * leaves the button text empty.
	 */
	public String getState(int state) {
		String s = "";
		switch (state) {
		case 0:
			s = "付费详情";
			break;
		case 1:
			s = "查看预定";
			break;

		default:
			break;
		}
		return s;
	}

	public class ViewHolder {
		ImageView mPhoto;
		TextView mSubject;
		TextView mIsfinished;
		TextView mTime;
		TextView mDistubetime;
		Button mDetails;
		TextView mAdress;
		Button mState;
		String course_title;
		String subject;
		String isFinished;
		String time;
		String distibeTime;
		String details;
		String adress;
		String state;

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
					CourseItemModel item = (CourseItemModel) v.getTag();

					// Clicks are ignored when no callback was supplied.
					if (mOperaCallback != null)
						mOperaCallback.operaComment(item);
				}

			});
			mState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CourseItemModel item = (CourseItemModel) v.getTag();

					if (mOperaCallback != null)
						mOperaCallback.operaDetial(item);
				}
			});

		}

	}
}
