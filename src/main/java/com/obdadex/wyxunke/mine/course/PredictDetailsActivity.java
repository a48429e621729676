/*
 * Shows one order's details and lets the user call the customer, cancel the order or delete it.
 * onCreate wires the click handlers, reads the order id from the ORDER_ID extra and requests the
 * order with Detailorders. A successful reply stores mOrderItemModel and calls init to fill the
 * views. Cancel and delete send mOrderItemModel's order id, and when the server's ret is not 0
 * they return RESULT_OK to the caller and close. A single dialog field is shown before each
 * request and dismissed in both its success and failure callbacks.
 */
package com.obdadex.wyxunke.mine.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.DeleteCourseModel;
import com.obdadex.xunke.models.OrderDeleteModel;
import com.obdadex.xunke.models.OrderDetialListModel;
import com.obdadex.xunke.models.OrderItemModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.text.DecimalFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_predictdetail_course)
public class PredictDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Of these keys, only KEY_ORDER_ID is read in this class.
	 */
	public static final String KEY_ORDERDATA = "ORDER_DATA";
	public static final String KEY_COURSEDATA = "COURSEDATA";
	public static final String KEY_MESSAGE_ID = "MESSAGE_ID";
	public static final String KEY_ORDER_ID = "ORDER_ID";
	public String orderId;
	@InjectView(R.id.dingjinzhifu_time_predictd)
	private TextView mTimeDingJin;

	@InjectView(R.id.dinjinzhifu_money_predictd)
	private TextView mMoneyDIngJin;

	@InjectView(R.id.iv_back_predictd)
	private ImageView mBack;

	@InjectView(R.id.tv_subject_predictd)
	private TextView mSubject;

	@InjectView(R.id.tv_name_predictd)
	private TextView mStudentName;

	@InjectView(R.id.iv_phone_predictd)
	private ImageView mPhone;// 电话

	@InjectView(R.id.iv_sex_predictd)
	private ImageView mSex;

	@InjectResource(R.drawable.flag_man_press)
	private Drawable mMan;

	@InjectResource(R.drawable.flag_woman_press)
	private Drawable mWoman;

	@InjectView(R.id.tv_address_predictd)
	private TextView mAdress;

	@InjectView(R.id.yudingshijian_predictd)
	private TextView mTimePredict;// 预定时间

	@InjectView(R.id.tv_time_predictd)
	private TextView mTimeTeach;// 上课时间

	@InjectView(R.id.tv_distubetime_predictd)
	private TextView mTimeDistube;// 取消时间

	@InjectView(R.id.iv_photo_predictd)
	private ImageView mTeacherPhoto;// 老师头像

	@InjectView(R.id.iv_studentphoto_predictd)
	private ImageView mStudentPhoto;// 学生头像

	private CourseItemModel mCourseItemModel;

	@InjectView(R.id.delete_order)
	private Button btDeleteOrder;

	@InjectView(R.id.cancel_order)
	private Button btCancelOrder;

	private Dialog dialog;

	private OrderItemModel mOrderItemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onclick();
        
		//获取订单信息
		orderId = (String) getIntent().getExtras().get(KEY_ORDER_ID);
		
		// The intent must carry extras with a String under KEY_ORDER_ID; without extras,
		// getExtras() returns null and onCreate throws. loadData returns before its reply arrives,
		// so the init call below runs while mOrderItemModel is still null and fills nothing. The
		// views are filled when the success callback calls init again.
		loadData();
		init();
	}

	/*
	 * 显示订单详情
	 */
	public void init() {

		if (mOrderItemModel != null) {
			mSubject.setText(mOrderItemModel.getProducts_name());
			mTimeTeach.setText(mOrderItemModel.getStart_date());
			mTimeDistube.setText(mOrderItemModel.getLast_modified());
			mAdress.setText(mOrderItemModel.getFull_address());
			mStudentName.setText(mOrderItemModel.getChild_name());
			mTimePredict.setText(mOrderItemModel.getDate_purchased());

			mTimeDingJin.setText(mOrderItemModel.getOrders_date_finished());

			DecimalFormat df = new DecimalFormat("0.00");
			// The amount shown in mMoneyDIngJin is the order total minus the residue total. For
			// example, 120.0 - 100.0 = 20.0 is formatted as "20.00". The pattern "0.00" keeps at
			// least one integer digit and exactly two decimals, so 0.5 shows as "0.50".
			float f = mOrderItemModel.getOrder_total()
					- mOrderItemModel.getOrder_residue_total();
			String s = df.format(f);
			mMoneyDIngJin.setText(s);
			DownLoadManager
					.getInstance(PredictDetailsActivity.this)
					.getFinalCircleBitmap()
					.display(mTeacherPhoto, mOrderItemModel.getT_avatar_small());
			DownLoadManager
					.getInstance(PredictDetailsActivity.this)
					.getFinalCircleBitmap()
					.display(mStudentPhoto, mOrderItemModel.getAvatar_small());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back_predictd:
			finish();
			break;

		// 拨打电话
		case R.id.iv_phone_predictd:
			// Before a successful load there is no telephone number, so the click is ignored.
			if (mOrderItemModel == null) {
				break;
			}
			Intent callIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + mOrderItemModel.getCustomer_telephone()));
			startActivity(callIntent);
			break;
		}
	}

	/**
	 * 初始化监听
	 */
	public void onclick() {

		mBack.setOnClickListener(this);
		mPhone.setOnClickListener(this);

		// Cancel and delete both read the order id from mOrderItemModel, so they do nothing until
		// a load has succeeded.
		btCancelOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancelOrder();
			}
		});

		btDeleteOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deleteOrder();
			}
		});
	}

	public void loadData() {
		// Shows the loading dialog; both callbacks below dismiss it.
		showLoadDialog();
		ServiceApi
				.getConnection()
				.Detailorders(
						BaseApplication.getInstance().getLoginData().getToken(),
						orderId, new Callback<OrderDetialListModel>() {

							@Override
							public void success(
									OrderDetialListModel orderDetialListModel,
									Response response) {
								dismissDialog();

								// ret 0 is treated as an error and its msg is shown. Any other ret
								// with non-null data is accepted, and with null data nothing
								// happens.
								if (orderDetialListModel.getRet() == 0) {
									Toast.makeText(PredictDetailsActivity.this,
											orderDetialListModel.getMsg(), 100)
											.show();
								} else if (orderDetialListModel.getData() != null) {
									mOrderItemModel = orderDetialListModel
											.getData();
									init();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								dismissDialog();
								Toast.makeText(PredictDetailsActivity.this, "网络异常，请检查", 100).show();
							}
						});
	}

	public void cancelOrder() {
		// Needs a completed load, since the order id comes from mOrderItemModel.
		if (mOrderItemModel == null) {
			return;
		}
		showLoadDialog();
		ServiceApi
				.getConnection()
				.Cancel(BaseApplication.getInstance().getLoginData().getToken(),
						mOrderItemModel.getOrders_id(),
						new Callback<DeleteCourseModel>() {

							@Override
							public void success(
									DeleteCourseModel deleteCourseModel,
									Response response) {
								dismissDialog();

								// Both branches show the server's msg, but only a non-zero ret
								// sets RESULT_OK and finishes, so the caller is told of a change
								// only on success.
								if (deleteCourseModel.getRet() == 0) {
									Toast.makeText(PredictDetailsActivity.this,
											deleteCourseModel.getMsg(), 100)
											.show();
								} else {
									Toast.makeText(PredictDetailsActivity.this,
											deleteCourseModel.getMsg(), 100)
											.show();
									setResult(Activity.RESULT_OK);
									finish();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								dismissDialog();
								Toast.makeText(PredictDetailsActivity.this, "网络异常，请检查", 100).show();
							}
						});
	}

	public void deleteOrder() {
		if (mOrderItemModel == null) {
			return;
		}
		showLoadDialog();
		ServiceApi
				.getConnection()
				.Deleteorders(
						BaseApplication.getInstance().getLoginData().getToken(),
						mOrderItemModel.getOrders_id(),
						new Callback<OrderDeleteModel>() {

							@Override
							public void success(
									OrderDeleteModel orderDeleteModel,
									Response response) {
								dismissDialog();

								// Same outcome rule as cancelOrder: ret 0 keeps the screen open,
								// and any other value returns RESULT_OK and finishes.
								if (orderDeleteModel.getRet() == 0) {
									Toast.makeText(PredictDetailsActivity.this,
											orderDeleteModel.getMsg(), 100)
											.show();
								} else {
									Toast.makeText(PredictDetailsActivity.this,
											orderDeleteModel.getMsg(), 100)
											.show();
									setResult(Activity.RESULT_OK);
									finish();
								}
							}

							@Override
							public void failure(RetrofitError error) {
								dismissDialog();
								Toast.makeText(PredictDetailsActivity.this, "网络异常，请检查", 100).show();
							}
						});
	}

	public void showLoadDialog() {
		// Each call creates a new dialog and overwrites the field, so dismissDialog acts only on
		// the most recently created one.
		dialog = DialogWidget.createDialog(this, "", "正在处理");
		dialog.show();
	}

	public void dismissDialog() {
		// Does nothing when no dialog has been created yet or it is no longer showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
