/*
 * Shows a payment-reminder screen whose layout and views RoboGuice injects from annotations.
 * onCreate only attaches the click handlers. Back closes the screen, the phone icon starts a call,
 * and the reminder and free-order labels each show a toast.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_callforpay)
public class CallForPayActivity extends BaseActivity implements View.OnClickListener {




	@InjectView(R.id.iv_back_callforpay)
	private ImageView mBack;
	@InjectView(R.id.iv_photo_callforpay)
	private ImageView mTeacherPhoto;
	@InjectView(R.id.tv_subject_callforpay)
	private TextView mSubject;  //科目
	@InjectView(R.id.tv_time_callforpay)
	private TextView mTimeTeach; //授课时间
	@InjectView(R.id.tv_distubetime_callforpay)
	private TextView mTimeDistube; //发布
	@InjectView(R.id.tv_address_callforpay)
	private TextView mAdress; // 地址
	
	@InjectView(R.id.tv_name_callforpay)
	private TextView mStudentName; //名字
	@InjectView(R.id.tv_classtime_callforpay)
	private TextView mTimeClass; // 课时信息
	@InjectView(R.id.tv_pretime_callforpay)
	private TextView mTimePredict; // 预计时长
	@InjectView(R.id.iv_sex_callforpay)
	private ImageView mSex; 
	@InjectView(R.id.iv_phone_callforpay)
	private ImageView mPhone;
	
	@InjectView(R.id.iv_studentphoto_callforpay)
	private ImageView mStudentPhoto; // 学生照片
	
	@InjectView(R.id.yifudingjin_callforpay)
	private TextView mMoneyPayed; // 已付定金
	@InjectView(R.id.dingjinzhifu_time_callforpay)
	private TextView mTimeDingjin; // 定金支付时间
	@InjectView(R.id.tishifufei_callforpay)
	private TextView mTishi; //提示付费
	@InjectView(R.id.weifujine_callforpay)
	private TextView mMoneyUnpayed; //未付尾款
	@InjectView(R.id.miandan_callforpay)
	private TextView mNoPay; //免单
	
	/**
	 * These drawables are injected from resources, so the fields are filled without a getResources
	 * call.
	 */
	@InjectResource(R.drawable.flag_woman_press)
	private Drawable mWoman;
	
	@InjectResource(R.drawable.flag_man_press)
	private Drawable mMan;

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the injected views already exist when the listeners
		// are set.
		onclick();
	}

	

	public void onclick() {
		mNoPay.setOnClickListener(this);
		mTishi.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mPhone.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		// Only the four views registered in onclick send clicks here, and any other id falls to
		// the empty default.
		switch (v.getId()) {
		case R.id.iv_back_callforpay:
			finish();
			break;
		case R.id.iv_phone_callforpay:
			
			// ACTION_CALL places the call directly instead of opening the dialer, so the app needs
			// the CALL_PHONE permission for this to work.
			Intent callIntent =   new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"10086"));  
		    startActivity(callIntent);
		    
		    break;
		case R.id.tishifufei_callforpay:
			
			Toast.makeText(getApplicationContext(), "请付款", Toast.LENGTH_SHORT).show();
			
			
			break;
		case R.id.miandan_callforpay:
			Toast.makeText(getApplicationContext(), "免单", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}


}
