/*
 * Collects the first step of publishing a course, which is the teacher, phone, title, subject,
 * location, teaching style, age range, seat counts and independent/continuous type. Teacher and
 * phone are prefilled from the logged-in user's data. Subject and location come back from the
 * subject picker under request 100. Style and age are chosen through dialogs that write into their
 * text views. Tapping next validates the fields, passes them as extras to
 * CoursePublishingActivity2 under request 300 and saves them to the "course" preferences. When
 * that step returns RESULT_OK, or the launching intent carries KEY_RESULT, this screen also sets
 * RESULT_OK and finishes, unwinding the chain.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dialogutil.ClassStylePickDialogUtil;
import com.obdadex.wyxunke.dialogutil.SuitableAgePickDialogUtil;
import com.obdadex.wyxunke.mine.SelectAddsubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.results.LessonTypeItem;
import com.obdadex.xunke.results.SubjectDetailResult;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 功能摘要：发布课程第一步
 */
@ContentView(R.layout.activity_course_publishing1)
public class CoursePublishingActivity1 extends BaseActivity implements View.OnClickListener {
	private String mobile;
	private String name;
	/**
	 * Only the presence of this extra key matters; its value is never read.
	 */
	public static final String KEY_RESULT = "RESULT";
	private String teacher_name;
	private String course_title;
	private String fit_age;
	private String subject_name;
	private String teacher;
	private String phone_num;
	private String stu_num;
	private String subject;
	private String listen_num;
	private String location;
	private String style;
	private String age;
	private String audition;
	private String teach_type;
	/**
	 * Course type label toggled by the two type buttons; it is sent as the "teach_type" extra and
	 * stored under "Type".
	 */
	private String Flag="独立课程";
	private String admissions;
	private String ts_id;
	private String teach_mode;
	@InjectView(R.id.et_teacher_cp1)
	private EditText mTeacher;
	@InjectView(R.id.et_subject_cp1)
	private TextView mSubject;
	@InjectView(R.id.et_locate_cp1)
	private TextView mLocation;
	@InjectView(R.id.et_age_cp1)
	private TextView mAge;
	@InjectView(R.id.et_style_cp1)
	private TextView mStyle;




	@InjectView(R.id.back_cp1)
	private ImageView mBack;
	@InjectView(R.id.et_liste_num_cp1)
	private EditText mListenerNum;
	@InjectView(R.id.et_student_num_cp1)
	private EditText mStudentNum;
	@InjectView(R.id.et_phone_cp1)
	private EditText mPhone;
	@InjectView(R.id.iv_down4_cp1)
	private ImageView mGetAge;
	@InjectView(R.id.iv_down3_cp1)
	private ImageView mGetStyle;
	@InjectView(R.id.iv_down2_cp1)
	private ImageView mGetSubject;
	@InjectView(R.id.et_teacher_cp12)
	private EditText mTeacher1;
	@InjectView(R.id.et_teacher_cp12)
	private EditText mClssname;
	@InjectView(R.id.tv_next_cp1)
	private TextView mNext;
	@InjectView(R.id.tv_independent_cp1)
	private TextView mIndepenent;
	@InjectView(R.id.tv_continue_cp1)
	private TextView mContinue;
	/**
	 * Stays null until the subject picker returns OK; next refuses to proceed while it is null,
	 * and it supplies Ts_id.
	 */
	private SubjectDetailResult mSubjectDetailResult;
	private AddressResult mAddressResult;
	private LessonTypeItem mLessonTypeItem;
	/**
	 * Blue marks the selected course type and black the other one.
	 */
	@InjectResource(R.drawable.round_blue)
	private Drawable blueRound;
	@InjectResource(R.drawable.round_black)
	private Drawable blackRound;

	@Override
	protected void onResume() {
		super.onResume();
		//如果有返回结果码，则退出当前页面，这个是在等待最后一个步骤执行结束之后的回退操作
		if (getIntent().hasExtra(KEY_RESULT)) {
			setResult(RESULT_OK);
			finish();
		}
	}
	/**
	 * Copies the form fields into the private "course" preferences.
	 */
	public void addInfoToXML()
	{
		// Reads the views again without trimming, so the stored values can keep spaces that the
		// extras drop.
		teacher=mTeacher.getText().toString();
		phone_num=mPhone.getText().toString();
		listen_num=mListenerNum.getText().toString();
		stu_num=mStudentNum.getText().toString();
		course_title=mClssname.getText().toString();
		subject=mSubject.getText().toString();
		location=mLocation.getText().toString();
		style=mStyle.getText().toString();
		age=mAge.getText().toString();

		// Each call overwrites the same keys, so only the latest draft survives; commit writes
		// synchronously before the next screen starts.
		SharedPreferences sharedPreferences=getSharedPreferences("course",MODE_PRIVATE); //私有数据
		SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
		editor.putString("course_title",course_title);
		editor.putString("Teacher",teacher);
		editor.putString("PhoneNum",phone_num);
		editor.putString("ListenerNum",listen_num);
		editor.putString("StuNum",stu_num);
		editor.putString("Subject",subject);
		editor.putString("Address", location);
		editor.putString("Style",style);
		editor.putString("Age",age);
		editor.putString("Type",Flag);
		editor.commit();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected views are used only after super.onCreate returns.
		mIndepenent.setOnClickListener(this);
		mContinue.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mClssname.setOnClickListener(this);
		mGetStyle.setOnClickListener(this);
		mGetSubject.setOnClickListener(this);
		mGetAge.setOnClickListener(this);
		mBack.setOnClickListener(this);
		initdata();
	}

