/*
 * Lists courses in a pull-to-refresh list that is filled from the Showlistcourse service using the
 * login token, and shows the rows through MyCourseListAdapter. A pull-down or an OK result from a
 * child screen reloads the list, and the shared callback clears or extends dataList before
 * redrawing. Adapter row actions arrive through OperaCallback: the comment action opens the course
 * table, and the detail action opens one of two detail screens, chosen by the host activity's
 * class.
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
import com.obdadex.wyxunke.adapter.MyCourseListAdapter;
import com.obdadex.wyxunke.course.CourseDetailActivity;
import com.obdadex.wyxunke.course.CourseTableActivity;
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

public class AllCourseListFragment extends BaseFragment implements CourseListAdapter.OperaCallback {
    private PullToRefreshListView mPullToRefreshListView;
    private MyCourseListAdapter CLAdapter;
    private ListView lvCourseList;
    /**
     * This list is shared by reference with MyCourseListAdapter, so every change to it must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<CourseItemModel> dataList = new ArrayList<CourseItemModel>();
    /**
     * pageNum is not sent to the server here; it only decides whether success clears the list
     * before adding rows.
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
        // Pull-up and scroll loading are off, so in practice only the pull-down path runs.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        lvCourseList = mPullToRefreshListView.getRefreshableView();
        // The adapter reports row actions to this fragment through the OperaCallback methods.
        CLAdapter = new MyCourseListAdapter(getActivity(), dataList, this);
        lvCourseList.setAdapter(CLAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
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
                // Setting 1 makes the next success replace the rows rather than append to them.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Because loadData ignores pageNum, a request after this step returns the same
                // rows, and they are appended after the existing ones.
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
        // Its arguments are the token, "desc", 0 and pageSize. The reply is handled asynchronously
        // by callback.
        ServiceApi.getConnection().Showlistcourse(BaseApplication.getInstance().getLoginData().getToken(), "desc", 0, pageSize, callback);
    }

    public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
        @Override
        public void failure(RetrofitError error) {
            // The refresh indicator is closed on failure too, so the list does not stay in its
            // loading state, and the current rows are kept.
            mPullToRefreshListView.onPullDownRefreshComplete();
            showCenterToast("网络异常，请检查！");
        }

        @Override
        public void success(CourseListModel model, Response response) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            // The clear happens before the ret check, so a failed first-page reply empties the
            // list and shows the server message.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Unlike AllCourseFragment, a reply with ret other than 1 or null data shows the
            // server's message instead of doing nothing.
            if (model.getRet() == 1 && model.getData() != null) {

                dataList.addAll(model.getData());

            } else {
                showCenterToast(model.getMsg());
            }
            // The redraw runs on both branches, so a cleared list is also shown as empty.
            CLAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so RESULT_OK from the detail screen (request 500) or
        // any other started screen reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            mPullToRefreshListView.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void operaComment(CourseItemModel item) {
        // The item is sent under the same "DATA" key that the detail screens read.
        Intent toView = new Intent(getActivity(), CourseTableActivity.class);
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
        startActivityForResult(toCourseDetails, 500);
    }

}
