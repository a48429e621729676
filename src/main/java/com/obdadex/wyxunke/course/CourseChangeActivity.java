/*
 * Lets the user edit a course passed in through the intent and sends the changes to the server.
 * onCreate fills the form from the CourseItemModel extra, shows five photo slots with
 * placeholders, and starts an asynchronous photo query that redraws the slots when it answers.
 * Tapping next checks the form, posts the edit and, on success, opens the course table screen.
 * When that screen returns RESULT_OK, this activity passes RESULT_OK to its own caller and closes.
 * An address picked in the address screen replaces the course's own address id in the submission.
 */
package com.obdadex.wyxunke.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dialogutil.ClassStylePickDialogUtil;
import com.obdadex.wyxunke.dialogutil.DateTimePickDialogUtil;
import com.obdadex.wyxunke.mine.MyAddressActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonListModel;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.CoursePhotoItemModel;
import com.obdadex.xunke.models.EditCourseModel;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_changed)
public class CourseChangeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Extra key under which the caller must place the CourseItemModel to edit; initData casts it
	 * without a type check.
	 */
	public static final String KEY_COURSEDATA ="COURSE_DATA";
	@InjectView(R.id.back_cc)
	private ImageView mBack;
	@InjectView(R.id.next_cc)
	private TextView mNext;
	@InjectView(R.id.subject_cc)
	private TextView mSubject;
	@InjectView(R.id.teacher_cc)
	private TextView mTeacher;
	@InjectView(R.id.telephone_cc)
	private TextView mPhone ;
	@InjectView(R.id.subject_times_cc)
	private TextView mST ;
	@InjectView(R.id.money_class_cc)
	private TextView mMoneyClass;
	@InjectView(R.id.money_discount_cc)
	private TextView mMoneyDiscount;
	@InjectView(R.id.predict_pay_cc)
	private TextView mPredictPay;
	@InjectView(R.id.et_style_cc)
	private TextView mStyle;
	@InjectView(R.id.photo1_cc)
	private ImageView mPhoto1;
	@InjectView(R.id.photo2_cc)
	private ImageView mPhoto2;
	@InjectView(R.id.photo3_cc)
	private ImageView mPhoto3;
	@InjectView(R.id.photo4_cc)
	private ImageView mPhoto4;
	@InjectView(R.id.photo5_cc)
	private ImageView mPhoto5;
	@InjectView(R.id.rl_style_cc)
	private RelativeLayout mStyle_RL;
	@InjectView(R.id.et_student_num_cc)
	private EditText mStuNum;
	@InjectView(R.id.et_liste_num_cc)
	private EditText mListenNum;
	@InjectView(R.id.tv_getstarttime_cc)
	private TextView mStartTime;
	@InjectView(R.id.tv_locate_cc)
	private TextView mLocate;
	@InjectView(R.id.rl_starttime_cc)
	private RelativeLayout mStartTime_Rl;
	@InjectView(R.id.rl_locate_cc)
	private RelativeLayout mLocate_Rl;
	@InjectView(R.id.lly_image_bar)
	private LinearLayout llyImageBar;
	
	/**
	 * Five slots, added by initData in layout order; slot x shows the x-th entry of photoList.
	 */
	public ArrayList<ImageView>photoViews=new ArrayList<ImageView>();
	/**
	 * Replaced as a whole by each successful photo query and empty until the first answer arrives.
	 */
	public ArrayList<CoursePhotoItemModel>photoList=new ArrayList<CoursePhotoItemModel>();
	
	
	private String style;
	/**
	 * Null until the address screen returns a choice; while it is null, the course's original
	 * address id is submitted.
	 */
	private AddressResult mAddressResult;
    private Dialog dialog;
    
	private CourseItemModel mCourseItemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run before clicks are possible, because every click path reads
		// mCourseItemModel.
		initData();
		setOnClick();

	}

	public void initData() {

		// Precondition: the intent carries extras with a CourseItemModel under KEY_COURSEDATA.
		mCourseItemModel = (CourseItemModel) getIntent().getExtras().get(KEY_COURSEDATA);

		mSubject.setText(mCourseItemModel.getSubject_name());
		mTeacher.setText(mCourseItemModel.getTeacher_name());
		mPhone.setText(mCourseItemModel.getMobile());
		mST.setText(mCourseItemModel.getPre_amount() + "");
		mMoneyClass.setText(mCourseItemModel.getTotal_price() + "");
		mMoneyDiscount.setText(mCourseItemModel.getSpecial_price() + "");
		mPredictPay.setText(mCourseItemModel.getDeposit_price()+"");
		mStyle.setText(mCourseItemModel.getTeach_mode());
		mStuNum.setText(mCourseItemModel.getAdmissions());
		mListenNum.setText(mCourseItemModel.getAudition());
		mStartTime.setText(mCourseItemModel.getStart_date());
		mLocate.setText(mCourseItemModel.getFull_address());
		
		photoViews.add(mPhoto1);
		photoViews.add(mPhoto2);
		photoViews.add(mPhoto3);
		photoViews.add(mPhoto4);
		photoViews.add(mPhoto5);
		
		// Drawn once with the still-empty photoList, so all five slots show the placeholder until
		// the server answers.
		initCoursePhotos();
		
		getCourseImage();

	}
	
