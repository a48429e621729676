/*
 * First step of password recovery. The user enters a phone number, asks for an SMS code, then
 * submits number and code for the server to check. On success, FindpawActivity opens with both
 * values. A successful code request starts a 60-second countdown on mHandler that keeps the resend
 * button disabled. Cancel returns to LoginActivity, and another button places a phone call.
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
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.constants.Constant;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SmsModel;
import com.obdadex.xunke.models.ValidateSmsModel;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Seconds in the resend countdown, used as both the message what and the starting arg1.
	 */
	private static final int COUNT_DOWN = 60;

	private ImageView find_quxiao;
	private TextView find_lianxi;
	private TextView find_huoqu;
	private Button find_button;
	private EditText find_user;
	private EditText find_yanzheng;

	// counts down the resend button once per second, arg1 holds the seconds left
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			find_huoqu.setEnabled(false);
			find_huoqu.setText("重新发送(" + msg.arg1 + "秒)");
			// Each message shows its count, then posts one less after 1000 ms. Trace: arg1 60
			// shows 60 and posts 59; at arg1 1 the next value is 0, so the button is re-enabled at
			// once and nothing more is posted.
			Message newMsg = mHandler.obtainMessage(0);
			newMsg.arg1 = --msg.arg1;
			if (newMsg.arg1 == 0) {
				find_huoqu.setEnabled(true);
				find_huoqu.setText("获取验证码");
			} else {
				mHandler.sendMessageDelayed(newMsg, 1000);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find);
		initView();
	}
	
	private void initView(){
		find_quxiao=(ImageView) findViewById(R.id.find_quxiao);
		find_quxiao.setOnClickListener(this);
		find_lianxi=(TextView) findViewById(R.id.find_lianxi);
		find_lianxi.setOnClickListener(this);
		find_huoqu=(TextView) findViewById(R.id.find_huoqu);
		find_huoqu.setOnClickListener(this);
		find_user=(EditText) findViewById(R.id.find_user);
		find_yanzheng=(EditText) findViewById(R.id.find_yanzheng);
		find_button=(Button) findViewById(R.id.find_button);
		find_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_quxiao:
				// Opens a new LoginActivity and finishes this one instead of simply going back.
				Intent toLogin=new Intent(FindActivity.this,LoginActivity.class);
				startActivity(toLogin);
				finish();
				break;
			case R.id.find_huoqu:
				// Only emptiness is checked here, and the number is sent trimmed, as verification
				// sends it.
				if (!TextUtils.isEmpty(find_user.getText().toString().trim())) {
					showLoadDialog("正在获取验证码...");
					ServiceApi.getConnection().smsAction(Constant.SMS_KEY,
							find_user.getText().toString().trim(),2, mSmsCallback);
				} else {
					Toast.makeText(FindActivity.this, "电话号码不能为空",Toast.LENGTH_LONG).show();
				}

				break;
			case R.id.find_lianxi:
                // ACTION_CALL dials directly rather than opening the dialer, which Android allows
                // only with the call-phone permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(callIntent);
				break;
			case R.id.find_button:

				// The checks use untrimmed text while the sent values are trimmed, so spaces-only
				// input passes here and is sent empty.
				if(TextUtils.isEmpty(find_user.getText().toString())){
					showShortToast("电话号码不能为空");
				}else if (TextUtils.isEmpty(find_yanzheng.getText().toString())){
					showShortToast("验证码不能为空");
				}else{
					showLoadDialog("正在验证数据...");

					String phone=find_user.getText().toString().trim();
					String duanxin=find_yanzheng.getText().toString().trim();
					ServiceApi.getConnection().validatepsdSmsAction(phone, duanxin, mValidateSmsCallback);
				}
				break;
		}
	}
	retrofit.Callback<SmsModel> mSmsCallback = new retrofit.Callback<SmsModel>() {
		@Override
		public void failure(RetrofitError error) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(SmsModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					showShortToast("验证码获取成功");
					// Starts the countdown with what and arg1 both set to 60.
					mHandler.obtainMessage(COUNT_DOWN ,COUNT_DOWN,0).sendToTarget();
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}
	};
	retrofit.Callback<ValidateSmsModel> mValidateSmsCallback = new retrofit.Callback<ValidateSmsModel>() {
		@Override
		public void failure(RetrofitError error) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(ValidateSmsModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					showShortToast(result.getMsg());
					Bundle bundle = new Bundle();
					// The fields are read again when the answer arrives, so edits made while
					// waiting are passed on.
					bundle.putString("MOBILE", find_user.getText().toString().trim());
					bundle.putString("VALIDATE_CODE", find_yanzheng.getText().toString().trim());
					// This screen is not finished, so going back from FindpawActivity returns
					// here.
					startActivity(FindpawActivity.class, bundle);
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends a running countdown with the screen.
		mHandler.removeCallbacksAndMessages(null);
	}
}
