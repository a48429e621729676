/*
 * Shows courses from the server in a pull-to-refresh list, with a placeholder layout when the list
 * is empty. Every resume, and every RESULT_OK returned from a started screen, triggers a pull-down
 * refresh. That refresh resets pageNum to 1 and calls loadData, whose callback fills dataList in
 * place and toggles the placeholder. The adapter receives this activity as its OperaCallback, so
 * row actions come back to operaComment, which opens CourseTableActivity, and to operaDetial,
 * which opens a detail screen. Both pass the item under the key DATA.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CourseListAdapter;
import com.obdadex.wyxunke.adapter.MyCourseListAdapter;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.course.CourseDetailsActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.widget.ToastView;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.CourseListModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_no)
public class NoCourseActivity extends RoboActivity implements CourseListAdapter.OperaCallback {

    @InjectView(R.id.back_cnp)
    private ImageView mBack;
    @InjectView(R.id.jia_cnp)
    private ImageView mJia;

    @InjectView(R.id.pull_search_list)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView lvCourseList;//课程列表
    private MyCourseListAdapter CLAdapter;
    /**
     * Shared with CLAdapter by reference. The callback clears and appends to it rather than
     * replacing it, so the adapter sees each change after notifyDataSetChanged.
     */
    private ArrayList<CourseItemModel> dataList = new ArrayList<CourseItemModel>();
    /**
     * Set to 1 by a pull-down refresh and raised by a pull-up. The callback treats 1 as a fresh
     * load and clears the list first.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @InjectView(R.id.rl_no_course)
    private LinearLayout rllNoCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindEventListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first, so the list reloads when the user
        // returns from any screen.
        mPullToRefreshListView.doPullRefreshing(true, 200);

    }

    public void initView() {
        mPullToRefreshListView.setPullLoadEnabled(false);//上拉加载
        mPullToRefreshListView.setPullRefreshEnabled(true);//下拉刷新
        mPullToRefreshListView.setScrollLoadEnabled(false);
        lvCourseList = mPullToRefreshListView.getRefreshableView();
        //课程列表
        CLAdapter = new MyCourseListAdapter(this, dataList, this);
        lvCourseList.setAdapter(CLAdapter);
    }

    protected void bindEventListener() {
        mJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //新建课程
                Intent intent = new Intent(NoCourseActivity.this, CoursePublishingActivity1.class);
                // Request code 1000 marks the publishing screen; a RESULT_OK from it reloads the
                // list in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NoCourseActivity.this.finish();
            }
        });
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        pageNum = 1;
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        pageNum++;
                        loadData();
                    }
                });
    }

    public void loadData() {
        // The login token is read on each call, so a refresh needs a logged-in user, and the
        // shared callback field handles the reply.
        String token = BaseApplication.getInstance().getLoginData().getToken();
        ServiceApi.getConnection().Showlistcourse(token, "desc", 0, pageSize, callback);
    }

    public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
        @Override
        public void failure(RetrofitError arg0) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            showCenterToast("网络异常，请检查！");
        }

        @Override
        public void success(CourseListModel arg0, Response arg1) {
            // Stops the refresh indicator before any branching, so it ends whether or not the
            // server accepted the request.
            mPullToRefreshListView.onPullDownRefreshComplete();
            if (pageNum == 1) {
                dataList.clear();
            }
            // Only ret 1 with a non-null data list counts as success. Otherwise the server message
            // is shown and the placeholder keeps its current visibility. Example: a first-page
            // reply with three courses leaves three rows and hides the placeholder, while an empty
            // reply shows it.
            if (arg0.getRet() == 1 && arg0.getData() != null) {
                dataList.addAll(arg0.getData());
                CLAdapter.notifyDataSetChanged();
                if (dataList.size() > 0) {
                    rllNoCourse.setVisibility(View.GONE);
                } else {
                    rllNoCourse.setVisibility(View.VISIBLE);
                }
            } else {
                CLAdapter.notifyDataSetChanged();
                showCenterToast(arg0.getMsg());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whenever a started screen returns RESULT_OK, whatever the request code.
        if (resultCode == RESULT_OK) {
            mPullToRefreshListView.doPullRefreshing(true, 200);
        }
    }

    /**
     * 吐出提示信息
     *
     * @param text
     */
    protected void showCenterToast(String text) {
        // Centres the message on screen instead of using the default toast position.
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void operaComment(CourseItemModel item) {
        Intent toView = new Intent(this, CourseTableActivity.class);
        // putExtra stores the item under DATA, so CourseItemModel must be Serializable or
        // Parcelable for this call to compile. The receiving screen reads the same key.
        toView.putExtra("DATA", item);
        startActivity(toView);
    }

    @Override
    public void operaDetial(CourseItemModel item) {
        Intent toCourseDetails = new Intent();
        // Picks the target by runtime class name. An instance whose class is MyCourseActivity
        // opens CourseDetailsActivity, and any other, including NoCourseActivity itself, opens
        // CourseDetailActivity.
        if (this.getClass().getName().equals(MyCourseActivity.class.getName())) {
            toCourseDetails.setClass(this, CourseDetailsActivity.class);
        } else {
            toCourseDetails.setClass(this, CourseDetailActivity.class);
        }
        toCourseDetails.putExtra("DATA", item);
        startActivityForResult(toCourseDetails, 500);
    }
}
