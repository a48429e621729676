/*
 * Sets a new password for the mobile number and validation code carried in the launching intent's
 * extras. initView stores both values. The submit button checks the two entries locally, then
 * sends them with those values through ServiceApi under a loading dialog that each callback method
 * dismisses. When the server answers ret 1, its message appears in a prompt whose dismissal
 * finishes this screen and opens LoginActivity. Any other answer only shows a prompt and leaves
 * the form open.
 */
package com.obdadex.wyxunke.teacher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.FindPasswordModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindpawActivity extends BaseActivity implements View.OnClickListener {

	private EditText findpaw_paw1;
	private EditText findpaw_paw2;
	private ImageView findpaw_quxiao;
	private Button findpaw_button1;
	private TextView findpaw_textView2;
	/**
	 * Extra keys read in initView; the strings stored under them go unchanged into the password
	 * request.
	 */
	public static final String KEY_MOBILE_NO = "MOBILE";
	public static final String KEY_VALIDATE_CODE = "VALIDATE_CODE";
	private String inviteMobile;
	private String mobile;
	private String validateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findpaw);
		initView();
	}

	private void initView() {
		findpaw_textView2 = (TextView) findViewById(R.id.findpaw_textView2);
		findpaw_textView2.setOnClickListener(this);
		// The launching intent must carry extras, or getExtras() returns null here.
		mobile = getIntent().getExtras().getString(KEY_MOBILE_NO);
		validateCode = getIntent().getExtras().getString(KEY_VALIDATE_CODE);

		findpaw_paw1 = (EditText) findViewById(R.id.findpaw_paw1);
		findpaw_paw2 = (EditText) findViewById(R.id.findpaw_paw2);
		findpaw_quxiao = (ImageView) findViewById(R.id.findpaw_quxiao);
		findpaw_quxiao.setOnClickListener(this);

		findpaw_button1 = (Button) findViewById(R.id.findpaw_button1);
		findpaw_button1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpaw_quxiao:
			startActivity(LoginActivity.class);
			finish();// 取消返回登录页面 ；
			break;
		case R.id.findpaw_textView2:
			Intent toLogin = new Intent(FindpawActivity.this,
					LoginActivity.class);
			startActivity(toLogin);
			break;
		case R.id.findpaw_button1:
			String paw1 = findpaw_paw1.getText().toString().trim();
			String paw2 = findpaw_paw2.getText().toString().trim();

			// Inputs are trimmed and the checks stop at the first failure, so a paw1 of "abc"
			// shows the length toast and paw2 is never examined.
			if ("".equals(paw1)) {
				showShortToast("密码不能为空");
				return;
			}
			if (paw1.length() < 6) {
				showShortToast("密码不能少于六位");
				return;
			}
			if ("".equals(paw2)) {
				showShortToast("密码不能为空");
				return;
			}
			if (paw2.length() < 6) {
				showShortToast("密码不能少于六位");
				return;
			}

			// Both values are nonempty and at least six characters long by now, so only a mismatch
			// can fail here, e.g. "123456" against "1234567".
			if (TextUtils.isEmpty(paw1) || TextUtils.isEmpty(paw2) || !paw1.equals(paw2)) {
				showPromptDialog("两次输入密码不匹配，请再试一次吧！");
				return;
			}
			// The loader stays up until either callback method dismisses it.
			showLoadDialog("正在修改密码...");
			ServiceApi.getConnection().findpwdAction(mobile, validateCode, paw1,
					paw2, 22, mfindpwdCallback);
			break;
		default:
			break;
		}
	}

	Callback<FindPasswordModel> mfindpwdCallback = new Callback<FindPasswordModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(FindPasswordModel model, Response arg1) {
			dismissLoadDialog();
			// A null model only closes the loader and shows nothing.
			if (model != null) {
				if (model.getRet() == 1) {
					// Only this dialog gets the dismiss listener, so other replies leave the user
					// on the form to try again.
					Dialog promptDialog = showPromptDialog(model.getMsg());
					setDismissListener(promptDialog);
				} else {
					showPromptDialog(model.getMsg());
				}
			}
		}
	};

	/**
	 * Runs after the user closes the success prompt, ending this screen before LoginActivity
	 * opens.
	 */
	public void setDismissListener(Dialog mDialog) {
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
				startActivity(LoginActivity.class);
			}
		});
	}
}
