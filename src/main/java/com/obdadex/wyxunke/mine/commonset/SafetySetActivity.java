/*
 * Settings screen that leads to the password reset screen and keeps a privacy flag as a string
 * under the key "privacy" in the private "safety" preferences file. The flag is read once when the
 * screen is created, with "false" used when nothing has been stored, and privacy_set overwrites
 * it.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_safety_set)
public class SafetySetActivity extends BaseActivity implements OnClickListener{
	@InjectView(R.id.back_safe) private TextView mBack;
	@InjectView(R.id.reset_passwd_safe) RelativeLayout mResetPasswd;

	@InjectResource(R.drawable.flag_open) private Drawable on;
	@InjectResource(R.drawable.flag_off) private Drawable off;
	private String isON;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(this);
		mResetPasswd.setOnClickListener(this);
		isON=getSharedPreferences("safety", Context.MODE_PRIVATE).getString("privacy", "false");
		System.out.println(isON);
	}
	
	/**
	 * Stores the given flag text as is; commit writes synchronously, so a later read of the same
	 * preferences sees the new value.
	 */
	public void privacy_set(String flag){
		SharedPreferences preferences=getSharedPreferences("safety", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString("privacy", flag);
		editor.commit();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 	R.id.back_safe:
			finish();
			break;
		case R.id.reset_passwd_safe:
			// Opens the reset screen on top of this one; finishing that screen returns here.
			Intent intent=new Intent(SafetySetActivity.this,ResetPassWDActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
}
