/*
 * Shows the teacher's course list for one state in a pull-to-refresh list, fetched page by page
 * from ServiceApi.Cshowlist with the filter value 3. Pulling down sets pageNum to 1 and pulling up
 * increments it, and both then call loadData. The shared callback clears dataList only when
 * pageNum is 1, then appends the returned items and notifies the adapter. A refresh is started
 * from bindData, again on every onResume, and after a child screen returns RESULT_OK. Row actions
 * from the adapter come back through operaComment and operaDetial, which open other screens with
 * the item under the "DATA" extra.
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

public class FinishedFragment extends BaseFragment implements CourseListAdapter.OperaCallback {


    private PullToRefreshListView mPullToRefreshListView;
    private ListView lvCourseList;
    /**
     * The adapter is built around this same list object, so it must be cleared and filled in
     * place, never reassigned, for notifyDataSetChanged to show the new rows.
     */
    private ArrayList<CourseItemModel> dataList = new ArrayList<>();
    private CourseListAdapter CLAdapter;
    /**
     * Page being requested, starting at 1; the success callback reads it when the response arrives
     * to decide whether to replace the rows or append to them.
     */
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
        // Passing this as the OperaCallback routes the adapter's row actions to operaComment and
        // operaDetial below.
        CLAdapter = new CourseListAdapter(getActivity(), dataList, this);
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

    @Override
    protected int bindResourceId() {
        return R.layout.course_tab_finished;
    }

    @Override
    protected int bindColorPrimary() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    protected void bindData() {

        mPullToRefreshListView.doPullRefreshing(true, 200);

    }

    @Override
    public void onResume() {
        super.onResume();
        mPullToRefreshListView.doPullRefreshing(true, 200);
    }

    public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
        @Override
        public void success(CourseListModel courseListModel, Response response) {
            //结束下拉刷新控件的刷新
            mPullToRefreshListView.onPullDownRefreshComplete();
            // Any other ret, or null data, leaves the list unchanged, but the refresh indicator
            // has already been ended above.
            if (courseListModel.getRet() == 1 && courseListModel.getData() != null) {
                //如果是加载第一页,则清空数据
                if (pageNum == 1) {
                    dataList.clear();
                }
                // Example: a first page of 20 items followed by a pull-up that returns 20 more
                // gives 40 rows.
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
        // Sends the login token, the current page, the "desc" order string, pageSize 20 and the
        // value 3, which is what separates this list from the one requested with 2.
        ServiceApi.getConnection().Cshowlist(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", pageSize, 3, callback);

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
        // The host activity is matched by exact class name, so only a MyCourseActivity host gets
        // CourseDetailsActivity; any other host, including a subclass, gets CourseDetailActivity.
        if (getActivity().getClass().getName().equals(MyCourseActivity.class.getName())) {
            toCourseDetails.setClass(getActivity(), CourseDetailsActivity.class);
        } else {
            toCourseDetails.setClass(getActivity(), CourseDetailActivity.class);
        }
        toCourseDetails.putExtra("DATA", item);
        startActivityForResult(toCourseDetails, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child started for a result that returns RESULT_OK
        // reloads the list from page 1.
        if (resultCode == getActivity().RESULT_OK) {
            mPullToRefreshListView.doPullRefreshing(true, 200);
        }
    }
}
