/*
 * Second step of publishing a course: it collects schedule and pricing, either saves them for a
 * preview or submits the whole course to the server. Step-one values arrive as intent extras, and
 * the server price and discount seed the money fields. Text watchers on frequency, total periods
 * and deposit percent keep repeat count, settlement and deposit in step as the user types. The
 * "自定义" frequency uses the shared dayModels list, filled and ticked through a dialog, both to
 * compute the repeat count and to build the day list sent on publish. A successful submit opens
 * the course table for result 400, whose OK result closes this screen too.
 */
package com.obdadex.wyxunke.course;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dialogutil.DateTimePickDialogUtil;
import com.obdadex.wyxunke.dialogutil.RepeatFrequencyDialogUtil;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddcourseModel;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.DayModel;
import com.obdadex.xunke.results.SubjectDetailResult;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_publishing2)
public class CoursePublishingActivity2 extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.back_cp2)
	private ImageView mBack;
	@InjectView(R.id.tv_preview_cp2)
	private TextView mPreview;
	@InjectView(R.id.publish_cp2)
	private TextView mPublish;
	
	@InjectView(R.id.tv_getstarttime_cp2)
	private TextView mgetStartTime;
	
	@InjectResource(R.drawable.off_flag)
	private Drawable off;
	
	@InjectResource(R.drawable.on_flag)
	private Drawable on;
	
	@InjectView(R.id.iv_toright_cp2)
	private ImageView mToRight1;
	
	@InjectView(R.id.iv_toright2_cp2)
	private ImageView mToRight2;
	//总课时
	private String periodAll;
	//每次课时
	private String periodEvery;
	
	//频次
	@InjectView(R.id.tv_getfrequency_cp2)
	private TextView mGetFrequency;
	
	private String getFrequency;
	
	//总次数
	@InjectView(R.id.et_repeat_cp2)
	private EditText mRepeat;
	
	private String repeat;
	
	@InjectView(R.id.et_num_every_cp2)
	private EditText mPeriodEvery;
	
	@InjectView(R.id.et_num_all_cp2)
	private EditText mPeriodAll;

	@InjectView(R.id.et_money_cp2)
	private EditText mMoney;
	
	private String money;
	
	@InjectView(R.id.et_accounts_cp2)
	private EditText mAccounts;
	
	@InjectView(R.id.et_discount_cp2)
	private EditText mDiscount;
	
	@InjectView(R.id.et_earnest_bit_cp2)
	private EditText mEarnestBit;
	
	@InjectView(R.id.et_earnest_cp2)
	private EditText mEarnest;
	
	
	//开始时段
	private String startTime;
	
	/**
	 * Only a value of 1 makes the preview store Unsubscribe as "true" together with timeForward;
	 * any other value stores "false".
	 */
	private int flag = 0;
	//提前退订时间
	private String timeForward;
	
	 private String accounts;
	 private String discount;
	 private String earnest;
	 private String earnestBit;
	
	 private String all_amount;	//总课时
	  
	private String pre_amount;	//每次课时
	
	private String frequency;	//频次
	
	private String teach_mode = "连续课程";	//上课模式
	
	private String ts_id;	//细科目id
	
	private String teach_type;	//授课方式
	
	private String admissions;	//招生人数
	
	private String audition;	//试听名额
	
	private String fit_age;	//适合年龄
	
	private String course_title;	//课程标题
	
	private String mobile;	//电话号码
	
	private String teacher_name;	//教师姓名
	
	private SubjectDetailResult mSubjectDetailResult;	//课程详细
	
	private String repeat_count;	
	
	private String start_date;
	
	private CourseItemModel mAddcourseResult;
	
	/**
	 * The loading dialog for the publish request; it stays null until publish passes validation,
	 * hence the null check in dismissLoadDialog.
	 */
	private Dialog dialog;
	
	private String deposit_percent;	//定金比例
	
	private ArrayList<AddcourseModel> imageList = new ArrayList<AddcourseModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The watchers are registered before getIntentData fills the fields, so those setText
		// calls already fire them; with total periods still empty they change nothing.
		setEvent();

		getIntentData();
	}
	
	/**
	 * Expects extras and a non-null SUBJECT_DATA; the price field is locked because the price
	 * comes from the subject, and the deposit percent starts at 100.
	 */
	private void getIntentData() {
		teacher_name = getIntent().getExtras().getString("Teacher");
		mobile = getIntent().getExtras().getString("Phone_num");
		audition = getIntent().getExtras().getString("Listent_num");
		admissions = getIntent().getExtras().getString("Stu_num");
		teach_mode = getIntent().getExtras().getString("Style");
		fit_age = getIntent().getExtras().getString("Age");
		ts_id = getIntent().getExtras().getString("Ts_id");
		teach_type = getIntent().getExtras().getString("teach_type");
		course_title = getIntent().getExtras().getString("Course_title");
		
		mSubjectDetailResult = (SubjectDetailResult) getIntent().getExtras().getSerializable("SUBJECT_DATA");
		
		mDiscount.setText(mSubjectDetailResult.getDiscount());
		mMoney.setText(mSubjectDetailResult.getPrice());
		mMoney.setEnabled(false);
		mEarnestBit.setText("100");
	}

	public void setEvent(){
		mBack.setOnClickListener(this);
		mPreview.setOnClickListener(this);
		mToRight1.setOnClickListener(this);
		mToRight2.setOnClickListener(this);
		mgetStartTime.setOnClickListener(this);
		mGetFrequency.setOnClickListener(this);
		mPublish.setOnClickListener(this);
		//频次变化监听器，当频次变化时，需要重新计算次数
		mGetFrequency.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			// Recomputes the repeat count as total periods divided by periods per day times days
			// per week, rounded up; for example total 10 and 3 per day give "只上一次" 10/3 = 3.33 →
			// 4, "周一到周五" 10/15 = 0.67 → 1, "周末两天" 10/6 = 1.67 → 2, "每天" 10/21 = 0.48 → 1.
			@Override
			public void afterTextChanged(Editable arg0) {
				// Nothing happens unless both period fields are filled with whole numbers above
				// zero; Integer.valueOf throws on text that is not an integer.
				if(!TextUtils.isEmpty(mPeriodAll.getText().toString())){
					if(!TextUtils.isEmpty(mPeriodEvery.getText().toString())){
						int periodall = Integer.valueOf(mPeriodAll.getText().toString());
						int periodEvery = Integer.valueOf(mPeriodEvery.getText().toString());
						if(periodEvery > 0 && periodall > 0){
							if (arg0.toString().equals("只上一次")){
								float repeatValue = (float) periodall / periodEvery;
								int t = (int) repeatValue;
								// Rounds up: the cast truncates, so any fraction left adds one
								// more repeat.
								if(t < repeatValue){
									t++;
								}
								mRepeat.setText(t + "");
							}else if(arg0.toString().equals("周一到周五")){
								float repeatValue = (float) periodall / (periodEvery * 5);
								int t = (int) repeatValue;
								if(t < repeatValue){
									t++;
								}
								mRepeat.setText(t + "");
							}else if(arg0.toString().equals("周末两天")){
								float repeatValue = (float) periodall / (periodEvery * 2);
								int t = (int) repeatValue;
								if(t < repeatValue){
									t++;
								}
								mRepeat.setText(t + "");
							}else if(arg0.toString().equals("每天")){
								float repeatValue = (float) periodall / (periodEvery * 7);
								int t = (int) repeatValue;
								if(t < repeatValue){
									t++;
								}
								mRepeat.setText(t + "");
							}else if(arg0.toString().equals("自定义")){
								// The custom choice opens the day picker instead; its dismiss
								// listener computes the count from the ticked days.
								createCustomTeacheRepeat();
							}
						}
					}
				}
			}
			
		});
		
		//总课时监听器，当总课时发生变化时，重新计算结算金额和订金金额
		mPeriodAll.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			// Settlement = unit price × discount percent × total periods / 100, and deposit =
			// settlement × deposit percent / 100; for example price 50, discount 80 and 10 periods
			// give 400.00, and a 30 percent deposit gives 120.00.
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!TextUtils.isEmpty(mMoney.getText())){
					if(!TextUtils.isEmpty(mDiscount.getText().toString())){
						if(!TextUtils.isEmpty(mPeriodAll.getText().toString())){
							float total = Float.valueOf(mMoney.getText().toString());
							int all = Integer.valueOf(mPeriodAll.getText().toString());
							float percent = Float.valueOf(mDiscount.getText().toString());
							// With a zero discount the settlement and deposit keep whatever they
							// held before.
							if(percent != 0){
								DecimalFormat df = new DecimalFormat("0.00");
								float value = (total * percent * all) / 100;
								mAccounts.setText(df.format(value));
								float percent_b = 0;
								// A blank deposit percent counts as 0, giving a deposit of 0.00.
								if(!TextUtils.isEmpty(mEarnestBit.getText())){
									percent_b = Float.valueOf(mEarnestBit.getText().toString());
								}
								float valueEarnest = (value * percent_b) / 100;
								mEarnest.setText(df.format(valueEarnest));
							}
						}
					}
				}
			}
			
		});
		
		//订金百分比改变监听器，重新计算需要缴纳的订金金额
		mEarnestBit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}

			// Reuses the settlement already shown rather than recomputing it, so it only works
			// after the total-periods watcher has filled it.
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!TextUtils.isEmpty(mMoney.getText())){
					if(!TextUtils.isEmpty(mEarnestBit.getText().toString())){
						// The settlement stays empty while the discount is zero or blank.
						if(!TextUtils.isEmpty(mPeriodAll.getText().toString()) && !TextUtils.isEmpty(mAccounts.getText())){
							float totalPrice = Float.valueOf(mAccounts.getText().toString());
							float percent = 0;
							if(!TextUtils.isEmpty(mEarnestBit.getText())){
								percent = Float.valueOf(mEarnestBit.getText().toString());
							}
							DecimalFormat df = new DecimalFormat("0.00");
							
							String value = df.format((totalPrice * percent)/100);
							mEarnest.setText(value);
						}
					}
				}
			}
		});
	}
	
	/**
	 * 将需要预览的资料写入到XML中
	 */
	public void AddInfoIntoXML (){

		// Snapshots every field as shown on screen, including values the watchers derived, into
		// the fields that are then saved.
		periodAll = mPeriodAll.getText().toString();
		periodEvery = mPeriodEvery.getText().toString();
		getFrequency = mGetFrequency.getText().toString();
		repeat = mRepeat.getText().toString();
		startTime = mgetStartTime.getText().toString();
		money = mMoney.getText().toString();
		accounts = mAccounts.getText().toString();
		discount = mDiscount.getText().toString();
		earnest = mEarnest.getText().toString();
		earnestBit = mEarnestBit.getText().toString();
		
		SharedPreferences preferences = getSharedPreferences("course", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PeriodAll", periodAll);
		editor.putString("PeriodEvery", periodEvery);
		editor.putString("Frequency", getFrequency);
		editor.putString("Repeat", repeat);	
		editor.putString("StartTime", startTime);
		editor.putString("Money", money);
		editor.putString("Accounts", accounts);
		editor.putString("Discount", discount);
		editor.putString("Earnest", earnest);
		editor.putString("EarnestBit", earnestBit);
		if(flag == 1){
			editor.putString("Unsubscribe", "true");
			editor.putString("TimeForward", timeForward);
		}else{
			editor.putString("Unsubscribe", "false");
		}
		// commit writes synchronously, so the saved values are in place before onClick starts the
		// preview screen.
		editor.commit();
		
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_cp2:
			finish();
			break;
			
		case R.id.tv_preview_cp2:
			
			//将信息存在XML(缓存中）
			AddInfoIntoXML ();
			//以shareprefer  形式进行跳转
			Intent topreview = new Intent(this,CoursePublishingActivity3_1.class);
			startActivity(topreview);
			
			break;

		case R.id.publish_cp2://发布课程
			all_amount = mPeriodAll.getText().toString();	//总课时
			pre_amount = mPeriodEvery.getText().toString();	//每次课时
			frequency = mGetFrequency.getText().toString();	//频次
			repeat_count = mRepeat.getText().toString();	//重复次数
			start_date = mgetStartTime.getText().toString();	//首次开课日期
			deposit_percent = mEarnestBit.getText().toString();	//定金比例
			
			// Checks run in a fixed order and only the first failure is shown; the size comparison
			// assumes both period fields hold integers.
			if("".equals(all_amount)){	//判断总课时是否为空
				showToast("请输入总课时");
			}else if("".equals(pre_amount)){	//判断每次课时是否为空
				showToast("请输入每次课时");
			}else if(Integer.valueOf(all_amount) < Integer.valueOf(pre_amount)){
				showToast("单次课时数要小于总课时数，请检查！");
			}else if("".equals(frequency)){//判断频次是否为空
				showToast("请输入重复频次");
			}else if("".equals(repeat_count)){	//判断重复次数是否为空
				showToast("请输入重复次数");
			}else if("".equals(start_date)){	//判断首次开课日期是否为空
				showToast("请输入开始时间");
			}else if(TextUtils.isEmpty(mMoney.getText().toString())){
				showToast("请输入课时金额");
			}else if(TextUtils.isEmpty(mAccounts.getText().toString())){
				showToast("请输入结算金额");
			}else if(TextUtils.isEmpty(mDiscount.getText().toString())){
				showToast("请输入优惠折扣");
			}else if(TextUtils.isEmpty(mEarnestBit.getText().toString())){
				showToast("请输入订金比例");
			}else if(TextUtils.isEmpty(mEarnest.getText().toString())){
				showToast("请输入订金金额");
			}else{	//都不为空
				
				//自定义频次时，以逗号拼接所选的星期序号（从1开始）
				if(frequency.equals("自定义")){
					StringBuffer sb = new StringBuffer();
					// Index 0 is Monday, so the ticked days become 1-based numbers; Monday and
					// Wednesday give "1,3".
					for (int x=0; x< dayModels.size(); x++){
						if(dayModels.get(x).isSelect()){
							sb.append(x + 1);
							sb.append(",");
						}
					}
					// No day ticked is an empty frequency; otherwise the trailing comma is dropped.
					if(sb.length() == 0){
						showToast("请输入重复频次");
						// This break leaves the switch, so no request is sent.
						break;
					}
					frequency = sb.substring(0, sb.length() - 1);
				}
				
				// The dialog is kept in the field so both callbacks can close it through
				// dismissLoadDialog.
				dialog = DialogWidget.createDialog(this, "", "正在提交课程");
				dialog.show();
				ServiceApi.getConnection().Addcourse(BaseApplication.getInstance().getLoginData().getToken(), course_title, teacher_name
						, mobile, ts_id, teach_type, teach_mode, admissions, audition, fit_age, all_amount, pre_amount, frequency
						, repeat_count, start_date, deposit_percent, new Callback<AddcourseModel>() {

						@Override
						public void failure(RetrofitError arg0) {
							dismissLoadDialog();
							showToast("网络连接异常，请检查");
						}

						@Override
						public void success(AddcourseModel arg0, Response arg1) {
							dismissLoadDialog();
							// ret 1 is success: the result is set before the course table opens
							// with request 400, and onActivityResult handles its reply.
							if(arg0.getRet() == 1){
								Intent intent = new Intent(CoursePublishingActivity2.this, CourseTableActivity.class);
								intent.putExtra("DATA", arg0.getData());
								intent.putExtra("PUBLIC", true);
								setResult(RESULT_OK);
								startActivityForResult(intent, 400);
							}else{
								dismissLoadDialog();
								Toast.makeText(CoursePublishingActivity2.this, arg0.getMsg(), 100).show();
							}
						}
						
					});
				
			}
			
		break;
		case R.id.iv_toright_cp2://进入重复频次界面
		case R.id.tv_getfrequency_cp2:
			Toast.makeText(getApplicationContext(), "重复频次", Toast.LENGTH_SHORT).show();
			RepeatFrequencyDialogUtil rfdialog = new RepeatFrequencyDialogUtil(this,mGetFrequency,mRepeat);
			rfdialog.showCustomDialog();
			break;
		
		case R.id.iv_toright2_cp2://进入开始时间界面
		case R.id.tv_getstarttime_cp2:
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this);   
	        dateTimePicKDialog.dateTimePicKDialog(mgetStartTime); 
			break;	
		}
	}
	
	@Override
	protected void showShortToast(String msg) {
		Toast.makeText(this, msg, 100).show();
	}

	@Override
	protected void dismissLoadDialog() {
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK reply to request 400 is handled; it passes RESULT true back to the caller and
		// closes this screen.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 400:
				Intent intent = new Intent(this, CoursePublishingActivity1.class);
				intent.putExtra("RESULT", true);
				setResult(RESULT_OK, intent);
				finish();
				break;

			}
		}
	}
	
	/** 自定义课程重复 */
	private ArrayList<DayModel> dayModels = new ArrayList<DayModel>();
	
	public void createCustomTeacheRepeat(){
		
		// The seven days are created only on the first call, so ticks made in an earlier visit to
		// the dialog are kept and reused on publish.
		if(dayModels.size() == 0){
			dayModels.add(new DayModel("星期一"));
			dayModels.add(new DayModel("星期二"));
			dayModels.add(new DayModel("星期三"));
			dayModels.add(new DayModel("星期四"));
			dayModels.add(new DayModel("星期五"));
			dayModels.add(new DayModel("星期六"));
			dayModels.add(new DayModel("星期日"));
		}
		
		Dialog dialog = DialogWidget.createCustomTeacheDialog(this, dayModels);
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface arg0) {
				// Divides total periods by periods per day times ticked days and rounds up; total
				// 10, 2 per day and 3 days give 10/6 = 1.67 → 2.
				if(!TextUtils.isEmpty(mPeriodAll.getText().toString())){
					if(!TextUtils.isEmpty(mPeriodEvery.getText().toString())){
						int periodall = Integer.valueOf(mPeriodAll.getText().toString());
						int periodEvery = Integer.valueOf(mPeriodEvery.getText().toString());
						if(periodEvery > 0 && periodall > 0){
							int selectdays = 0;
							for(int x=0; x<dayModels.size(); x++){
								if(dayModels.get(x).isSelect()){
									selectdays ++;
								}
							}
							// With no day ticked the count is set to "0" instead of dividing by
							// zero.
							if(selectdays == 0){
								mRepeat.setText("0");
								return;
							}
							
							float repeatValue = (float) periodall / (periodEvery * selectdays); 
							int t = (int) repeatValue;
							if(t < repeatValue){
								t++;
							}
							mRepeat.setText(t+"");
							return;
						}
					}
				}
			}
			
		});
		
		dialog.show();
	}
}