	public void initdata() {
		// Prefill only; the user can still edit both fields.
		mTeacher.setText(BaseApplication.getInstance().getUserData().getReal_name());
		mPhone.setText(BaseApplication.getInstance().getUserData().getMobile_no());
	}
	@Override
	public void onClick(View v) {

			// 必须确保调用了mDrawables.setBounds()
			blackRound.setBounds(0, 0, blackRound.getMinimumWidth(), blackRound.getMinimumHeight());
			blueRound.setBounds(0, 0, blueRound.getMinimumWidth(), blueRound.getMinimumHeight());
		switch (v.getId()) {
			case R.id.back_cp1:
				finish();
				break;
			case R.id.tv_independent_cp1:
				// 必须确保调用了mDrawables.setBounds()
				mIndepenent.setCompoundDrawables(blueRound,null, null, null);
				mContinue.setCompoundDrawables(blackRound,null, null, null);
				Flag = "独立课程";
				break;
			case R.id.tv_continue_cp1:
					mIndepenent.setCompoundDrawables(blackRound,null, null, null);
					mContinue.setCompoundDrawables(blueRound,null, null, null);
					Flag = "连续课程";
					break;
			case R.id.iv_down2_cp1:
				Intent toSelectSubject = new Intent(this,SelectAddsubjectActivity.class);
				// Handled in onActivityResult, which fills subject and location from the returned
				// DATA extra.
				startActivityForResult(toSelectSubject,100);
				break;
			case R.id.iv_down3_cp1:
				// The dialog writes the chosen style straight into mStyle.
				new ClassStylePickDialogUtil(CoursePublishingActivity1.this,mStyle).showCustomDialog();
				break;
			case R.id.iv_down4_cp1:
				new SuitableAgePickDialogUtil(CoursePublishingActivity1.this,mAge).showCustomDialog();
				// Captures the text present when the dialog opens; the next button reads mAge
				// again, and that value is the one sent.
				age=mAge.getText().toString();
				break;
			case R.id.tv_next_cp1:
				// These locals shadow the fields of the same names; only age is assigned to its
				// field here.
				String teacher = mTeacher.getText().toString().trim();
				String phone_num = mPhone.getText().toString().trim();
				String listen_num = mListenerNum.getText().toString().trim();
				String stu_num = mStudentNum.getText().toString().trim();
				String course_title = mClssname.getText().toString().trim();
				String location = mLocation.getText().toString().trim();
				String style = mStyle.getText().toString().trim();
				age = mAge.getText().toString().trim();
				// Checks run in this order and each break leaves the switch, so only the first
				// missing item is reported; with an empty title and an empty phone, only the title
				// message shows.
				if ("".equals(course_title)) {
					showToast("请输入课程标题");
					break;
				}
				if ("".equals(teacher)) {
					showToast("请输入教师名字");
					break;
				}
				if ("".equals(phone_num)) {
					showToast("请输入电话号码");
					break;
				}
				if ("".equals(location)) {
					showToast("请输入上课地点");
					break;
				}
				if ("".equals(style)) {
					showToast("请选择授课方式");
					break;
				}
				if ("".equals(stu_num)) {
					showToast("请输入招生人数");
					break;
				}
				if ("".equals(listen_num)) {
					showToast("请输入试听人数");
					break;
				}
				if ("".equals(age)) {
					showToast("请选择适学年龄");
					break;
				}
				// A location typed by hand is not a picked subject.
				if (mSubjectDetailResult == null) {
					showToast("请选择科目");
					break;
				}
				// Extra keys are spelled as they stand, such as "Listent_num"; the receiving
				// screen must use the same spelling.
				Intent intent = new Intent(this, CoursePublishingActivity2.class);
				intent.putExtra("Teacher", teacher);
				intent.putExtra("Phone_num",phone_num);
				intent.putExtra("Listent_num",listen_num);
				intent.putExtra("Stu_num",stu_num);
				intent.putExtra("Style",style);
				intent.putExtra("Age",age);
				intent.putExtra("Course_title",course_title);
				intent.putExtra("Ts_id",mSubjectDetailResult.getTs_id());
				intent.putExtra("teach_type",Flag);
				// The whole picked subject object is passed along as well as its Ts_id.
				intent.putExtra("SUBJECT_DATA",mSubjectDetailResult);
				// Step 1's fields go into the "course" draft that the local publish writes out.
				addInfoToXML();
				// Request 300 lets a successful finish of step 2 close this screen too.
				startActivityForResult(intent, 300);
				break;
			default:
				break;
		}

	}
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so an earlier subject selection stays in place.
		if (resultCode==RESULT_OK){
			switch (requestCode){
				case 100:
					// The subject name and full address overwrite the subject and location views,
					// replacing any typed location.
					mSubjectDetailResult = (SubjectDetailResult)data.getExtras().get("DATA");
					mSubject.setText(mSubjectDetailResult.getSubject_name());
					mLocation.setText(mSubjectDetailResult.getFull_address());
					break;
				case 300:
					// Passes success up to this screen's own caller.
					setResult(RESULT_OK);
					finish();
					break;
			}
		}
	}
}
