/*
 * Shows one student appraisal and lets the teacher post a reply to it. onCreate reads a
 * CommentItemModel from the intent extra under KEY_DATA. It fills the name, date, text, star row,
 * score label and up to five photos from that model's appraisal, then wires the back and reply
 * buttons. Tapping reply with non-empty text shows a progress dialog and calls ServiceApi.Reply
 * with the login token, the typed text and the appraisal id. callback then closes the dialog; on
 * ret 1 with data it sets RESULT_OK and finishes.
 */
package com.obdadex.wyxunke.mine.course;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.function.SetLevelStars;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AppraiseImageItem;
import com.obdadex.xunke.models.AppraiseItemModel;
import com.obdadex.xunke.models.CommentItemModel;
import com.obdadex.xunke.models.ReplayDataModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_replycommond)
public class ReplyCommondActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The caller must put a CommentItemModel under this key, because onCreate uses it at once with
	 * no null check.
	 */
	public static final String KEY_DATA = "DATA";
	@InjectView(R.id.iv_back_rc)
	private ImageView mBack;
	@InjectView(R.id.et_reply_rc)
	private EditText mContextReply;
	@InjectView(R.id.tv_reply_rc)
	private TextView mReply;
	@InjectView(R.id.tv_stuname_rc)
	private TextView mStuName;
	@InjectView(R.id.time_commond_rc)
	private TextView mTime;
	@InjectView(R.id.tv_commond_rc)
	private TextView mCommond;
	@InjectView(R.id.iv_star1_rc)
	private ImageView mStar1;
	@InjectView(R.id.iv_star2_rc)
	private ImageView mStar2;
	@InjectView(R.id.iv_star3_rc)
	private ImageView mStar3;
	@InjectView(R.id.iv_star4_rc)
	private ImageView mStar4;
	@InjectView(R.id.iv_star5_rc)
	private ImageView mStar5;
	@InjectView(R.id.tv_level_rc)
	private TextView mLevel;
	@InjectView(R.id.photo1_rc)
	private ImageView mPhoto1;
	@InjectView(R.id.photo2_rc)
	private ImageView mPhoto2;
	@InjectView(R.id.photo3_rc)
	private ImageView mPhoto3;
	@InjectView(R.id.photo4_rc)
	private ImageView mPhoto4;
	@InjectView(R.id.photo5_rc)
	private ImageView mPhoto5;
	/**
	 * Created anew on each reply tap; both callback paths dismiss it only if it is still showing.
	 */
	private Dialog dialog;
	private CommentItemModel mCommentItemModel;
	private AppraiseItemModel mAppraiseItemModel;
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Shared by every reply request. On failure only the dialog is closed, with no message, and
	 * the typed text stays so the user can tap reply again.
	 */
	public Callback<ReplayDataModel> callback = new Callback<ReplayDataModel>() {
		@Override
		public void failure(RetrofitError error) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		public void success(ReplayDataModel result, Response response) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Only ret 1 with non-null data counts as accepted; in both branches the server's
			// message is toasted.
			if (result.getRet() == 1 && result.getData() != null) {
				Toast.makeText(getActivity(), result.getMsg(), 100).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(getActivity(), result.getMsg(), 100).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every field filled below comes from this appraisal, so it must be present in the extra.
		mCommentItemModel = (CommentItemModel) getIntent().getExtras().get(KEY_DATA);
		mAppraiseItemModel = mCommentItemModel.getAppraise();

		mStuName.setText(mAppraiseItemModel.getReal_name());
		mTime.setText(mAppraiseItemModel.getDate_added());
		mCommond.setText(mAppraiseItemModel.getContent());
		onclick();
		// The order matters: setImageData matches images to these views by index, so mPhoto1 gets
		// the first image.
		imageViews.add(mPhoto1);
		imageViews.add(mPhoto2);
		imageViews.add(mPhoto3);
		imageViews.add(mPhoto4);
		imageViews.add(mPhoto5);
		// The appraisal's score feeds both the star row and the level label.
		String score = mAppraiseItemModel.getScore();
		// The score goes in as a string; "" + score turns a null score into the text "null"
		// instead of passing null.
		SetLevelStars mSetStars = new SetLevelStars(this, mStar1, mStar2, mStar3, mStar4, mStar5, "" + score);
		mSetStars.setStar();
		mLevel.setText(score);
		setImageData(mAppraiseItemModel.getImages());
	}

	/**
	 * Resets all five views to hidden with the placeholder drawable, then shows one view per image
	 * by index. With three images, views 0 to 2 become visible and load those URLs through the
	 * circular-bitmap loader, and views 3 and 4 stay hidden. Images past the fifth are ignored,
	 * and a null or empty list leaves all five hidden.
	 */
	public void setImageData(ArrayList<AppraiseImageItem> imgs) {
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setVisibility(View.INVISIBLE);
			imageViews.get(i).setImageResource(R.drawable.photography);
		}
		if (imgs == null || imgs.size() == 0)
			return;
		for (int i = 0; i < imageViews.size(); i++) {
			if (i < imgs.size()) {
				imageViews.get(i).setVisibility(View.VISIBLE);
				DownLoadManager.getInstance(this).getFinalCircleBitmap().display(imageViews.get(i), imgs.get(i).getImage_url());
			} else {
				imageViews.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Registers this activity as the click handler for back and reply; onClick tells them apart by
	 * view id.
	 */
	public void onclick() {
		mBack.setOnClickListener(this);
		mReply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_rc:
			finish();
			break;
		case R.id.tv_reply_rc:
			// Blank input only shows a toast and sends nothing, so no dialog is opened.
			if (TextUtils.isEmpty(mContextReply.getText().toString())) {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
			dialog = DialogWidget.createDialog(this, "", "正在提交评论");
			dialog.show();
			// The request runs asynchronously, and its result arrives in callback, which is
			// responsible for closing the dialog.
			ServiceApi.getConnection().Reply(BaseApplication.getInstance().getLoginData().getToken(), mContextReply.getText().toString(), mAppraiseItemModel.getAppraise_id(), callback);
			break;
		}
	}
}
