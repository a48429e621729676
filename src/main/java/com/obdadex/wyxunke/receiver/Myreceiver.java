/*
 * Receives JPush broadcasts and turns custom messages and notifications into stored message
 * records. onReceive dispatches on the intent action. For received messages and notifications it
 * passes the message id, title, text and extra JSON to parseMessage with isFromBackGround false.
 * parseMessage reads content_type and the related id from the extra JSON and fills in a default
 * text when the message is empty. It then either opens the matching screen or calls
 * saveNotificationMessage. Saving writes a MessageItemModel to the database, then calls update on
 * every callback in the static list, which all receiver instances share.
 */
package com.obdadex.wyxunke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.main.MessageActivity;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.course.PredictDetailsActivity;
import com.obdadex.wyxunke.mine.wallet.CashActivity;
import com.obdadex.wyxunke.teacher.util.TimeUtils;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class Myreceiver extends BroadcastReceiver {
	private static final String TAG = "Jpush get message:";
	/**
	 * 保存监听器
	 */
	public static ArrayList<MessageCallback> list = new ArrayList<MessageCallback>();

	/**
	 * 推送消息接受回调
	 * 
	 */
	public static interface MessageCallback {
		/**
		 * 更新视图
		 */
		void update();
	}

	/**
	 * The list is static, so a callback stays registered beyond this receiver instance until
	 * removeMessageListener is called with it; adding the same object twice makes it be called
	 * twice per save.
	 */
	public void addMessageListener(MessageCallback item) {
		list.add(item);
	}

	/**
	 * ArrayList.remove drops only the first equal entry, so a callback added twice stays
	 * registered once.
	 */
	public void removeMessageListener(MessageCallback item) {
		list.remove(item);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction());
		// Registration id broadcasts are matched but nothing is done with them.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
			// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
			parseMessage(context,bundle.getString(JPushInterface.EXTRA_MSG_ID),
					bundle.getString(JPushInterface.EXTRA_TITLE),
					bundle.getString(JPushInterface.EXTRA_MESSAGE),
					bundle.getString(JPushInterface.EXTRA_EXTRA),false);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知");
			// Notifications take the same parse-and-save path as custom messages, so both end up
			// in the stored message list.
			parseMessage(context,bundle.getString(JPushInterface.EXTRA_MSG_ID),
					bundle.getString(JPushInterface.EXTRA_TITLE),
					bundle.getString(JPushInterface.EXTRA_MESSAGE),
					bundle.getString(JPushInterface.EXTRA_EXTRA),false);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// Opening a notification only logs; onReceive never calls parseMessage with
			// isFromBackGround true.
			System.out.println("用户点击打开了通知");
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	/**
	 * 解析推送消息
	 */
	public void parseMessage(Context context,String msgId,String title,String msg,String extradata,boolean isFromBackGround){
		// content_type keeps notification_type when the extra has no content_type key; an
		// unrecognised content_type is kept as given, with empty ids.
		String content_type  = "notification_type";
		String orders_id = "";
		String appraise_id = "";
		try {
			// Malformed extra JSON throws JSONException, which is caught below, so the values read
			// so far stand and the message is still handled.
			JSONObject object = new JSONObject(extradata);
			if(object.has("content_type")){
				content_type = object.getString("content_type");
				if(content_type.equals("pay_finish")){
					//支付成功之后
					if(TextUtils.isEmpty(msg)){
						msg = "您有一条订单支付成功消息！";
					}
					// getString throws when the key is missing, so the default text set above is
					// kept while orders_id stays empty.
					orders_id = object.getString("orders_id");
				}else if(content_type.equals("order_cancel")){
					//订单被取消
					if(TextUtils.isEmpty(msg)){
						msg = "您有一条上订单取消消息！";
					}
					orders_id = object.getString("orders_id");
				}else if(content_type.equals("goclass")){
					//上课信息
					if(TextUtils.isEmpty(msg)){
						msg = "您有一条上课提醒消息！";
					}
					// Example: extra {"content_type":"goclass","course_id":"12"} with an empty msg
					// gives msg "您有一条上课提醒消息！" and orders_id "12"; goclass and advance store their
					// course_id or tr_id in orders_id.
					orders_id = object.getString("course_id");
				}else if(content_type.equals("advance")){
					//提现信息
					if(TextUtils.isEmpty(msg)){
						msg = "您有一条提现消息！";
					}
					orders_id = object.getString("tr_id");
				}else if(content_type.equals("appraise")){
					//评论信息
					if(TextUtils.isEmpty(msg)){
						msg = "您有一条评论消息！";
					}
					orders_id = object.getString("orders_id");
					// appraise is the only type that also fills appraise_id.
					appraise_id = object.getString("appraise_id");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The background path saves nothing; it only opens a screen, and returns early when
		// orders_id is empty.
		if(isFromBackGround){
			// 没有订单或消息类型时，直接返回
			if(TextUtils.isEmpty(orders_id) || TextUtils.isEmpty(content_type))
				return;
			if(content_type.equals("pay_finish")){
				Intent toPreDetail = new Intent(context,PredictDetailsActivity.class);
				// A receiver context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				toPreDetail.putExtra("ORDER_ID", orders_id);
				context.startActivity(toPreDetail);
			}else if(content_type.equals("order_cancel")){
				//订单被取消
				Intent toPreDetail = new Intent(context, PredictDetailsActivity.class);
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				toPreDetail.putExtra("ORDER_ID", orders_id);
				context.startActivity(toPreDetail);
			}else if(content_type.equals("goclass")){
				//上课信息
				Intent toPreDetail = new Intent(context, MyCourseActivity.class);
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toPreDetail);
			}else if(content_type.equals("advance")){
				//提现信息
				Intent toPreDetail = new Intent(context, CashActivity.class);
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toPreDetail);
			}else if(content_type.equals("appraise")){
				//评论信息
				Intent toPreDetail = new Intent(context, MyCourseActivity.class);
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Appraisals open MyCourseActivity with PAGE 2, while goclass opens it with no
				// extra.
				toPreDetail.putExtra("PAGE", 2);
				context.startActivity(toPreDetail);
			}else if(content_type.equals("notification_type")){
				//消息信息
				Intent toPreDetail = new Intent(context,MessageActivity.class);
				toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(toPreDetail);
			}
		}else{
			// content_type and the two ids are saved as the record's content_type, extra1 and
			// extra2.
			saveNotificationMessage(context, msgId, title, msg, content_type,orders_id,appraise_id);
		}
	}
	
	/**
	 * 解析到推送消息之后进行保存，并且进行接口回调进行更新
	 */
	public void saveNotificationMessage(Context context,String msgId,String title,String msg,String contentType,String orders_id,String appraise_id){
		MessageItemModel item = new MessageItemModel();
		item.setMessage_id(msgId);
		item.setTitle(title);
		item.setContent(msg);
		item.setContent_type(contentType);
		item.setExtra1(orders_id);
		item.setExtra2(appraise_id);
		// Each new record is saved with status 1.
		item.setStatus(1);
		// The time is read once, so create and receive time are always equal.
		String time = TimeUtils.formatSystemTime();
		item.setCreate_time(time);
		item.setReceive_time(time);
		// 保存数据
		MessageDBManager.getInstance(context).save(item);
		// 保存之后进行逐个通知更新
		for(MessageCallback event : list){
			// Callbacks run in registration order on the thread running this method; update must
			// not add or remove listeners, since the list is being iterated.
			event.update();
		}
	}
}
