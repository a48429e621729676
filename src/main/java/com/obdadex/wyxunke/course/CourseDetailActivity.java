/*
 * Shows a read-only view of a course passed in through the intent, with up to five photos loaded
 * from the server, and lets the user edit or delete it. onCreate attaches the click and layout
 * listeners before initData fills the views; this works because the listeners read the course only
 * when they fire. Deletion posts to the server and, on success, returns RESULT_OK to the caller.
 * Any return from the edit screen, whatever its result, also makes this screen report RESULT_OK
 * and close.
 */
package com.obdadex.wyxunke.course;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonListModel;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.CoursePhotoItemModel;
import com.obdadex.xunke.models.DeleteCourseModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_detail)
public class CourseDetailActivity extends BaseActivity {
	/**
	 * Extra key under which the caller must place the CourseItemModel to show.
	 */
	public static final String KEY_DATA = "DATA";
	private DatabaseHelper database;
	private SQLiteDatabase db;
	private int id;

	@InjectView(R.id.rll_rootview)
	private RelativeLayout rllRootView;
	@InjectView(R.id.back_cdt)
	private ImageView mBack;
	@InjectView(R.id.cancel_course_cdt)
	private Button mCourseCancel;
	@InjectView(R.id.change_course_cdt)
	private Button mCourseChange;

	private Dialog dialog;
	
	
	@InjectView(R.id.teacher_cdt)
	private TextView mTeacher;
	@InjectView(R.id.style_cdt)
	private TextView mStyle;
	@InjectView(R.id.stunum_cdt)
	private TextView mStuNum;
	@InjectView(R.id.listenernum_cdt)
	private TextView mListenerNum;
	@InjectView(R.id.class_time_long_cdt)
	private TextView mTimeLong;
	@InjectView(R.id.class_num_cdt)
	private TextView mClassNum;
	@InjectView(R.id.suit_person_cdt)
	private TextView mPersonSuit;
	@InjectView(R.id.money_class_cdt)
	private TextView mClassMoney;
	@InjectView(R.id.money_discount_cdt)
	private TextView mDiscountMoney;
	@InjectView(R.id.predict_pay_cdt)
	private TextView mPayPredicted;
	@InjectView(R.id.class_time_cdt)
	private TextView mClassTime;
	@InjectView(R.id.class_address_cdt)
	private TextView mClassAddress;
	@InjectView(R.id.title_cdt)
	private TextView mTitle;
	@InjectView(R.id.lly_image_bar)
	private LinearLayout llyImageBar;
	@InjectView(R.id.tv_profile_cdt)
	private TextView mProfile;

	

	@InjectView(R.id.photo1_cdt)
	private ImageView mPhoto1;
	@InjectView(R.id.photo2_cdt)
	private ImageView mPhoto2;
	@InjectView(R.id.photo3_cdt)
	private ImageView mPhoto3;
	@InjectView(R.id.photo4_cdt)
	private ImageView mPhoto4;
	@InjectView(R.id.photo5_cdt)
	private ImageView mPhoto5;
	
	/**
	 * Five slots in layout order; photoList is refilled by each successful photo query.
	 */
	public ArrayList<ImageView>photoViews=new ArrayList<ImageView>();
	public ArrayList<CoursePhotoItemModel>photoList=new ArrayList<CoursePhotoItemModel>();
	
	
	private String time;

