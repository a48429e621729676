/*
 * Logs a user in with a phone number and an SMS code. Requesting a code calls smsAction, and a ret
 * of 1 starts a countdown on the handler that keeps the resend control disabled. Logging in calls
 * loginAction; a ret of 1 there stores the login data and fetches the user detail with its token.
 * That detail is stored before MainPageActivity starts and exit() is called on the application.
 * Other controls finish the screen, place a phone call, or open RegisterActivity, LoginActivity or
 * FindActivity, and failed requests or other rets end in a prompt.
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

import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.constants.Constant;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.LoginModel;
import com.obdadex.xunke.models.SmsModel;
import com.obdadex.xunke.models.UserDetailModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {


	private ImageView register_quxiao;
	private TextView register_lianxi;
	private TextView register_huoqu;
	private EditText register_user;
	private EditText register_yanzheng;
	private Button register_button;
	private TextView register22_textView1;
	private TextView register22_textView3;
	private TextView register22_textView4;

	/**
	 * Seconds in the countdown. It is used both as the first message's what and as its arg1, which
	 * is the number shown.
	 */
	private final static int COUNT_DOWN = 60;

	// Counts down the resend button once per second until it can be pressed again
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	        register_huoqu.setEnabled(false);
	        register_huoqu.setText("重新发送("+msg.arg1+"秒)");
	        Message newMsg = mHandler.obtainMessage(0);
	        // The pre-decrement also writes the lowered value back into the incoming message's
	        // arg1.
	        newMsg.arg1 = --msg.arg1;
	        if(newMsg.arg1 == 0){
	        	register_huoqu.setEnabled(true);
	        	register_huoqu.setText("获取验证码");
	        }else{
	        	mHandler.sendMessageDelayed(newMsg, 1000);
	        }
		}

	};

	private EditText register_tuijian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_sms_login);
		BaseApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView() {

		register22_textView1 = (TextView)findViewById(R.id.register22_textView1);
		register22_textView1.setOnClickListener(this);

		register22_textView3 = (TextView)findViewById(R.id.register22_textView3);
		register22_textView3.setOnClickListener(this);

		register22_textView4 = (TextView)findViewById(R.id.register22_textView4);
		register22_textView4.setOnClickListener(this);

		register_quxiao = (ImageView) findViewById(R.id.register_quxiao);
		register_quxiao.setOnClickListener(this);
		register_lianxi = (TextView) findViewById(R.id.register_lianxi);
		register_lianxi.setOnClickListener(this);
		register_huoqu = (TextView) findViewById(R.id.register_huoqu);
		register_huoqu.setOnClickListener(this);
		register_user = (EditText) findViewById(R.id.register_user);
		register_yanzheng = (EditText) findViewById(R.id.register_yanzheng);
		register_button = (Button) findViewById(R.id.register_button);
		register_button.setOnClickListener(this);
		register_tuijian = (EditText) findViewById(R.id.register_tuijian);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_quxiao:
			finish();
			break;
		case R.id.register_huoqu:
			// Only emptiness is checked here, and the number is sent trimmed, as login sends it.
			if (!(TextUtils.isEmpty(register_user.getText().toString().trim()))) {
				showLoadDialog("正在获取验证码...");
				// The countdown starts only from the success callback, not here, so a failed or
				// rejected request leaves the control usable. The value 3 is passed to smsAction
				// as it stands.
				ServiceApi.getConnection().smsAction(Constant.SMS_KEY,
						register_user.getText().toString().trim(), 3, mSmsCallback);
				
			} else {
				showShortToast("电话号码不能为空");
			}
			
			
			break;
		case R.id.register_lianxi:
			// ACTION_CALL dials the number directly instead of opening the dialer with it.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
			startActivity(callIntent);
			
			break;
			case R.id.register_button:
				// These checks run on the trimmed text, so input of only spaces counts as empty.
				if(TextUtils.isEmpty(register_user.getText().toString().trim())){
					showShortToast("电话号码不能为空");
					return;
				}
				if(TextUtils.isEmpty(register_yanzheng.getText().toString().trim())){
					showShortToast("验证码不能为空");
					return;
				}
				// The values are read again after the checks on the same trimmed strings, so
				// neither is empty here. The value 2 is passed to loginAction as it stands.
				String phone = register_user.getText().toString().trim();
				String duanxin = register_yanzheng.getText().toString().trim();
				showLoadDialog("正在登录...");
				ServiceApi.getConnection().loginAction(phone, duanxin, 2, loginCallback);
				break;
				case R.id.register22_textView1:
					Intent toRegister = new Intent(this, RegisterActivity.class);
					startActivity(toRegister);
					break;
				case R.id.register22_textView3:
					Intent toLogin = new Intent(this, LoginActivity.class);
					startActivity(toLogin);
					break;
			case R.id.register22_textView4:
				Intent toFind = new Intent(this, FindActivity.class);
				startActivity(toFind);
				break;
			default:
			break;
		}
	}
	
	/**
	 * On a ret of 1 the countdown starts with both what and arg1 set to COUNT_DOWN. A null body
	 * only dismisses the load dialog.
	 */
	Callback<SmsModel> mSmsCallback = new Callback<SmsModel>() {

		@Override
		public void success(SmsModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					showShortToast("验证码获取成功");
					mHandler.obtainMessage(COUNT_DOWN, COUNT_DOWN, 0).sendToTarget();
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}

		@Override
		public void failure(RetrofitError retrofitError) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");

		}
	};
	/**
	 * The login data is stored before the detail request because that request uses the token from
	 * the same result. A null body just dismisses the dialog.
	 */
	private Callback<LoginModel> loginCallback = new Callback<LoginModel>() {

		@Override
		public void success(LoginModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					BaseApplication.getInstance().setLoginData(result.getData());
					showLoadDialog("正在登录");
					ServiceApi.getConnection().userDetial(result.getData().token,
							userCallback);
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}

		@Override
		public void failure(RetrofitError retrofitError) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");

		}
	};

	private Callback<UserDetailModel> userCallback = new Callback<UserDetailModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(UserDetailModel result, Response arg1) {
			dismissLoadDialog();
			// On ret 1 the user detail is stored and MainPageActivity is started before exit() is
			// called on the application.
			if (result != null) {
				if (result.getRet() == 1) {
					BaseApplication.getInstance()
							.setUserData(result.getData());
					showShortToast("登录成功");
					startActivity(MainPageActivity.class);
					BaseApplication.getInstance().exit();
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
