/*
 * Shows six notification switches whose states live on a server, which is reached through
 * ServiceApi with the login token. onCreate wires the click listeners, draws placeholder icons
 * with init, then asks the server for the stored values, which overwrite the fields and icons on
 * success. Each click flips one field and icon, then submit sends all six states as ON or OFF and
 * re-queries, so the screen settles on what the server holds. The first switch also shows or hides
 * llyCommunisteBar.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonDataModel;
import com.obdadex.xunke.models.MessageSetResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message_set2)
public class MessageSetActivity2 extends BaseActivity {
	/**
	 * Local copies of the six switch states. They start false and are the values that submit
	 * sends.
	 */
	private boolean isNotificaitonShequ, isNotificationLesson,
			isNotificationBook, isNotificationCash, isNotificationComment,
			isNotificationSms;

	@InjectView(R.id.back_ms)
	private ImageView mBack;

	@InjectView(R.id.iv_notification_shequ)
	private ImageView ivNotificaitonShequ;

	@InjectView(R.id.iv_notification_lesson)
	private ImageView ivNotificatonLesson;

	@InjectView(R.id.iv_notification_book)
	private ImageView ivNotificationBook;

	@InjectView(R.id.iv_notification_cash)
	private ImageView ivNotificatonCash;

	@InjectView(R.id.iv_notification_comment)
	private ImageView ivNotificaitonComment;

	@InjectView(R.id.iv_notification_sms)
	private ImageView ivNotificatonSms;

	@InjectView(R.id.lly_communiste_bar)
	private LinearLayout llyCommunisteBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEvent();
		init();
		queryMessageSet();
	}

	public void init() {
		// Every icon shows on_flag, and the flags follow it, until queryMessageSet succeeds.
		isNotificaitonShequ = setClickChange(ivNotificaitonShequ, isNotificaitonShequ);
		isNotificationLesson = setClickChange(ivNotificatonLesson, isNotificationLesson);
		isNotificationBook = setClickChange(ivNotificationBook, isNotificationBook);
		isNotificationCash = setClickChange(ivNotificatonCash, isNotificationCash);
		isNotificationComment = setClickChange(ivNotificaitonComment, isNotificationComment);
		isNotificationSms = setClickChange(ivNotificatonSms, isNotificationSms);
	}

	/**
	 * Returns the opposite of flag and draws the icon for it; used for user clicks and for init.
	 */
	public Boolean setClickChange(ImageView mImg, Boolean flag) {
		if (flag) {
			mImg.setImageDrawable(getResources().getDrawable(
					R.drawable.off_flag));
			return false;
		} else {
			mImg.setImageDrawable(getResources().getDrawable(
					R.drawable.on_flag));
			return true;
		}
	}

	/**
	 * Draws the icon for flag and returns flag unchanged; used to apply server values.
	 */
	public Boolean initClickChange(ImageView mImg, Boolean flag) {
		if (flag) {
			mImg.setImageDrawable(getResources().getDrawable(
					R.drawable.on_flag));
			return true;
		} else {
			mImg.setImageDrawable(getResources().getDrawable(
					R.drawable.off_flag));
			return false;
		}
	}

	public void setEvent() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ivNotificaitonShequ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificaitonShequ = setClickChange(ivNotificaitonShequ,
						isNotificaitonShequ);
				// Only this switch drives llyCommunisteBar, which stays visible while it is on;
				// queryMessageSet applies the same rule to the stored value.
				if (isNotificaitonShequ) {
					llyCommunisteBar.setVisibility(View.VISIBLE);
				} else {
					llyCommunisteBar.setVisibility(View.GONE);
				}
				// A click made before the first query answers sends the other switches'
				// placeholder values from init, which are all on.
				submit();
			}

		});

		ivNotificationBook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificationBook = setClickChange(ivNotificationBook,
						isNotificationBook);
				submit();
			}

		});
		ivNotificatonCash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificationCash = setClickChange(ivNotificatonCash,
						isNotificationCash);
				submit();
			}

		});
		ivNotificaitonComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificationComment = setClickChange(ivNotificaitonComment,
						isNotificationComment);
				submit();
			}

		});
		ivNotificatonLesson.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificationLesson = setClickChange(ivNotificatonLesson,
						isNotificationLesson);
				submit();
			}

		});
		ivNotificatonSms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isNotificationSms = setClickChange(ivNotificatonSms,
						isNotificationSms);
				submit();
			}

		});
	}

	/**
	 * Loads the stored states. Only a reply with ret 1 and non-null data changes anything; any
	 * other reply leaves the fields and icons as they were.
	 */
	public void queryMessageSet() {
		ServiceApi
				.getConnection()
				.queryMessageSet(
						BaseApplication.getInstance().getLoginData().getToken(),
						new Callback<CommonDataModel<MessageSetResult>>() {

							@Override
							public void success(
									CommonDataModel<MessageSetResult> arg0,
									Response arg1) {

								if (arg0.getRet() == 1
										&& arg0.getData() != null) {
									// Each field maps from one reply field: shequ from msg_power,
									// lesson from msg_goclass, book from msg_pay_finish, cash from
									// msg_advance, comment from msg_apraise and sms from
									// sms_power. Only the exact text ON counts as on, so on or OFF
									// gives false.
									isNotificaitonShequ = initClickChange(
											ivNotificaitonShequ, arg0.getData()
													.getMsg_power().equals("ON"));
									if (isNotificaitonShequ) {
										llyCommunisteBar
												.setVisibility(View.VISIBLE);
									} else {
										llyCommunisteBar
												.setVisibility(View.GONE);
									}
									isNotificationLesson = initClickChange(
											ivNotificatonLesson, arg0.getData()
													.getMsg_goclass().equals("ON"));
									isNotificationBook = initClickChange(
											ivNotificationBook, arg0.getData()
													.getMsg_pay_finish().equals("ON"));
									isNotificationCash = initClickChange(
											ivNotificatonCash, arg0.getData()
													.getMsg_advance().equals("ON"));
									isNotificationComment = initClickChange(
											ivNotificaitonComment, arg0
													.getData().getMsg_apraise()
													.equals("ON"));
									isNotificationSms = initClickChange(
											ivNotificatonSms, arg0.getData()
													.getSms_power().equals("ON"));
								}
							}

							@Override
							public void failure(RetrofitError arg0) {
								// On a network failure the fields and icons keep their current
								// values and only a dialog is shown.
								showPromptDialog("网络连接异常，请检查");
							}
						});
	}

	public void submit() {
		// All six states are passed by position in the order shequ, book, comment, cash, lesson,
		// sms, which differs from the field order, so the positions must be kept when editing. For
		// example, with only shequ on, the call sends ON, OFF, OFF, OFF, OFF, OFF.
		ServiceApi.getConnection().setMessageSET(
				BaseApplication.getInstance().getLoginData().getToken(),
						isNotificaitonShequ?"ON":"OFF", isNotificationBook?"ON":"OFF", isNotificationComment?"ON":"OFF", isNotificationCash?"ON":"OFF",
								isNotificationLesson?"ON":"OFF", isNotificationSms?"ON":"OFF",
				new Callback<CommonDataModel<String>>() {

					@Override
					public void success(CommonDataModel<String> arg0,
							Response arg1) {
						// The server's message is shown as a toast only when ret is 1.
						if (arg0.getRet() == 1) {
							showShortToast(arg0.getMsg());
						}
						// Re-queries whatever ret says, so the icons end up showing the server's
						// stored values. A failure re-queries too.
						queryMessageSet();
					}

					@Override
					public void failure(RetrofitError arg0) {
						queryMessageSet();
					}
				});
	}
}
