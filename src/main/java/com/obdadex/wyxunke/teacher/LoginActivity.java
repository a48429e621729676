/*
 * Signs a user in by mobile and password through two chained requests: loginAction, then
 * userDetial with the token from the login data. The login data and then the user details are
 * stored in BaseApplication. MainPageActivity opens only after both replies have ret 1. The
 * loading dialog shown on submit is dismissed in loginCallback before the detail request starts.
 * The other text views open registration, SMS login or FindActivity, or place a phone call.
 */
package com.obdadex.wyxunke.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.LoginModel;
import com.obdadex.xunke.models.UserDetailModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 
 * @ClassName LoginActivity
 * 
 * @Description 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView login_zhucu;
	private TextView login_shouji;
	private TextView login_lianxi;
	private TextView login_zhaohui;
	private EditText login_user;
	private EditText login_paw;
	private Button login_button;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initViews();
	}

	private void initViews() {
		login_zhucu = (TextView) findViewById(R.id.login_zhucu);
		login_zhucu.setOnClickListener(this);

		login_shouji = (TextView) findViewById(R.id.login_shouji);
		// Underlined so the two text views look like links.
		login_shouji.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login_shouji.setOnClickListener(this);

		login_lianxi = (TextView) findViewById(R.id.login_lianxi);
		login_lianxi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login_lianxi.setOnClickListener(this);

		login_zhaohui = (TextView) findViewById(R.id.login_zhaohui);
		login_zhaohui.setOnClickListener(this);

		login_user = (EditText) findViewById(R.id.login_user);
		login_paw = (EditText) findViewById(R.id.login_paw);

		login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_zhucu:
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_button:
			String tel = login_user.getText().toString().trim();
			String paw = login_paw.getText().toString().trim();

			// Trimming first means whitespace-only input counts as empty and no request is sent.
			if (TextUtils.isEmpty(tel) | TextUtils.isEmpty(paw)) {
				Toast.makeText(LoginActivity.this, "用户名或密码不能为空", 100).show();
				break;
			} else {
				showLoadDialog("正在登录...");
				ServiceApi.getConnection().loginAction(tel, paw,
						1, loginCallback);
			}
			break;
		case R.id.login_shouji:
			Intent toSmsLogin = new Intent(LoginActivity.this,
					SmsLoginActivity.class);
			startActivity(toSmsLogin);
			break;
		case R.id.login_zhaohui:
			Intent toFind = new Intent(LoginActivity.this,
					FindActivity.class);
			startActivity(toFind);
			break;
		case R.id.login_lianxi:
			// ACTION_CALL dials without showing the dialer and needs the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(callIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the password login reply; on ret 1 it chains the detail request, otherwise it shows
	 * the server message.
	 */
	private Callback<LoginModel> loginCallback = new Callback<LoginModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(LoginModel model, Response arg1) {
			dismissLoadDialog();
			// A null model only closes the loader, leaving the user on this screen.
			if (model != null) {
				if (model.getRet() == 1) {
					// Stored before the detail request, so the login data stays saved even if that
					// request fails.
					BaseApplication.getInstance().setLoginData(model.getData());
					ServiceApi.getConnection().userDetial(
							model.getData().token, userCallback);
				} else {
					showPromptDialog(model.getMsg());
				}
			}
		}
	};
	/**
	 * MainPageActivity opens only after both requests return ret 1; finishing keeps back from
	 * returning to login.
	 */
	private Callback<UserDetailModel> userCallback = new Callback<UserDetailModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(UserDetailModel model, Response arg1) {
			dismissLoadDialog();
			if (model != null) {
				if (model.getRet() == 1) {
					// User details are stored before MainPageActivity starts, so they are in place
					// when it opens.
					BaseApplication.getInstance().setUserData(model.getData());
					showShortToast("登录成功");

					startActivity(MainPageActivity.class);
					finish();

				} else {
					showPromptDialog(model.getMsg());
				}
			}
		}
	};
}
