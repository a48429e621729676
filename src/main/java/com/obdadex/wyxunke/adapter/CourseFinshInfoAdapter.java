/*
 * Binds order rows for a finished course into a list: avatar, child name, purchase and
 * last-modified dates, deposit, remaining balance and a status label. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, then init fills the row for that position. The phone
 * and state views are re-tagged with the row's OrderItemModel on every bind, so the click
 * listeners, which are created once per holder, act on whichever order the row currently shows.
 * Besides returning a label, getState switches which status widgets are visible.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.models.OrderItemModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CourseFinshInfoAdapter extends BaseAdapter {
	/**
	 * Context used for inflation, for image loading and for starting the call activity.
	 */
	Context context;
	/**
	 * Backing orders, read by position and never copied, so the list must not change without the
	 * list being refreshed.
	 */
	ArrayList<OrderItemModel> lists;
	LayoutInflater layoutInflater;

	public CourseFinshInfoAdapter(Context context,
			ArrayList<OrderItemModel> lists) {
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

	View currentView;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentView = convertView;
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view, and its holder is cached in
		// the tag so later binds skip the view lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.listitem_finish_info, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Re-tagging on every bind matters because a recycled row would otherwise dial or act on
		// the order it showed before.
		holder.mPhone.setTag(lists.get(position));
		holder.mState.setTag(lists.get(position));
		init(holder, position);
		return convertView;
	}

	public void init(ViewHolder holder, int position) {
		// A null or empty avatar uses the placeholder, which also clears any image left on a
		// recycled row.
		if (!TextUtils.isEmpty(lists.get(position).getAvatar_small()))
			DownLoadManager
					.getInstance(context)
					.getFinalCircleBitmap()
					.display(holder.mPhoto,
							lists.get(position).getAvatar_small());
		else
			holder.mPhoto.setImageResource(R.drawable.photography);
		holder.mStudent.setText( lists.get(
				position).getChild_name());
		holder.mPredict.setText(lists.get(position).getDate_purchased());
		holder.mClassTime.setText(lists.get(position).getLast_modified());

		// The deposit is the order total minus the unpaid residue, for example 300 - 200 = 100,
		// which shows as "100.00".
		DecimalFormat df = new DecimalFormat("0.00");
		float deposit = lists.get(position).getOrder_total()
				- lists.get(position).getOrder_residue_total();
		String text = df.format(deposit);
		holder.mDingJin.setText(text);
		
		// The residue is joined as a raw float, so it is not padded to two decimals: 200 shows as
		// "200.0".
		holder.mWeiKuan.setText(""
				+ lists.get(position).getOrder_residue_total());
		holder.mState.setText(getState(holder,
				lists.get(position).getOrders_status()));
	}

	/**
	 * Codes 1, 2 and 4 show the state button and the pay bar and hide the cancel text, while code
	 * 3 does the reverse. Any other code returns the same label as code 1 and leaves visibility as
	 * the row last had it.
	 */
	public String getState(ViewHolder holder,int orderState) {
		String stateText = "";
		switch (orderState) {
		case 1:
			holder.tvCancelState.setVisibility(View.GONE);
			holder.mState.setVisibility(View.VISIBLE);
			holder.llyPayBar.setVisibility(View.VISIBLE);
			stateText = "提醒支付";
			break;
		case 2:
			holder.tvCancelState.setVisibility(View.GONE);
			holder.mState.setVisibility(View.VISIBLE);
			holder.llyPayBar.setVisibility(View.VISIBLE);
			stateText = "已支付";
			break;
		case 3:
			holder.tvCancelState.setVisibility(View.VISIBLE);
			holder.mState.setVisibility(View.GONE);
			holder.llyPayBar.setVisibility(View.GONE);
			stateText = "已取消";
			break;
		case 4:
			holder.tvCancelState.setVisibility(View.GONE);
			holder.mState.setVisibility(View.VISIBLE);
			holder.llyPayBar.setVisibility(View.VISIBLE);
			stateText = "已删除";
			break;
		default:
			stateText = "提醒支付";
			break;
		}
		return stateText;
	}

	/**
	 * Holds one row's views. It is created only once per inflated row.
	 */
	private class ViewHolder {
		ImageView mPhoto;
		TextView mStudent;
		TextView mPredict;
		TextView mClassTime;
		ImageView mPhone;
		TextView mDingJin;
		TextView mWeiKuan;
		TextView mState;
		TextView tvCancelState;
		LinearLayout llyPayBar;
		String student;
		String predictTime;
		String classTime;
		String dingJin;
		String weiKuan;
		String state;
		String tmp;
		String marks;

		public ViewHolder(View view) {
			mPhoto = (ImageView) view.findViewById(R.id.photo_fi);
			mStudent = (TextView) view.findViewById(R.id.student_fi);
			mPredict = (TextView) view.findViewById(R.id.predict_time_fi);
			mClassTime = (TextView) view.findViewById(R.id.class_time_fi);
			mPhone = (ImageView) view.findViewById(R.id.iv_call_fi);
			mDingJin = (TextView) view.findViewById(R.id.tv_dingjin_fi);
			mWeiKuan = (TextView) view.findViewById(R.id.tv_weikuan_fi);
			mState = (TextView) view.findViewById(R.id.tv_state_fi);
			tvCancelState = (TextView) view.findViewById(R.id.tv_state_cancel);
			llyPayBar = (LinearLayout) view.findViewById(R.id.lly_pay_bar);

			// Builds a tel: URI from the tagged order's customer phone. ACTION_CALL dials
			// directly, which needs the CALL_PHONE permission.
			mPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderItemModel data = (OrderItemModel) v.getTag();
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + data.getCustomer_telephone()));
					context.startActivity(callIntent);
				}
			});
			mState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderItemModel data = (OrderItemModel) v.getTag();
					switch (Integer.valueOf(data.getOrders_status())) {
					default:
						break;
					}
				}
			});
		

		}

	}

}
