/*
 * Lists stored messages from MessageDBManager and works in two modes. In normal mode, tapping a
 * message opens a screen chosen by its content type and marks it read. In edit mode, tapping
 * toggles the message's selection, and a bottom bar offers mark-all-read, select-all and delete.
 * mlist is the list the adapter shows, so changes to it take effect once the adapter is notified.
 * While resumed, the activity is in Myreceiver.list, and its update reloads everything.
 */
package com.obdadex.wyxunke.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.adapter.MessageAdapter;
import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.course.PredictDetailsActivity;
import com.obdadex.wyxunke.mine.wallet.CashActivity;
import com.obdadex.wyxunke.receiver.Myreceiver;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements View.OnClickListener , Myreceiver.MessageCallback{
	@InjectView(R.id.iv_back_msg)private ImageView ivBack;
	@InjectView(R.id.listview_msg)private ListView mListview;
	@InjectView(R.id.tv_edit_msg)private TextView mEdit;
	@InjectView(R.id.tv_read_msg)private TextView mRead;
	@InjectView(R.id.tv_pickall_msg)private TextView mPickAll;
	@InjectView(R.id.tv_delete_msg)private TextView mDelete;
	@InjectView(R.id.ll_bottom_msg)private LinearLayout mBottom;
	/**
	 * This same list object is handed to MessageAdapter, so the code fills it in place and never
	 * replaces it.
	 */
	private ArrayList<MessageItemModel> mlist = new ArrayList<MessageItemModel>();
	private MessageAdapter msgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setClick();
		msgAdapter = new MessageAdapter(this, mlist);
		mListview.setAdapter(msgAdapter);
		setlist();
	}
	
	public void setClick(){
		mEdit.setOnClickListener(this);
		mRead.setOnClickListener(this);
		mPickAll.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// In edit mode a tap only flips the item's selection. Nothing is opened or marked
				// read.
				if(msgAdapter.isEdit()){
					mlist.get(position).setSelect(!mlist.get(position).isSelect());
					msgAdapter.notifyDataSetChanged();
				}else{
					// content_type picks the target. pay_finish and order_cancel open order
					// details with extra1 as ORDER_ID, goclass opens my courses, advance opens
					// cash, and appraise opens my courses with PAGE 2. Any other type opens
					// nothing but is still marked below.
					if(mlist.get(position).getContent_type().equals("pay_finish")){
						Intent toPreDetail = new Intent(getActivity(),PredictDetailsActivity.class);
						toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toPreDetail.putExtra("ORDER_ID", mlist.get(position).getExtra1());
						startActivity(toPreDetail);
					}else if(mlist.get(position).getContent_type().equals("order_cancel")){
						Intent toPreDetail = new Intent(getActivity(),PredictDetailsActivity.class);
						toPreDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toPreDetail.putExtra("ORDER_ID", mlist.get(position).getExtra1());
						startActivity(toPreDetail);
					}else if(mlist.get(position).getContent_type().equals("goclass")){
						Intent toCourse = new Intent(getActivity(),MyCourseActivity.class);
						toCourse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(toCourse);
					}else if(mlist.get(position).getContent_type().equals("advance")){
						Intent toCash = new Intent(getActivity(),CashActivity.class);
						toCash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(toCash);
					}else if(mlist.get(position).getContent_type().equals("appraise")){
						Intent toCourse = new Intent(getActivity(),MyCourseActivity.class);
						toCourse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toCourse.putExtra("PAGE", 2);
						startActivity(toCourse);
					}
					// Status 0 is the same value setRead writes. It is set on the in-memory item
					// and saved to the database before the list redraws.
					mlist.get(position).setStatus(0);
					MessageDBManager.getInstance(MessageActivity.this).update(mlist.get(position));
					msgAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded before the activity joins Myreceiver.list. onPause removes it, so
		// the activity is in that list only between resume and pause.
		setlist();
		Myreceiver.list.add(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Myreceiver.list.remove(this);
	}

	public void setEdit(){
		String str = mEdit.getText().toString();
		// The button's label holds the mode state: 编辑 enters edit mode and shows the bottom bar,
		// and 取消 leaves it. Any other label does nothing.
		if(str.equals("编辑")){
			mEdit.setText("取消");
			mBottom.setVisibility(View.VISIBLE);
			msgAdapter.setEdit(true);
		}else if(str.equals("取消")){
			mEdit.setText("编辑");
			mBottom.setVisibility(View.GONE);
			msgAdapter.setEdit(false);
		}
	}
	public void setlist(){
		// The back listener is set again on every reload. It only finishes the activity.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Reloads everything from the database and leaves edit mode, with its button label and
		// bottom bar. This runs on create, on resume and on every receiver update, so selections
		// made in edit mode are dropped each time.
		mlist.clear();
		mlist.addAll(MessageDBManager.getInstance(this).findAll());
		msgAdapter.setEdit(false);
		mEdit.setText("编辑");
		mBottom.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_msg:
			setEdit();
			break;
		case R.id.tv_read_msg:
			setRead();
			break;
		case R.id.tv_delete_msg:
			deleteItem();
			break;
		case R.id.tv_pickall_msg:
			pickAll();
			break;
		}
	}

	/**
	 * Every loaded message, selected or not, gets status 0, with one database update per item.
	 */
	public void setRead(){
		for(MessageItemModel item : mlist){
			item.setStatus(0);
			MessageDBManager.getInstance(this).update(item);
		}
		msgAdapter.notifyDataSetChanged();
	}

	/**
	 * This selects all items. Taps in edit mode then toggle single items back.
	 */
	public void pickAll(){
		for(MessageItemModel model : mlist){
			model.setSelect(true);
		}
		msgAdapter.notifyDataSetChanged();
	}

	public void deleteItem(){
		// Deleting while walking by index: after a removal, x-- makes the next step look at the
		// same index, which now holds the following item. For example, with A and B selected and C
		// not: x=0 deletes A, so B moves to 0; x goes back to 0 and deletes B; then C at 0 is
		// kept.
		for(int x = 0; x<mlist.size();x++){
			if(mlist.get(x).isSelect()){
				MessageDBManager.getInstance(this).delete(mlist.get(x).getId());
				mlist.remove(mlist.get(x));
				x--;
			}
		}
		msgAdapter.notifyDataSetChanged();
	}

	@Override
	public void update() {
		setlist();
	}
}
