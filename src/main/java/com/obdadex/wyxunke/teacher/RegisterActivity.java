/*
 * First registration step: requests an SMS code for the entered mobile, then has the server
 * validate that code. On success it passes the mobile, code and referrer field to
 * RsgsterpawActivity and closes. A successful SMS request starts a countdown through mHandler that
 * disables the request text view and relabels it each second until it is re-enabled at zero.
 * onDestroy drops any pending tick. The remaining views close the screen, place a phone call or
 * open WebViewActivity with the register agreement type.
 */
package com.obdadex.wyxunke.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.main.WebViewActivity;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.constants.Constant;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SmsModel;
import com.obdadex.xunke.models.ValidateSmsModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 
 * @ClassName RegisterActivity
 * 
 * @Description 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Countdown length in seconds; it is also passed as the first message's what value, which
	 * handleMessage does not read.
	 */
	private static final int COUNT_DOWN = 60;
	private ImageView register_quxiao;
	private TextView register_lianxi;
	private TextView register_huoqu;
	private EditText register_user;
	private EditText register_yanzheng;
	private EditText register_tuijian;
	private Button register_button;
	private TextView tvProtected;// 注册协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		// 取消
		register_quxiao = (ImageView) findViewById(R.id.register_quxiao);
		register_quxiao.setOnClickListener(this);
		// 联系客服
		register_lianxi = (TextView) findViewById(R.id.register_lianxi);
		register_lianxi.setOnClickListener(this);
		// 获取验证码
		register_huoqu = (TextView) findViewById(R.id.register_huoqu);
		register_huoqu.setOnClickListener(this);
		// 用户名
		register_user = (EditText) findViewById(R.id.register_user);
		// 验证码
		register_yanzheng = (EditText) findViewById(R.id.register_yanzheng);
		register_button = (Button) findViewById(R.id.register_button);
		register_button.setOnClickListener(this);
		// 推荐人
		register_tuijian = (EditText) findViewById(R.id.register_tuijian);

		tvProtected = (TextView) findViewById(R.id.tv_app_protected);
		tvProtected.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_quxiao:
			finish();
			break;
		case R.id.register_huoqu:
			// The number is checked and sent trimmed, as verification sends it.
			if (!TextUtils.isEmpty(register_user.getText().toString().trim())) {
				showLoadDialog("正在获取验证码...");
				ServiceApi.getConnection().smsAction(Constant.SMS_KEY,
						register_user.getText().toString().trim(), 1,
						mSmsCallback);
			} else {
				showShortToast("电话号码不能为空");
			}
			break;
		case R.id.register_lianxi:
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(callIntent);
			break;
		case R.id.tv_app_protected:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.CONFIG_TYPE, WebViewActivity.TYPE_REGISTER);
			startActivity(intent);
			break;
		case R.id.register_button:
			// Checks stop at the first empty field, so validation is sent only with both a number
			// and a code.
			if (TextUtils.isEmpty(register_user.getText().toString().trim())) {
				showShortToast("电话号码不能为空");
			} else if (TextUtils.isEmpty(register_yanzheng.getText()
					.toString().trim())) {
				showShortToast("验证码不能为空");
			} else {
				showLoadDialog("正在验证数据...");
				String phone = register_user.getText().toString().trim();
				String duanxin = register_yanzheng.getText().toString().trim();
				ServiceApi.getConnection().validateSmsAction(phone, duanxin,
						mValidateSmsCallback);
			}
			break;
		default:
			break;
		}
	}

	Callback<SmsModel> mSmsCallback = new Callback<SmsModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(SmsModel model, Response arg1) {
			dismissLoadDialog();
			if (model != null) {
				// Only a ret 1 reply starts the countdown; other replies only show the server
				// message.
				if (model.getRet() == 1) {
					showShortToast("验证码获取成功");
					// arg1 carries the seconds left, so the first tick reads 60.
					mHandler.obtainMessage(COUNT_DOWN, COUNT_DOWN, 0)
							.sendToTarget();
				} else {
					showPromptDialog(model.getMsg());
				}
			}
		}
	};

	Callback<ValidateSmsModel> mValidateSmsCallback = new Callback<ValidateSmsModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(ValidateSmsModel model, Response arg1) {
			dismissLoadDialog();
			if (model != null) {
				if (model.getRet() == 1) {
					showShortToast(model.getMsg());
					Bundle bundle = new Bundle();
					// Values are read from the fields when the reply arrives, so edits made while
					// the request was pending are what gets passed on.
					bundle.putString("MOBILE",
							register_user.getText().toString().trim());
					bundle.putString("VALIDATE_CODE",
							register_yanzheng.getText().toString().trim());
					bundle.putString("INVITE_MOBILE_NO",
							register_tuijian.getText().toString().trim());
					startActivity(RsgsterpawActivity.class, bundle);
					defaultFinish();
				} else {
					showPromptDialog(model.getMsg());
				}
			}
		}
	};

	/**
	 * Created during activity construction on the main thread, so ticks run there and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Disabled on every tick so the view cannot be tapped while the countdown runs.
			register_huoqu.setEnabled(false);
			register_huoqu.setText("重新发送(" + msg.arg1 + "秒)");
			// Each tick posts a new message one second later with arg1 one smaller: 60 shows 60,
			// then 59, down to 1. When the next value would be 0, the view is re-enabled and
			// relabelled, and the chain stops.
			Message newMsg = mHandler.obtainMessage(0);
			newMsg.arg1 = --msg.arg1;
			if (newMsg.arg1 == 0) {
				register_huoqu.setEnabled(true);
				register_huoqu.setText("获取验证码");
			} else
				mHandler.sendMessageDelayed(newMsg, 1000);
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends a running countdown with the screen.
		mHandler.removeCallbacksAndMessages(null);
	}
}
