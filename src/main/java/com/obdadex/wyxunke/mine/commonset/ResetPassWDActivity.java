/*
 * Collects the current password and a new password entered twice, and checks them on the device.
 * Only when every check passes does it send all three, with the login token, to the server through
 * an asynchronous callback. Clicks on the back and reset views both arrive in onClick, which
 * either closes the screen or runs the checks. The server's reply decides which prompt dialog is
 * shown.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.ResetPasswordModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_password_reset)
public class ResetPassWDActivity extends BaseActivity implements OnClickListener {
	@InjectView(R.id.back_pr)
	private TextView mBack;
	@InjectView(R.id.tv_reset_pr)
	private TextView mReset;

	@InjectView(R.id.passwd_preview_pr)
	private EditText mPrePasswd;
	@InjectView(R.id.passwd_new_pr)
	private EditText mPasswdNew;
	@InjectView(R.id.passwd_new1_pr)
	private EditText mPasswdNew1;
	private String password,password2,password1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(this);
		mReset.setOnClickListener(this);
		
		// This early read is replaced on each reset click, which reads all three fields again
		// after trimming.
		password=mPrePasswd.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_pr:
			finish();
			break;
		case R.id.tv_reset_pr:
			//将输入框中的数据传入后台
			password=mPrePasswd.getText().toString().trim();			
			password1=mPasswdNew.getText().toString().trim();
			password2=mPasswdNew1.getText().toString().trim();
			// Checks run in order, and the first failure shows its message and stops: with old
			// "abc" and new "12345" the user sees the six-character message. Lengths are measured
			// after trim, so " 12345 " counts as five.
			if("".equals(password)){
				showShortToast("密码不能为空");
			}else if("".equals(password1)){
				showShortToast("密码不能为空");
			}else if(password1.length()<6){
				showShortToast("密码不能少于六位");
			}else if("".equals(password2)){
				showShortToast("密码不能为空");
			}else if(password2.length()<6){
				showShortToast("密码不能少于六位");
			}
			else if(!password1.equals(password2)){
								
				Toast.makeText(getApplicationContext(), "两次密码不一致", 100).show();
				return;
			}else{
				showLoadDig("正在更改密码。。。。。。");
				// Old, new and confirmation passwords are sent with the stored login token, and
				// the result arrives in one of the two callbacks below.
				ServiceApi.getConnection().Resetpassword(
						BaseApplication.getInstance().getLoginData().getToken(),
						password, password1, password2,
						new Callback<ResetPasswordModel>() {

							@Override
							public void success(ResetPasswordModel result,
									Response response) {
								dismissloadDialog();
								// A ret of 1 also hands the prompt dialog to setDismissListener;
								// any other ret only shows the server's message.
								if (result.getRet() == 1) {
									setDismissListener(showPromptDialog(result.getMsg()));
								} else {
									showPromptDialog(result.getMsg());
								}
							}

							@Override
							public void failure(RetrofitError error) {
								dismissloadDialog();
								showPromptDialog("网络异常。。。。。。。。。。。。");
							}
						});}
			break;
		default:
			break;
		}
	}

	protected void setDismissListener(Dialog dialog) {
		
	}


	private void dismissloadDialog() {
		
	}

	private void showLoadDig(String string) {
		
	}

}
