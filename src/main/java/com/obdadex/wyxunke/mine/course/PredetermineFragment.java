/*
 * Same paging list as the finished-course tab, but it requests the value 2 and shows rows through
 * CourseWorkingAdapter. Pull-down resets pageNum to 1 and pull-up increments it before loadData.
 * The callback clears dataList only for page 1, then appends the returned items and notifies the
 * adapter. A refresh is started from bindData, and row actions open the comment view or a detail
 * screen with the item in the "DATA" extra.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CourseListAdapter;
import com.obdadex.wyxunke.adapter.CourseWorkingAdapter;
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

public class PredetermineFragment extends BaseFragment implements CourseListAdapter.OperaCallback {


    private PullToRefreshListView mPullToRefreshListView;
    private ListView lvCourseList;
    /**
     * Shared by reference with CLAdapter; change it in place so that notifyDataSetChanged sees the
     * new rows.
     */
    private ArrayList<CourseItemModel> dataList = new ArrayList<>();
    private CourseWorkingAdapter CLAdapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private View view;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void bindViewById() {
        mPullToRefreshListView = (PullToRefreshListView) findViewByIds(R.id.pull_search_list);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        lvCourseList = mPullToRefreshListView.getRefreshableView();
        CLAdapter = new CourseWorkingAdapter(getActivity(), dataList, this);
        lvCourseList.setAdapter(CLAdapter);
    }

    @Override
    protected void bindEventListener() {

        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1 so that the next successful reply replaces the list instead of
                // appending to it.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1, this requests page 2, and its rows are added after the
                // first 20.
                pageNum++;
                loadData();
            }
        });
    }

    @Override
    protected int bindResourceId() {
        return R.layout.course_tab_predetermine;
    }

    @Override
    protected int bindColorPrimary() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    protected void bindData() {
      mPullToRefreshListView.doPullRefreshing(true, 200);

    }

public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
    @Override
    public void success(CourseListModel courseListModel, Response response) {
        //结束下拉刷新控件的刷新
        mPullToRefreshListView.onPullDownRefreshComplete();
        // Only ret 1 with non-null data changes the list; the refresh indicator is ended in either
        // case.
        if (courseListModel.getRet() == 1 && courseListModel.getData() != null) {
            //如果是加载第一页,则清空数据
            if (pageNum == 1) {
                dataList.clear();
            }
            dataList.addAll(courseListModel.getData());
            CLAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void failure(RetrofitError error) {
        mPullToRefreshListView.onPullDownRefreshComplete();
        showCenterToast("网络异常，请检查！");
    }
};


public void loadData() {
    // Same request as the finished tab except for the value 2, which selects the list this tab
    // shows.
    ServiceApi.getConnection().Cshowlist(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", pageSize, 2, callback);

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
        // Class-name match: only a MyCourseActivity host opens CourseDetailsActivity, and any
        // other host opens CourseDetailActivity.
        if (getActivity().getClass().getName().equals(MyCourseActivity.class.getName())) {
            toCourseDetails.setClass(getActivity(), CourseDetailsActivity.class);
        } else {
            toCourseDetails.setClass(getActivity(), CourseDetailActivity.class);
        }
        toCourseDetails.putExtra("DATA", item);
        // Started for a result with request code 500.
        startActivityForResult(toCourseDetails, 500);
    }
}
