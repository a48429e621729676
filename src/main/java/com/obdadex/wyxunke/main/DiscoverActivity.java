/*
 * Shows the discover tab. Two rows open a web page and the message list, and a badge shows how
 * many messages the message database counts as unread. Between onResume and onPause the activity
 * sits in Myreceiver.list, so the receiver can call update, which recounts the badge. onResume
 * also recounts right away, because nothing refreshes the badge while the activity is out of that
 * list.
 */
package com.obdadex.wyxunke.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.receiver.Myreceiver;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_discover)
public class DiscoverActivity extends BaseActivity implements Myreceiver.MessageCallback {
	@InjectView(R.id.rll_head_msg) private RelativeLayout rllHeadMsgBar;
	@InjectView(R.id.rll_new_msg) private RelativeLayout rllNewMsgBar;
	@InjectView(R.id.tv_unread_msg) private TextView tvUnReadMsgSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEvent();
	}

	public void setEvent(){
		rllHeadMsgBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(WebViewActivity.class);
			}
		});
		rllNewMsgBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MessageActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Myreceiver.list.add(this);
		updateMessageSize();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Myreceiver.list.remove(this);
	}

	@Override
	public void update() {
		updateMessageSize();
	}
	
	public void updateMessageSize(){
		// A count of zero or less hides the badge. Otherwise the count is shown as text, so 3
		// becomes "3".
		int size = MessageDBManager.getInstance(this).getUnReadCount();
		if(size > 0){
			tvUnReadMsgSize.setVisibility(View.VISIBLE);
			tvUnReadMsgSize.setText(size + "");
		}else{
			tvUnReadMsgSize.setVisibility(View.GONE);
		}
	}
}