public void initCoursePhotos(){
		
		// Example: with two photos, slots 0 and 1 load their image URLs through DownLoadManager
		// and slots 2 to 4 show the photography placeholder. Photos past the fifth are not shown.
		for(int x=0;x<photoViews.size();x++){
			if(x<photoList.size()){
				photoViews.get(x).setVisibility(View.VISIBLE);
				
				DownLoadManager.getInstance(this).getFinalCircleBitmap().display(photoViews.get(x),photoList.get(x).getImage_url());
			}else{
				photoViews.get(x).setVisibility(View.VISIBLE);
				photoViews.get(x).setImageResource(R.drawable.photography);
			}
		}
		boolean is_visiable=false;
		for(int x=0;x<photoViews.size();x++){
			if(photoViews.get(x).getVisibility()==View.VISIBLE){
				is_visiable=true;
				break;
			}
		}
	}

public void getCourseImage() {
	// Runs asynchronously with the logged-in user's token; a failure is ignored, and the slots
	// keep whatever they already show.
	ServiceApi.getConnection().queryCoursePhotos(BaseApplication.getInstance().getLoginData().getToken(), mCourseItemModel.getCourse_id(),new Callback<CommonListModel<CoursePhotoItemModel>>() {

		@Override
		public void failure(RetrofitError arg0) {
			
			
		}

		@Override
		public void success(CommonListModel<CoursePhotoItemModel> result,
				Response arg1) {
			// Cleared before adding, so a reply with ret other than 1 or with no data empties the
			// list and every slot goes back to the placeholder.
			photoList.clear();
			if(result.getRet()==1&&result.getData()!=null){
				photoList.addAll(result.getData());
			}
			initCoursePhotos();
			
			
		}
	});
}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_cc:
			finish();
			break;
		case R.id.rl_style_cc:

			// The dialog helper receives the mode text view, whose text is what next_cc later
			// checks and submits.
			new ClassStylePickDialogUtil(this, mStyle).showCustomDialog();
			break;
		case R.id.rl_starttime_cc:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					this);
			dateTimePicKDialog.dateTimePicKDialog(mStartTime);
			break;
		case R.id.rl_locate_cc:
			Intent intent = new Intent(this, MyAddressActivity.class);
			intent.putExtra("SELECT_ADDRESS", true);
			// Request code 100 routes the address screen's answer to the address case in
			// onActivityResult.
			startActivityForResult(intent, 100);
			break;
		// Teach mode, admission count and audition count must all be non-empty; the first empty
		// one shows a toast and returns without a request. The start date is not checked.
		case R.id.next_cc:
			// 发送请求，确认并修改数据
			// 如果有问题则提醒，继续留在该界面，如果没有，则转向下一个界面
			if(TextUtils.isEmpty(mStyle.getText().toString()))
			{
				Toast.makeText(getApplication(), "请选择授课方式", Toast.LENGTH_LONG).show();
				return;
			}
			if(TextUtils.isEmpty(mStuNum.getText().toString())){
				Toast.makeText(getApplication(), "请设置招生人数", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(mListenNum.getText().toString())){
				Toast.makeText(getApplication(), "请设置试听人数", Toast.LENGTH_LONG).show();
				return;
			}
			
			String course_id = String.valueOf(mCourseItemModel.getCourse_id());
			String teach_mode = mStyle.getText().toString();
			String admissions = mStuNum.getText().toString();
			String audition = mListenNum.getText().toString();
			String start_date = mStartTime.getText().toString();
			
			String address_id;
			// A picked address takes priority; otherwise the course keeps the address id it
			// arrived with.
			if(mAddressResult!=null){
				 address_id = mAddressResult.getAddress_id();
			}else{
				address_id = mCourseItemModel.getAddress_id();
			}
		
			modifyData(course_id,teach_mode,admissions,audition,start_date,address_id);
			break;
			
			default:
				break;
		}
	}

	public void setOnClick() {
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mStyle_RL.setOnClickListener(this);
		mStartTime_Rl.setOnClickListener(this);
		mLocate_Rl.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK answers are handled, so a cancelled address pick keeps the previous
		// choice.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 100:
				// Precondition: the address screen returns its AddressResult under ADDRESS_DATA.
				mAddressResult = (AddressResult) data.getExtras().get("ADDRESS_DATA");
				mLocate.setText(mAddressResult.getAddress());
				break;
			case 300:
				// Code 300 comes back from the course table screen opened after a successful edit;
				// RESULT_OK is passed on so the caller can close too.
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
	public void modifyData(String id,String teach_mode,String admissions,String audition,String start_date,String address_id){
		// The progress dialog is kept in a field so both callbacks can dismiss it, each first
		// checking that it is still showing.
		dialog = DialogWidget.createDialog(this, "", "正在提交课程数据");
		dialog.show();
		ServiceApi.getConnection().Editcourse(BaseApplication.getInstance().getLoginData().getToken(), id, teach_mode, admissions, audition, start_date, address_id, new Callback<EditCourseModel>() {
			
			@Override
			public void failure(RetrofitError arg0) {
				if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

				Toast.makeText(getApplication(), "网络异常请检查", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void success(EditCourseModel result, Response response) {
				if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
				// Success needs ret equal to 1 and non-null data. The returned course replaces the
				// local model, so the id sent to the table screen comes from the server. Any other
				// reply only shows the server's message and stays on this screen.
				if(result.getRet()==1&&result.getData()!=null){
					mCourseItemModel  = result.getData();
					Intent intent = new Intent(CourseChangeActivity.this, CourseTableChooseActivity.class);
					intent.putExtra("course_id", String.valueOf(mCourseItemModel.getCourse_id()));
					// Request code 300 matches the case in onActivityResult that closes this
					// screen.
					startActivityForResult(intent, 300);
					Toast.makeText(getApplication(), result.getMsg(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplication(), result.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
