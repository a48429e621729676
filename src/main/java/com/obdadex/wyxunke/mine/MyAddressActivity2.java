/*
 * Shows a pull-to-refresh list of subjects from the server, plus a header button that opens the
 * course publishing screen. A refresh is started from onCreate. Both pull directions of the
 * listener call loadData, whose reply fills dataList and ends the refresh. On every resume,
 * setlist reads all rows of the local xktl_course table into maps of subject, time, address and
 * id, then closes the cursor and the database.
 */
package com.obdadex.wyxunke.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CourseViewAdapter;
import com.obdadex.wyxunke.course.CoursePublishingActivity1;
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SubjectListModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_my_addressddd)
public class MyAddressActivity2 extends RoboActivity implements View.OnClickListener{
	@InjectView(R.id.iv_back_ch) private ImageView mBack;
	@InjectView(R.id.iv_jia_ch) private ImageView mJia;
	@InjectView(R.id.pull_search_list) private PullToRefreshListView mPullToRefreshListView;
	private ListView mlistview; 
	private ArrayList<SubjectDetailResult> dataList = new ArrayList<SubjectDetailResult>();

	private CourseViewAdapter cvAdapter;
	private DatabaseHelper database;
	private SQLiteDatabase db;
	/**
	 * Sent with every request along with order and limit; id is never changed here, so each
	 * success clears dataList and refills it.
	 */
	private String id = "0";
	private String order = "asc";
	private int limit = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mBack.setOnClickListener(this);
		mJia.setOnClickListener(this);
		
		initView();
		setEventListener();
		// initView and setEventListener must run before this call, so the adapter and listener are
		// in place when the refresh starts.
		mPullToRefreshListView.doPullRefreshing(true, 1000);
	}
	

	private void initView() {
		// Only pull-down refresh is switched on; loading more by pulling up or by scrolling is
		// off.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		// The inner ListView carries the adapter and item listener, and setEventListener relies on
		// this being assigned first.
		mlistview =  mPullToRefreshListView.getRefreshableView();
		cvAdapter = new CourseViewAdapter(this, dataList);
		mlistview.setAdapter(cvAdapter);
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	public void setEventListener() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setlist();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_ch:
			finish();
			break;
		case R.id.iv_jia_ch:
			Intent intent = new Intent(this, CoursePublishingActivity1.class);
			startActivity(intent);
			break;
		}
	}
	@SuppressLint("UseSparseArrays")
	public void setlist() {
		// A new helper and a writable database are opened on each resume; the cursor and database
		// are both closed at the end, so neither stays open between resumes.
		database = new DatabaseHelper(this);
		db = database.getWritableDatabase();
		ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
		Cursor c = db.rawQuery("select * from xktl_course", null);
		if (c != null) {
			while (c.moveToNext()) {
				String subject = c.getString(c.getColumnIndex("subject_name"));
				String distubeTime = c.getString(c.getColumnIndex("create_time"));
				String adress = c.getString(c.getColumnIndex("teach_adress"));
				String startTime = c.getString(c.getColumnIndex("course_start_date"));
				String endTime = c.getString(c.getColumnIndex("course_end_date"));
				// This local id hides the field id used by loadData.
				int id = c.getInt(c.getColumnIndex("_id"));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("Subject", subject);
				map.put("Finish", "已完成");
				// Start and end are joined by a single space, e.g. "S" and "E" give "S E".
				map.put("Time", startTime + " " + endTime);
				map.put("Distubetime", distubeTime);
				map.put("Adress", adress);
				map.put("id", id);
				mlist.add(map);

			}
			c.close();
		}
		db.close();
	}
	
	public void loadData() {
		ServiceApi.getConnection().detailSubjectList(BaseApplication.getInstance().getLoginData().getToken(), id, order, limit,new retrofit.Callback<SubjectListModel>() {

			@Override
			public void success(SubjectListModel arg0, Response arg1) {
				if(id == "0"||TextUtils.isEmpty(id)){
					dataList.clear();
				}
				dataList.addAll(arg0.getData());
				cvAdapter.notifyDataSetChanged();
				// The refresh completes on both success and failure, so the pull header always
				// stops spinning.
				mPullToRefreshListView.onPullDownRefreshComplete();
			}

			@Override
			public void failure(RetrofitError arg0) {
				mPullToRefreshListView.onPullDownRefreshComplete();
			}
		});
	}
}
