/*
 * Displays one evaluation screen whose views and star and sex drawables are injected by RoboGuice
 * from activity_getcommond. onCreate attaches the click handlers, shows the fixed level "2.0" and
 * hands the same string with the five star views to SetLevelStars. Clicking back finishes the
 * screen, the phone icon places a call and the reply view opens ReplyCommondActivity.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.function.SetLevelStars;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 讲师查看评价
 */

@ContentView(R.layout.activity_getcommond)
public class GetCommondActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Shown as text in mLevel and passed unchanged to SetLevelStars, so both use the same value.
	 */
	private String level;
	
	@InjectView(R.id.dingjinzhifu_time_commond)
	private TextView mTimeDingJin;
	
	@InjectView(R.id.weikuanzhifu_commond)
	private TextView mTimeWeiKuan;
	
	@InjectView(R.id.iv_back_commond)
	private ImageView  mBack;
	
	@InjectView(R.id.tv_subject_commond)
	private TextView mSubject;

	@InjectView(R.id.tv_name_commond)
	private TextView mStudentName;
	
	@InjectView(R.id.iv_replay_commond)
	private TextView mReplay;
	
	@InjectResource(R.drawable.star_yellow) 
	private Drawable mYellowStar; 
	
	@InjectResource(R.drawable.star_gray) 
	private Drawable mGrayStar; 
	
	@InjectView(R.id.iv_phone_commond)
	private ImageView  mPhone;//电话
	
	@InjectView(R.id.iv_sex_commond)
	private ImageView  mSex;
	
	@InjectResource(R.drawable.flag_man_press) 
	private Drawable mMan; 
	
	@InjectResource(R.drawable.flag_woman_press) 
	private Drawable mWoman; 
	
	@InjectView(R.id.tv_address_commond)
	private TextView  mAdress;
	
	@InjectView(R.id.tv_level_commond)
	private TextView  mLevel;

	@InjectView(R.id.tv_pretime_commond)
	private TextView  mTimePredict;//预定时间
	
	@InjectView(R.id.tv_classtime_commond)
	private TextView  mTimeClass;
	
	@InjectView(R.id.tv_time_commond)
	private TextView  mTimeTeach;//上课时间
	
	@InjectView(R.id.tv_distubetime_commond)
	private TextView  mTimeDistube;//取消时间
	
	@InjectView(R.id.iv_star1_commond)
	private ImageView   mStar1;
	
	@InjectView(R.id.iv_star2_commond)
	private ImageView   mStar2;
	
	@InjectView(R.id.iv_star3_commond)
	private ImageView   mStar3;
	
	@InjectView(R.id.iv_star4_commond)
	private ImageView   mStar4;
	
	@InjectView(R.id.iv_star5_commond)
	private ImageView   mStar5;
	
	@InjectView(R.id.tv_commond_commond)
	private TextView  mCommond;//评语内容
	
	@InjectView(R.id.iv_photo_commond)
	private ImageView  mTeacherPhoto;//老师头像
	
	@InjectView(R.id.iv_studentphoto_commond)
	private ImageView  mStudentPhoto;//学生头像
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because, with @ContentView, that is where the layout is set
		// and the @InjectView fields are filled; before it they are null.
		setListener();
		level="2.0";
		mLevel.setText(level);
		new SetLevelStars(GetCommondActivity.this, mStar1, mStar2, mStar3, mStar4, mStar5,level).setStar();
	}
	
	/**
	 * 初始化监听
	 */
	public void setListener(){
		mBack.setOnClickListener(this);
		mReplay.setOnClickListener(this);//回复评语
		mPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.iv_back_commond:
			finish();
			break;
			
		//拨打电话
		case R.id.iv_phone_commond:
			// ACTION_CALL dials at once instead of opening the dialer, and it needs the CALL_PHONE
			// permission, otherwise startActivity throws a SecurityException.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri .parse("tel:10086")); 
			startActivity(callIntent);
			break;
		//回复评价
		case R.id.iv_replay_commond:
			// No extras are attached, so the reply screen gets no data about this evaluation from
			// here.
			Intent toRepiy=new Intent(GetCommondActivity.this,ReplyCommondActivity.class);
			startActivity(toRepiy);
			break;
		}
	}

}
