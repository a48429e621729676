/*
 * Hosts two tabs that swap fragments into the content_ms container: one holds YingYongFragment,
 * which is shown by default, and the other holds DuanXinFragment. The layout, drawables, colours
 * and views come from roboguice annotations, so onCreate only attaches listeners and shows the
 * default tab. A tab click restyles both tab labels and replaces the container's fragment, and the
 * back image closes the activity.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message_set)
public class MessageSetActivity extends BaseActivity implements OnClickListener {

	@InjectResource(R.drawable.back_yingyong_red)
	private Drawable mYingyongRed;
	@InjectResource(R.drawable.back_yingyong_white)
	private Drawable mYingyongWhite;
	@InjectResource(R.drawable.back_duanxin_white)
	private Drawable mDuanxinWhite;
	@InjectResource(R.drawable.back_duanxin_red)
	private Drawable mDuanxinRed;
	@InjectResource(R.color.red_l)
	private int mRed;
	@InjectResource(R.color.white)
	private int mWhite;
	@InjectView(R.id.back_ms)
	private ImageView mBack;
	@InjectView(R.id.yingyong_ms)
	private TextView mYingyong;
	@InjectView(R.id.duanxin_ms)
	private TextView mDuanxin;
	/**
	 * Each fragment is created at most once and reused on later tab clicks. Because replace
	 * removes the current fragment, showing one again runs its onCreateView again, so
	 * DuanXinFragment reloads from the database each time.
	 */
	private YingYongFragment yingyongFragment;
	private DuanXinFragment duanxinFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(this);
		mYingyong.setOnClickListener(this);
		mDuanxin.setOnClickListener(this);
		setDefaultFragment();
	
	}

	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();     
		yingyongFragment = new YingYongFragment();
		transaction.replace(R.id.content_ms, yingyongFragment);
		transaction.commit();
        
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void onClick(View v) {
		FragmentManager fm ;
		FragmentTransaction transaction ;
		fm = getFragmentManager();
		// A transaction is begun and committed for every click, including back, where it stays
		// empty.
		transaction = fm.beginTransaction();     
		switch (v.getId()) {
		case R.id.yingyong_ms:
			// The chosen tab gets a white background and red text, and the other tab gets a red
			// background and white text.
			mYingyong.setBackground(mYingyongWhite);
			mYingyong.setTextColor(mRed);
			mDuanxin.setBackground(mDuanxinRed);
			mDuanxin.setTextColor(mWhite);
			if(yingyongFragment == null)
				yingyongFragment = new YingYongFragment();
			transaction.replace(R.id.content_ms, yingyongFragment);
			break;
		case R.id.duanxin_ms:
			mYingyong.setBackground(mYingyongRed);
			mYingyong.setTextColor(mWhite);
			mDuanxin.setBackground(mDuanxinWhite);
			mDuanxin.setTextColor(mRed);
			if(duanxinFragment == null)
				duanxinFragment = new DuanXinFragment();
			transaction.replace(R.id.content_ms, duanxinFragment);
			break;
		case R.id.back_ms:
			finish();
			break;
		}
		transaction.commit();
		
	}
	
}
