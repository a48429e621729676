/*
 * Help and feedback screen. It offers a back button, a row that places a phone call to a fixed
 * number, and a row that opens WebViewActivity on its problem-page configuration. It also has a
 * feedback box with a remaining-character counter. The submit button appears only while the box
 * holds text, and pressing it sends the text with the login token through ServiceApi's feedBack
 * call.
 */
package com.obdadex.wyxunke.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.FeedBackModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {
	@InjectView(R.id.iv_back_mycourse) private ImageView mBack;
	@InjectView(R.id.tv_server) private TextView tvServer;
	@InjectView(R.id.tv_probleam) private TextView tvProbleam;
	@InjectView(R.id.et_yijian) private EditText etContent;
	@InjectView(R.id.tv_num) private TextView tvNum;
	@InjectView(R.id.tv_save) private TextView tvSave;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEvent();
	}

	public void setEvent(){
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvServer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent call =new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000")); 
				startActivity(call);
			}
		});
		tvProbleam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpActivity.this, WebViewActivity.class);
				// WebViewActivity reads this int from its extras and, for TYPE_PROBLEAN, requests
				// the problem configuration to get its title and URL.
				intent.putExtra(WebViewActivity.CONFIG_TYPE, WebViewActivity.TYPE_PROBLEAN);
				startActivity(intent);
			}
		});
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Hiding the button on empty text means an empty feedback cannot be submitted from
				// it.
				if(s.length() > 0){
					tvSave.setVisibility(View.VISIBLE);
				}else{
					tvSave.setVisibility(View.GONE);
				}
				// The counter is 400 minus the current length, so 12 characters show 388. Nothing
				// here clamps it, so text longer than 400 shows a negative number.
				tvNum.setText(400 - s.length() + "");
			}
		});
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * onResume and onPause only call super.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The text is sent exactly as typed, with no trimming, together with the fixed title string
	 * and the value 2. The token comes from the login data held by BaseApplication.
	 */
	public void submit(){
		showLoadDialog("正在提交反馈");
		// Both callbacks dismiss the dialog. ret 1 shows the server's message as a toast; other
		// results show it in a prompt, and network failures say so.
		ServiceApi.getConnection().feedBack(BaseApplication.getInstance().getLoginData().getToken(), 
				"帮助与反馈", etContent.getText().toString(), 2, new Callback<FeedBackModel>() {
					@Override
					public void success(FeedBackModel model, Response response) {
						dismissLoadDialog();
						if(model.getRet() == 1){
							showShortToast(model.getMsg());
						}else{
							showPromptDialog(model.getMsg());
						}
					}
					@Override
					public void failure(RetrofitError error) {
						dismissLoadDialog();
						showPromptDialog("网络连接异常，请检查");
					}
				});
	}

}
