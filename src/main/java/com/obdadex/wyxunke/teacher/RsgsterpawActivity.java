/*
 * Sets the password as the last step of registration, then logs straight in. The mobile number,
 * validation code and invite number arrive as intent extras. Both password fields must be
 * non-empty and equal before registerAction is sent. On a ret of 1 the returned login data is
 * stored, and its token is used to fetch the user detail. That detail is stored before
 * MainPageActivity starts and exit() is called on the application; any other ret shows the server
 * message.
 */
package com.obdadex.wyxunke.teacher;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.LoginModel;
import com.obdadex.xunke.models.UserDetailModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RsgsterpawActivity extends BaseActivity implements View.OnClickListener {


	private ImageView registerpaw_quxiao;
	private TextView registerpaw_textView2;
	private EditText registerpaw_paw1;
	private EditText registerpaw_paw2;
	private Button registerpaw_button1;

	/**
	 * Extra keys that the caller puts in the starting intent; initView reads all three from its
	 * extras bundle.
	 */
	public static final String KEY_MOBILE_NO = "MOBILE";

	public static final String KEY_VALIDATE_CODE = "VALIDATE_CODE";

	public static final String KEY_INVITE_MOBILE_NO = "INVITE_MOBILE_NO";

	private String mobile;
	private String validateCode;
	private String inviteMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rsgsterpaw);
		initView();
	}

	/**
	 * Expects the activity to be started with an extras bundle. The three values are kept as
	 * fields so the register request can send them later, and a key that is absent gives null for
	 * that value.
	 */
	private void initView() {
		registerpaw_textView2 = (TextView) findViewById(R.id.registerpaw_textView2);
		registerpaw_textView2.setOnClickListener(this);

		mobile = getIntent().getExtras().getString(KEY_MOBILE_NO);
		validateCode = getIntent().getExtras().getString(KEY_VALIDATE_CODE);
		inviteMobile = getIntent().getExtras().getString(KEY_INVITE_MOBILE_NO);

		registerpaw_paw1 = (EditText) findViewById(R.id.registerpaw_paw1);
		registerpaw_paw2 = (EditText) findViewById(R.id.registerpaw_paw2);
		registerpaw_quxiao = (ImageView) findViewById(R.id.register_quxiao);
		registerpaw_quxiao.setOnClickListener(this);
		registerpaw_button1 = (Button) findViewById(R.id.registerpaw_button1);
		registerpaw_button1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_quxiao:
				finish();
				break;
			case R.id.registerpaw_textView2:
				Intent toLogin = new Intent(this,LoginActivity.class);
				startActivity(toLogin);
				break;
			case R.id.registerpaw_button1:
				// Both entries are trimmed first, so text of only spaces counts as empty and
				// surrounding spaces never cause a mismatch; the trimmed values are the ones sent.
				String paw1 = registerpaw_paw1.getText().toString()
						.trim();
				String paw2 = registerpaw_paw2.getText().toString()
						.trim();

				if (TextUtils.isEmpty(paw1) || TextUtils.isEmpty(paw2)) {
					showPromptDialog("密码不能为空");
					return;
				}
				if (!paw1.equals(paw2)) {
					showPromptDialog("两次输入密码不匹配，请再试一次吧！");
					return;
				}
				// The load dialog stays up until a callback dismisses it, and the value 12 is
				// passed to registerAction as it stands.
				showLoadDialog("正在注册...");
				ServiceApi.getConnection().registerAction(mobile,
						validateCode, inviteMobile, paw1, paw2, 12, mRegisterCallback);
				break;
			default:
				break;
		}
	}
	/**
	 * Login data is stored before the detail request because that request uses the token from the
	 * same result. A null body only dismisses the dialog and leaves the screen as it is.
	 */
	Callback<LoginModel> mRegisterCallback = new Callback<LoginModel>() {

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
}
