/*
 * Edits one field of the user's profile in a single text box. The KEY_PARAM extra chooses the
 * field, and KEY_DATA gives the current value for the hint. init sets the title and line count for
 * that field. On save, onClick checks that the text is not empty, then either sends it to the
 * server through userCallback or writes it into the user data cached in BaseApplication. Both
 * paths end with RESULT_OK for the caller.
 */
package com.obdadex.wyxunke.teacher;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.UserDetailModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_user_edit)
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back_achi)
	private ImageView mBack;
	@InjectView(R.id.tv_save_achi)
	private TextView mSave;
	@InjectView(R.id.et_content_achi)
	private EditText mContent;
	@InjectView(R.id.title)
	private TextView title;

	/**
	 * Values for KEY_PARAM. Each one picks a title in init and a branch on save.
	 */
	public static final String EDIT_REALNAME = "EDIT_REALNAME";
	public static final String EDIT_MOBILE = "EDIT_MOBILE";
	public static final String EDIT_EMAIL = "EDIT_EMAIL";
	public static final String EDIT_SCHOOL = "EDIT_SCHOOL";
	public static final String EDIT_PROFESSIONAL = "EDIT_PROFESSIONAL";
	public static final String EDIT_DEGREE = "EDIT_DEGREE";
	public static final String EDIT_TEACHERAGE = "EDIT_TEACHERAGE";
	public static final String EDIT_ORGANIZATION = "EDIT_ORGANIZATION";
	public static final String EDIT_TEACHER_RESULT = "EDIT_TEACHER_RESULT";
	public static final String EDIT_BRIEF = "EDIT_BRIEF";
	public static final String KEY_PARAM = "PARAM";
	public static final String KEY_DATA = "DATA";

	/**
	 * Read in init and compared with equals in both methods, so the starting intent must supply
	 * it.
	 */
	private String param;
	private String data;
	private DatabaseHelper database;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_achi:
				finish();
				break;
			case R.id.tv_save_achi:
				String content = mContent.getText().toString();
				if (TextUtils.isEmpty(content)) {
					showShortToast("请输入内容");
				} else {
					// Only real name, mobile and email go to the server; userCallback takes the
					// server's copy of the user data and closes the screen once it is saved. All
					// other fields change the local user data only.
					if (param.equals(EDIT_REALNAME)) {
						// The break leaves the switch before setResult and finish. Without it, the
						// screen would close before the server answers.
						ServiceApi.getConnection().editUserRealName( BaseApplication.getInstance().getLoginData().getToken(),content, userCallback);
						break;
					} else if (param.equals(EDIT_MOBILE)) {
						ServiceApi.getConnection().editUserMobile( BaseApplication.getInstance().getLoginData().getToken(),content, userCallback);
						break;
					} else if (param.equals(EDIT_EMAIL)) {
						ServiceApi.getConnection().editUserEmail(BaseApplication.getInstance().getLoginData().getToken(),content, userCallback);
						break;
					} else if (param.equals(EDIT_SCHOOL)) {
						// The text is stored as typed, without trimming.
						BaseApplication.getInstance().getUserData().setSchool(content);
					} else if (param.equals(EDIT_PROFESSIONAL)) {
						BaseApplication.getInstance().getUserData().setProfessional(content);
					} else if (param.equals(EDIT_DEGREE)) {
						BaseApplication.getInstance().getUserData().setDegree(content);
					} else if (param.equals(EDIT_TEACHERAGE)) {
						BaseApplication.getInstance().getUserData().setTeach_age(content);
					} else if (param.equals(EDIT_ORGANIZATION)) {
						BaseApplication.getInstance().getUserData().setOrganization(content);
					} else if (param.equals(EDIT_BRIEF)) {
						BaseApplication.getInstance().getUserData().setBrief(content);
					} else if (param.equals(EDIT_TEACHER_RESULT)) {
						BaseApplication.getInstance().getUserData().setTeach_result(content);
					}
					// The local fields finish here with RESULT_OK. An unrecognised param changes
					// nothing but still returns RESULT_OK.
					setResult(RESULT_OK);
					finish();
				}

				break;
			default:
				break;
		}
	}

	@SuppressLint("NewApi")
	public void init() {
		param = getIntent().getExtras().getString(KEY_PARAM);
		data = getIntent().getExtras().getString(KEY_DATA);
		// The current value is only a hint, so the box starts empty and saving needs the whole
		// value typed again. An empty or missing value shows a generic hint.
		mContent.setHint(TextUtils.isEmpty(data)?"输入内容":data);

		// Single-line fields get at least one line. EDIT_DEGREE sets no line count, so it keeps
		// the layout's setting. Brief and teaching result are fixed at seven lines.
		if (param.equals(EDIT_REALNAME)) {
			title.setText("编辑姓名");
			mContent.setMinLines(1);

		} else if (param.equals(EDIT_MOBILE)) {
			title.setText("编辑电话");
			mContent.setMinLines(1);
        } else if (param.equals(EDIT_EMAIL)) {
            title.setText("编辑邮箱");
            mContent.setMinLines(1);
        } else if (param.equals(EDIT_SCHOOL)) {
            title.setText("编辑院校");
            mContent.setMinLines(1);
        } else if (param.equals(EDIT_PROFESSIONAL)) {
            title.setText("编辑专业");
            mContent.setMinLines(1);
        } else if (param.equals(EDIT_DEGREE)) {
            title.setText("编辑学历");
        } else if (param.equals(EDIT_TEACHERAGE)) {
            title.setText("编辑教龄");
            mContent.setMinLines(1);
        } else if (param.equals(EDIT_ORGANIZATION)) {
            title.setText("我的机构");
            mContent.setMinLines(1);
        } else if (param.equals(EDIT_BRIEF)) {
            title.setText("个人简历");
            mContent.setMinLines(7);
            mContent.setMaxLines(7);
        } else if (param.equals(EDIT_TEACHER_RESULT)) {
            title.setText("教学成果");
            mContent.setMinLines(7);
            mContent.setMaxLines(7);

        }
	}

	/**
	 * Serves the three server edits. A null result only dismisses the dialog and leaves the screen
	 * open.
	 */
	private Callback<UserDetailModel> userCallback = new Callback<UserDetailModel>() {
		@Override
		public void failure(RetrofitError error) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}
		@Override
		public void success(UserDetailModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					// Replaces the whole cached user data with the server copy, which holds the
					// new value.
					BaseApplication.getInstance().setUserData(result.getData());
					showShortToast("修改成功");
					setResult(RESULT_OK);
					finish();
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}
	};
}
