/*
 * Shows a gender picker, updates the caller's TextView at once and saves the choice to the server,
 * putting the earlier text back if saving fails. showCustomDialog inflates and sizes the dialog,
 * finds its views and calls init. init records the current text in oldText and marks the matching
 * dot. A row tap closes the dialog and calls setImageAndText, which writes 男 or 女, swaps the dots
 * and calls modifyGender with code 1 or 2. The callback from modifyGender either stores the
 * returned user data or restores oldText.
 */
package com.obdadex.wyxunke.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.UserDetailModel;
import com.obdadex.xunke.ui.utils.Utils;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SexSelectDialogUtil {

	private Context context;
	private TextView textDialog;
	private ImageView mManF,mWomanF;//status对应性别
	private RelativeLayout mManRL, mWomanRL;
	private Button btn;
	View view;
	private Dialog dialog, mLoadDialog;
	private String oldText;//打开时显示的性别，未保存时恢复
	
	public SexSelectDialogUtil(Context _context, TextView _textDialog){
		this.context=_context;
		this.textDialog=_textDialog;
	}

	/**
	 * 初始化
	 */
	public void init() {
		String text = textDialog.getText().toString();
		oldText = text;
		// Only the exact labels 男 and 女 are recognised; any other text leaves both dots as the
		// layout defines them and still becomes oldText.
		if (text.equals("男")) {
			mWomanF.setImageResource(R.drawable.round_black);
			mManF.setImageResource(R.drawable.round_blue);
		} else if (text.equals("女")) {
			mManF.setImageResource(R.drawable.round_black);
			mWomanF.setImageResource(R.drawable.round_blue);
		}
	}

	public void showCustomDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Dialog width is the window width minus 120 pixels; a 1080-pixel window gives a 960-pixel
		// dialog, with the height wrapping the content.
		ViewGroup.LayoutParams mlayoutparams = new LinearLayout.LayoutParams(Utils.getWindowWidth(context)-120, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflated without a parent, so the sizing comes only from the LayoutParams given to
		// setContentView.
		view=LayoutInflater.from(context).inflate(R.layout.common_sex, null);
		dialog.setContentView(view,mlayoutparams);
		mManRL = (RelativeLayout) view.findViewById(R.id.man_csex);
		mWomanRL = (RelativeLayout) view.findViewById(R.id.woman_csex);
		mManF = (ImageView) view.findViewById(R.id.iv1_csex);
		mWomanF = (ImageView) view.findViewById(R.id.iv2_csex);
		btn = (Button) view.findViewById(R.id.cancel_csex);
		// Must run after the views are found, since it sets their images, and before any tap, so
		// that oldText holds the text from when the dialog opened.
		this.init();
		mManRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setImageAndText(1);
			}
		});

		mWomanRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				setImageAndText(2);
			}
		});

		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 根据按钮标签选择相应图片
	 * 
	 * @param flag
	 */
	public void setImageAndText(int flag) {
		// The code sent by modifyGender equals the flag: 1 for 男, 2 for 女.
		switch (flag) {
		case 1:
			textDialog.setText("男");
			mWomanF.setImageResource(R.drawable.round_black);
			mManF.setImageResource(R.drawable.round_blue);
			modifyGender("1");
			break;
		case 2:
			textDialog.setText("女");
			mManF.setImageResource(R.drawable.round_black);
			mWomanF.setImageResource(R.drawable.round_blue);
			modifyGender("2");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the logged-in user's token, read from BaseApplication, together with the code to
	 * editUserSex; the Retrofit Callback reports either success or failure.
	 */
	public void modifyGender(String sex) {
		// Text and markers are already changed; the text goes back to what it was when the dialog
		// opened if this request fails or returns a ret other than 1.
		ServiceApi.getConnection().editUserSex(
				BaseApplication.getInstance().getLoginData().getToken(), sex,
				new Callback<UserDetailModel>() {

					@Override
					public void failure(RetrofitError arg0) {
						dismissLoadDialog();
						textDialog.setText(oldText);
						showShortToast("网络连接异常，请检查");
					}

					@Override
					public void success(UserDetailModel arg0, Response arg1) {
						dismissLoadDialog();
						// A null body takes neither branch, so the new text stays and no message
						// appears.
						if(arg0!=null){
							// ret 1 means the change was saved, and the returned data replaces the
							// app's cached user data.
							if(arg0.getRet() == 1){
								BaseApplication.getInstance().setUserData(arg0.getData());
								showShortToast("修改成功");
							} else {
								textDialog.setText(oldText);
								showShortToast(arg0.getMsg());
							}
						}
					}
				});
	}
	protected void showShortToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any RuntimeException while creating or showing the loading dialog is printed and swallowed.
	 */
	protected void showLoadDialog(String msg) {
		try {
			mLoadDialog = DialogWidget.createDialog(context, "", msg);
			if (!mLoadDialog.isShowing()) {
				mLoadDialog.show();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	protected void dismissLoadDialog() {
		// The null check lets the callbacks call this even when no loading dialog was created.
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
	}
}
