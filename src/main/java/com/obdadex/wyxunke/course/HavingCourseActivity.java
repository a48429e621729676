/*
 * Lists course subjects fetched from the server in a pull-to-refresh list, and reads local course
 * rows from SQLite each time the screen resumes. onCreate wires the header buttons, builds the
 * list with its adapter over dataList, registers the refresh listener and then starts a refresh
 * that reaches loadData. loadData sends the token and the fields id, order and limit. Its callback
 * updates dataList in place and ends the refresh animation on both success and failure. The add
 * button opens CoursePublishingActivity1.
 */
package com.obdadex.wyxunke.course;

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
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SubjectListModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 课表管理，修改
 */
@ContentView(R.layout.activity_course_having)
public class HavingCourseActivity extends RoboActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back_ch)
    private ImageView mBack;
    @InjectView(R.id.iv_jia_ch)
    private ImageView mJia;

    private DatabaseHelper database;
    private SQLiteDatabase db;

    private CourseViewAdapter cvAdapter;

    @InjectView(R.id.pull_search_list)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mlistview;
    /**
     * Shared with cvAdapter by reference. It is only cleared and appended to, never reassigned, so
     * the adapter sees the current rows after notifyDataSetChanged.
     */
    private ArrayList<SubjectDetailResult> dataList = new ArrayList<SubjectDetailResult>();
    /**
     * Passed unchanged to detailSubjectList on every request, together with order "asc" and limit
     * 10.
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
        // The refresh listener must be registered before the refresh starts, since that listener
        // is what turns a refresh into a loadData call.
        setEventListener();
        mPullToRefreshListView.doPullRefreshing(true, 1000);
    }

    private void initView() {
        // Only pull-down refresh is enabled, so onPullUpToRefresh is not reached while these
        // settings hold.
        mPullToRefreshListView.setPullLoadEnabled(false);//上拉加载
        mPullToRefreshListView.setPullRefreshEnabled(true);//下拉刷新
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mlistview = mPullToRefreshListView.getRefreshableView();
        cvAdapter = new CourseViewAdapter(this, dataList);
        mlistview.setAdapter(cvAdapter);
    }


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
        // Runs on every resume, including the first one after onCreate, so returning from the
        // publishing screen reads the table again.
        setlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_ch:
                finish();//返回
                break;
            case R.id.iv_jia_ch:
                Intent intent = new Intent(HavingCourseActivity.this, CoursePublishingActivity1.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    public void setlist() {
        // Opens a new helper and writable database on each call, and closes it at the end.
        database = new DatabaseHelper(this);
        db = database.getWritableDatabase();
        ArrayList<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
        // Reads every row of xktl_course. Each named column must exist, because getColumnIndex
        // returns -1 for a missing column and the getter then fails.
        Cursor c = db.rawQuery("select * from xktl_course", null);
        if (c != null) {
            while (c.moveToNext()) {
                String subject = c.getString(c.getColumnIndex("subject_name"));
                String distubeTime = c.getString(c.getColumnIndex("create_time"));
                String adress = c.getString(c.getColumnIndex("teach_adress"));
                String startTime = c.getString(c.getColumnIndex("course_start_date"));
                String endTime = c.getString(c.getColumnIndex("course_end_date"));
                int id = c.getInt(c.getColumnIndex("_id"));
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("Subject", subject);
                map.put("Finish", "已完成");
                // Start and end dates are joined with a single space into one Time value.
                map.put("Time", startTime + " " + endTime);
                map.put("Distubetime", distubeTime);
                map.put("Adress", adress);
                map.put("id", id);
                mlist.add(map);
            }
            // The cursor is closed before the database, and the database is closed at the end of
            // every call, so nothing stays open between resumes.
            c.close();
        }
        db.close();
    }

    public void loadData() {
        // The token is read from the stored login data on each call, so a refresh needs a
        // logged-in user.
        String token = BaseApplication.getInstance().getLoginData().getToken();
        ServiceApi.getConnection().detailSubjectList(
                token,
                id,
                order,
                limit,
                new Callback<SubjectListModel>() {
                    @Override
                    public void failure(RetrofitError arg0) {
                        // A failure leaves dataList as it was and only stops the refresh
                        // indicator.
                        mPullToRefreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void success(SubjectListModel arg0, Response arg1) {
                        // When id is "0" or empty, the response replaces the current rows;
                        // otherwise it is appended after them.
                        if (id == "0" || TextUtils.isEmpty(id)) {
                            dataList.clear();
                        }
                        dataList.addAll(arg0.getData());
                        cvAdapter.notifyDataSetChanged();
                        mPullToRefreshListView.onPullDownRefreshComplete();
                    }

                });
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };


}
