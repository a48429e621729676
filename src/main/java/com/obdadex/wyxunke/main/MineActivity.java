/*
 * The "mine" tab. It shows the teacher's name and avatar from BaseApplication's user data and
 * sends taps on its rows to other screens. Listeners are set once after views are injected, while
 * the name and avatar are refreshed on every resume. A single onClick switch on the view id serves
 * the message icon and all the rows.
 */
package com.obdadex.wyxunke.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.function.SafeDecodeStream;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.mine.MyAddressActivity;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.MySubjectActivity;
import com.obdadex.wyxunke.mine.MyWalletActivity;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_mine)
@SuppressLint("SdCardPath")
public class MineActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.tv_name_mine) private TextView mName;
	@InjectView(R.id.iv_myhead_mine) private ImageView mPhoto;
	
	@InjectView(R.id.rl_mycourse_mine) private RelativeLayout mMyCourse;
	@InjectView(R.id.rl_mysubject_mine) private RelativeLayout mMySubject;
	@InjectView(R.id.rl_mywallet_mine) private RelativeLayout mMyWallet;
	@InjectView(R.id.rl_myadress_mine) private RelativeLayout mMyAdress;
	@InjectView(R.id.rl_mymessage_mine) private RelativeLayout mMyMessage;
	@InjectView(R.id.rl_myinfo_mine) private RelativeLayout mMyInfo;
	@InjectView(R.id.rl_contact_mine) private RelativeLayout mContact;
	@InjectView(R.id.rl_commonset_mine) private RelativeLayout mMyCommonset;


	@InjectView(R.id.message_mine) private ImageView mMessage;
	@InjectView(R.id.iv1_star_mine) private ImageView mStar1;
	@InjectView(R.id.iv2_star_mine) private ImageView mStar2;
	@InjectView(R.id.iv3_star_mine) private ImageView mStar3;
	@InjectView(R.id.iv4_star_mine) private ImageView mStar4;
	@InjectView(R.id.iv5_star_mine) private ImageView mStar5;
	@InjectView(R.id.star_commond_mine) private TextView mMarks;

	private SafeDecodeStream sds;
	private String level;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected during super.onCreate, so setclick must stay after it.
		setclick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the tab is back in front, so a changed name or avatar shows.
		init();
	}

	public void setclick(){
		mMessage.setOnClickListener(this);
		mMyCourse.setOnClickListener(this);
		mMySubject.setOnClickListener(this);
		mMyWallet.setOnClickListener(this);
		mMyAdress.setOnClickListener(this);
		mMyMessage.setOnClickListener(this);
		mMyInfo.setOnClickListener(this);
		mContact.setOnClickListener(this);
		mMyCommonset.setOnClickListener(this);
	}
	public void init(){
		// TextUtils.isEmpty covers both null and an empty string, so either falls back to the
		// built-in head image. Otherwise DownLoadManager's circle-bitmap loader shows the small
		// avatar from its URL.
		if(!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getAvatar_small())){
			DownLoadManager.getInstance(this)
			.getFinalCircleBitmap().display(mPhoto, BaseApplication.getInstance().getUserData().getAvatar_small());
		}else{
			mPhoto.setImageResource(R.drawable.flag_my_head);
		}
		// getUserData() is called with no null check, so user data has to be present whenever this
		// tab resumes.
		mName.setText(BaseApplication.getInstance().getUserData().getReal_name());
	}
	public void setHeadPhoto(String img){
		
	}
	
	@Override
	public void onClick(View v) {
		// Most targets open with a plain Intent and no extras. The message icon and the address
		// row use the base class's startActivity(Class) helper instead.
		switch (v.getId()) {
		case R.id.message_mine:
			startActivity(MessageActivity.class);
			break;
		case R.id.rl_mycourse_mine:
			// This opens without PAGE. MessageActivity passes PAGE 2 for appraise messages.
			Intent toCourse = new Intent(this,MyCourseActivity.class);
			startActivity(toCourse);
			break;
		case R.id.rl_mysubject_mine:
			Intent toSubject = new Intent(this,MySubjectActivity.class);
			startActivity(toSubject);
			break;
		case R.id.rl_mywallet_mine:
			Intent toWallet = new Intent(this,MyWalletActivity.class);
			startActivity(toWallet);
			break;
		case R.id.rl_myadress_mine:
			startActivity(MyAddressActivity.class);
			break;
		case R.id.rl_mymessage_mine:
			// This row only shows a short toast with its label. It does not open MessageActivity
			// the way the message icon does.
			Toast.makeText(this, "我的消息", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_myinfo_mine:
			Intent toInfo = new Intent(this,PersonInfoActivity.class);
			startActivity(toInfo);
			break;
		case R.id.rl_contact_mine:
			Intent toHelp = new Intent(this,HelpActivity.class);
			startActivity(toHelp);
			break;
		case R.id.rl_commonset_mine:
			Intent toComset = new Intent(this,CommonSetActivity.class);
			startActivity(toComset);
			break;
		}
	}

}
