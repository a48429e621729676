/*
 * Shows one pushed message: onCreate puts the "message" string extra of the starting intent into
 * the text view, and tapping the back image closes the screen.
 */
package com.obdadex.wyxunke.receiver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 接收推送消息界面
 * 
 */
@ContentView(R.layout.activity_getmessage)
public class GetMessage extends RoboActivity {
	@InjectView(R.id.tv_getmsg)
	private TextView tv;
	@InjectView(R.id.back_getmsg)
	private ImageView mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because RoboActivity injects tv and mBack there.
		super.onCreate(savedInstanceState);
		String getMsg = getIntent().getStringExtra("message");
		tv.setText(getMsg);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
