/*
 * A fragment that shows a pull-to-refresh list of courses, loaded from the server page by page.
 * bindViewById creates the adapter over dataList. bindEventListener resets pageNum on pull-down
 * and increments it on pull-up. bindData starts a refresh so that the first page loads at once.
 * Each load calls ServiceApi.Cshowlist with the login token and the current page, and callback
 * replaces the list for page 1 and appends for later pages. The adapter calls back into
 * operaComment and operaDetial to open the comment list or a course detail screen.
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

public class UnpayedFragment extends BaseFragment implements CourseListAdapter.OperaCallback {
	private PullToRefreshListView mPullToRefreshListView;
	private View view;
	private ListView lvCourseList;
	private CourseListAdapter CLAdapter;
	/**
	 * Shared with CLAdapter and mutated in place, so the adapter sees changes after
	 * notifyDataSetChanged.
	 */
	private ArrayList<CourseItemModel> dataList = new ArrayList<CourseItemModel>();
	/**
	 * Current page, starting at 1. A response for page 1 replaces the rows; a response for any
	 * higher page appends to them.
	 */
	private int pageNum = 1;
	private int pageSize = 20;
	public Callback<CourseListModel> callback = new Callback<CourseListModel>() {
		@Override
		public void failure(RetrofitError error) {
			mPullToRefreshListView.onPullDownRefreshComplete();
			showCenterToast("网络异常，请检查！");
		}

		@Override
		public void success(CourseListModel result, Response response) {
			mPullToRefreshListView.onPullDownRefreshComplete();
			// On success, page 1 empties the list first so a pull-down drops stale rows, and later
			// pages append. A rejected ret leaves the list as it was and shows the server's
			// message.
			if (result.getRet() == 1 && result.getData() != null) {
				if (pageNum == 1) {
					dataList.clear();
				}
				dataList.addAll(result.getData());
				CLAdapter.notifyDataSetChanged();
			}  else {
				showCenterToast(result.getMsg());
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void bindViewById() {
		mPullToRefreshListView = (PullToRefreshListView) findViewByIds(R.id.pull_search_list);
		// Only pull-down refresh is enabled; pulling up and scroll loading are both off.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		lvCourseList = mPullToRefreshListView.getRefreshableView();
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
		return R.layout.course_tab_unpayed;
	}

	@Override
	protected int bindColorPrimary() {
		return getResources().getColor(R.color.transparent);
	}

	@Override
	protected void bindData() {
		// Starts a pull-down refresh from code, which runs onPullDownToRefresh and so loads page
		// 1.
		mPullToRefreshListView.doPullRefreshing(true, 200);
	}

	public void loadData() {
		// Sends the current pageNum and pageSize along with the fixed arguments shown; the result
		// goes to callback.
		ServiceApi.getConnection().Cshowlist(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", pageSize, 1, callback);
	}

	@Override
	public void operaComment(CourseItemModel item) {
		Intent toView = new Intent(getActivity(), ViewCommondActivity.class);
		toView.putExtra(ViewCommondActivity.KEY_DATA, item);
		startActivity(toView);
	}

	@Override
	public void operaDetial(CourseItemModel item) {
		Intent toCourseDetails = new Intent();
		// Compares class names to pick the detail screen: inside MyCourseActivity it opens
		// CourseDetailsActivity, and from any other host it opens CourseDetailActivity.
		if (getActivity().getClass().getName().equals(MyCourseActivity.class.getName())) {
			toCourseDetails.setClass(getActivity(), CourseDetailsActivity.class);
		} else {
			toCourseDetails.setClass(getActivity(), CourseDetailActivity.class);
		}
		toCourseDetails.putExtra("DATA", item);
		// Starts with request code 500, passing the item under the "DATA" extra key.
		startActivityForResult(toCourseDetails, 500);
	}
}
