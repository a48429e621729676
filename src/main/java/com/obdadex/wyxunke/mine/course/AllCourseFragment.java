/*
 * Shows the user's courses in a pull-to-refresh list that is filled from the Cshowlist service
 * using the login token. bindData and an OK result from a child screen both call doPullRefreshing,
 * and a pull-down resets pageNum to 1 before loadData. The shared callback then replaces or
 * extends dataList, which the adapter holds and redraws. Row actions come back through
 * OperaCallback and open either the comment screen or a course detail screen.
 */
package com.obdadex.wyxunke.mine.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CourseListAdapter;
import com.obdadex.wyxunke.course.CourseDetailActivity;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.basic.BaseFragment;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.CourseListModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllCourseFragment extends BaseFragment implements CourseListAdapter.OperaCallback {

    private PullToRefreshListView mPullToRefreshListView;
    private CourseListAdapter CLAdapter;
    private ListView lvCourseList;
    /**
     * The adapter is given this same list, so the callback changes it in place and must call
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<CourseItemModel> dataList = new ArrayList<CourseItemModel>();
    /**
     * Starts at 1, and 1 means "first page": success clears dataList only when pageNum is 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private View view;

    public void onListItemClick(ListView l, View v, int position, long id) {
        Toast.makeText(getActivity(), "item" + position, Toast.LENGTH_SHORT).show();
        CLAdapter.getView(position, v, l);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    protected void bindViewById() {
        mPullToRefreshListView = findViewByIds(R.id.pull_search_list);
        // Only pull-down refresh is enabled, so the pull-up path that increments pageNum is not
        // reachable while these flags stay as set.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        lvCourseList = mPullToRefreshListView.getRefreshableView();
        // Passing this makes the adapter's comment and detail actions call operaComment and
        // operaDetial below.
        CLAdapter = new CourseListAdapter(getActivity(), dataList, this);
        lvCourseList.setAdapter(CLAdapter);
    }

    @Override
    protected void bindEventListener() {
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the success callback drop the old rows instead of appending
                // to them.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, going from 1 to 2 keeps the current rows, and success appends the
                // returned items after them.
                pageNum += 1;
                loadData();
            }
        });
    }

    @Override
    protected int bindResourceId() {
        return R.layout.course_tab_all;
    }

    @Override
    protected int bindColorPrimary() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    protected void bindData() {
        mPullToRefreshListView.doPullRefreshing(true, 200);
    }

    public void loadData() {
        // The call runs asynchronously and its result arrives in callback. The token is read from
        // the login data each time, so a new login is picked up on the next load.
        ServiceApi.getConnection().Cshowlist(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", pageSize, 1, callback);
    }

    public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
        @Override
        public void failure(RetrofitError error) {
            // The refresh indicator is ended on failure as well, so the list does not stay in its
            // loading state, and the existing rows are kept.
            mPullToRefreshListView.onPullDownRefreshComplete();
            showCenterToast("网络异常，请检查！");
        }

        @Override
        public void success(CourseListModel model, Response response) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            // This happens before the ret check, so a first-page response with ret other than 1
            // still leaves the list empty.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Rows are added only when ret is 1 and data is non-null. Any other response keeps the
            // list as it is after the optional clear.
            if (model.getRet() == 1 && model.getData() != null) {
                dataList.addAll(model.getData());
                CLAdapter.notifyDataSetChanged();
            }
            CLAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so an OK result from any started screen, including the
        // detail screen opened with code 500, reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            mPullToRefreshListView.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void operaComment(CourseItemModel item) {
        Intent toView = new Intent(getActivity(), ViewCommondActivity.class);
        toView.putExtra("DATA", item);
        startActivity(toView);
    }

    @Override
    public void operaDetial(CourseItemModel item) {

        Intent toCourseDetails = new Intent();
        // 宿主为“我的课程”页面时打开课程详情（含订单列表），否则打开普通课程详情
        if (getActivity().getClass().getName().equals(MyCourseActivity.class.getName())) {
            toCourseDetails.setClass(getActivity(), CourseDetailsActivity.class);
        } else {
            toCourseDetails.setClass(getActivity(), CourseDetailActivity.class);
        }
        toCourseDetails.putExtra("DATA", item);
        // A detail screen that returns RESULT_OK, such as CourseDetailsActivity after a cancel,
        // triggers the refresh in onActivityResult.
        startActivityForResult(toCourseDetails, 500);
    }


}