	private CourseItemModel mCourseItemModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setEvent();
		initData();
		
	}
	public void initData(){
		mCourseItemModel = (CourseItemModel) getIntent().getExtras().get(KEY_DATA);
		mTeacher.setText(mCourseItemModel.getTeacher_name());
		mStyle.setText(mCourseItemModel.getTeach_mode());
		mStuNum.setText(mCourseItemModel.getAdmissions());
		mListenerNum.setText(mCourseItemModel.getAudition());
		mTimeLong.setText(mCourseItemModel.getPeriod()+"");
		mClassNum.setText(mCourseItemModel.getAll_amount()+"");
		mPersonSuit.setText(mCourseItemModel.getFit_age());
		mClassMoney.setText(mCourseItemModel.getTotal_price()+"");
		mDiscountMoney.setText(mCourseItemModel.getSpecial_price()+"");
		mPayPredicted.setText(mCourseItemModel.getDeposit_price()+"");
		mClassTime.setText(mCourseItemModel.getStart_date());
		mClassAddress.setText(mCourseItemModel.getFull_address());
		
		mTitle.setText(mCourseItemModel.getSubject_name());
		mProfile.setText(mCourseItemModel.getBrife());
		
		photoViews.add(mPhoto1);
		photoViews.add(mPhoto2);
		photoViews.add(mPhoto3);
		photoViews.add(mPhoto4);
		photoViews.add(mPhoto5);
		
		// Drawn first with the empty photoList, which hides every slot and the whole image bar
		// until photos arrive.
		initCoursePhotos();
		
		getCourseImage();
	}
	
	public void initCoursePhotos(){
		
		// Example: with three photos, slots 0 to 2 load their images and slots 3 and 4 become
		// INVISIBLE, which keeps their space in the bar.
		for(int x=0;x<photoViews.size();x++){
			if(x<photoList.size()){
				photoViews.get(x).setVisibility(View.VISIBLE);
				
				DownLoadManager.getInstance(this).getFinalCircleBitmap().display(photoViews.get(x),photoList.get(x).getImage_url());
			}else{
				photoViews.get(x).setVisibility(View.INVISIBLE);
			}
		}
		// The bar becomes GONE only when no slot is visible, as for a course with no photos, so an
		// empty row takes no room.
		int visiable = View.GONE;
		for(int x=0;x<photoViews.size();x++){
			if(photoViews.get(x).getVisibility()==View.VISIBLE){
				visiable = View.VISIBLE;
				break;
			}
		}
		llyImageBar.setVisibility(visiable);
			
	}
	
public void setEvent(){
		
		rllRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
		        // A bottom edge that moves up by more than a third of its old value is treated as
		        // the soft keyboard opening, and a move down by as much as it closing. For
		        // example, oldBottom 1800 to bottom 1100 is a drop of 700, above 600, so the
		        // opening message shows. Zero values, as on the first layout, are skipped.
		        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > Math.abs(oldBottom / 3))) {  
		           Toast.makeText(CourseDetailActivity.this, "监听到软键盘弹起...", Toast.LENGTH_SHORT).show();  
		        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > Math.abs(oldBottom / 3))) {  
		            Toast.makeText(CourseDetailActivity.this, "监听到软件盘关闭...", Toast.LENGTH_SHORT).show();  
		        }  
			}
		});
		
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		mCourseChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentVideo = new Intent(CourseDetailActivity.this, CourseChangeActivity.class);
				// The whole course model is passed to the edit screen under that screen's key;
				// onActivityResult ignores request code 100.
				intentVideo.putExtra(CourseChangeActivity.KEY_COURSEDATA, mCourseItemModel);
				startActivityForResult(intentVideo, 100);
				

			}
		});
		mCourseCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelCourse();

			}
		});
	}

	public void cancelCourse() {
		// The progress dialog stays up until either callback dismisses it.
		dialog = DialogWidget.createDialog(this, "","正在删除课程");
		dialog.show();
		ServiceApi.getConnection().Deletecourse(BaseApplication.getInstance().getLoginData().getToken(), mCourseItemModel.getCourse_id(), new Callback<DeleteCourseModel>() {
			
			@Override
			public void failure(RetrofitError arg0) {
				Toast.makeText(CourseDetailActivity.this, "网络异常，请检查", 100).show();
				if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
				
			}
			
			@Override
			public void success(DeleteCourseModel result, Response response) {
				if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
				// A ret of 0 means the deletion was refused, so the server's message shows and the
				// screen stays open. Any other ret counts as success: the caller gets RESULT_OK
				// and this screen closes.
				if(result.getRet()==0){
					Toast.makeText(CourseDetailActivity.this, result.getMsg(), 100).show();
				}else{
					setResult(RESULT_OK);
					finish();
					Toast.makeText(CourseDetailActivity.this, result.getMsg(), 100).show();

				}
			}
		});
	 
	}

	public void getCourseImage() {
		// A failed query is ignored, so the slots stay as last drawn.
		ServiceApi.getConnection().queryCoursePhotos(BaseApplication.getInstance().getLoginData().getToken(), mCourseItemModel.getCourse_id(),new Callback<CommonListModel<CoursePhotoItemModel>>() {

			@Override
			public void failure(RetrofitError arg0) {
				
				
			}

			@Override
			public void success(CommonListModel<CoursePhotoItemModel> result,
					Response arg1) {
				// Cleared first, so a reply without ret 1 or without data leaves every slot
				// hidden.
				photoList.clear();
				if(result.getRet()==1&&result.getData()!=null){
					photoList.addAll(result.getData());
				}
				initCoursePhotos();
				
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request and result code, so even backing out of the edit screen closes
		// this one with RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
	
}
