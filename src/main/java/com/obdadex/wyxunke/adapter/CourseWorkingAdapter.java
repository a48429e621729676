/*
 * Shows CourseItemModel entries in rows inflated from listitem_course_all and sends button taps to
 * a CourseListAdapter.OperaCallback supplied by the caller. getView fills each row's text from its
 * model and stores the model itself as the tag of both buttons. The listeners are installed once
 * per ViewHolder and read that tag at click time, so recycled rows report the course they now
 * display. The photo does not come from the course: every row shows the signed-in user's small
 * avatar from BaseApplication. The state button's label comes from getState applied to the model's
 * reserve value.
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

public class CourseWorkingAdapter extends BaseAdapter {
	Activity context;
	ArrayList<CourseItemModel> dataList;

	public CourseWorkingAdapter(Context context, ArrayList<CourseItemModel> dataList,
			CourseListAdapter.OperaCallback callback) {
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException when the adapter is built.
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
		   // The avatar URL is read from the application's user data, so all rows share one image;
		   // an empty or null URL falls back to the local photography drawable.
		   if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData()
	                .getAvatar_small())) {
	            DownLoadManager.getInstance(context).getFinalCircleBitmap()
	                    .display(holder.mPhoto,
	                    		BaseApplication.getInstance().getUserData()
	                                    .getAvatar_small());
	        } else {
	            holder.mPhoto.setImageResource(R.drawable.photography);
	        }
		   holder.mSubject.setText(dataList.get(position).getCourse_title());
		   // Builds a paid/admitted count: for example, has_payment 3 and admissions 10 give
		   // "付费3/10".
		   holder.mIsfinished.setText("付费" + dataList.get(position).getHas_payment() + "/" + dataList.get(position).getAdmissions());
		   holder.mTime.setText(dataList.get(position).getStart_date());
		   holder.mDistubetime.setText(dataList.get(position).getCreate_time());
		   holder.mDetails.setText("查看评论");
		   // INVISIBLE keeps the comment button's space in the layout, unlike GONE, so the row's
		   // other views stay where they are.
		   holder.mDetails.setVisibility(View.INVISIBLE);
		   holder.mDetails.setTag(dataList.get(position));// 标记哪一个
		   holder.mAdress.setText(dataList.get(position).getFull_address());
		   // A reserve of 0 labels the button "付费详情", 1 gives "查看预定", and any other value leaves
		   // it empty.
		   holder.mState.setText(getState(dataList.get(position).getReserve()));
		   holder.mState.setTag(dataList.get(position));// 标记哪一个

		return convertView;
	}

	/**
	 * Maps a status code to a label. Codes 1 and 2 both give "未发布", and codes outside 0 to 3
	 * return an empty string.
	 */
	public String courseState(int curstate) {
		String idcate = "";
		switch (curstate) {
		case 0:
			idcate = "已发布";
			break;
		case 1:
			idcate = "未发布";
			break;
		case 2:
			idcate = "未发布";
			break;
		case 3:
			idcate = "待使用";
			break;
		}
		return idcate;
	}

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
	 * May be null; both click handlers check it before calling, and taps are then ignored.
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
			// A tap on the comment button passes the row's model, taken from the tag set in
			// getView, to operaComment.
			mDetails.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CourseItemModel item = (CourseItemModel) v.getTag();
					if (mOperaCallback != null) {
						mOperaCallback.operaComment(item);
					}

				}
			});
	
			// A tap on the state button passes the same tagged model to operaDetial.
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
