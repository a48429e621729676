/*
 * Lists the comments for one course in a pull-to-refresh list. onCreate wires the back button and
 * installs the refresh listener with setEvent, then calls setlist. setlist reads the
 * CourseItemModel from the intent, attaches the adapter over data and starts a refresh. Each
 * refresh calls ServiceApi.Showlistappraise with the token, pageNum, a page size of 50 and the
 * course id, and a successful response replaces the whole list.
 */
package com.obdadex.wyxunke.mine.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CommondAdapter;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommentItemModel;
import com.obdadex.xunke.models.CommentListModel;
import com.obdadex.xunke.models.CourseItemModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_commond_view)
public class ViewCommondActivity extends BaseActivity {
	public static final String KEY_DATA = "DATA";
	@InjectView(R.id.pull_search_list)
	private PullToRefreshListView mPullToRefreshListView;
	@InjectView(R.id.iv_back_view)
	private ImageView mBack;
	private ListView mListview;
	private CommondAdapter mCardsListAdapter;
	/**
	 * Shared with mCardsListAdapter and mutated in place, so notifyDataSetChanged is enough to
	 * redraw.
	 */
	private ArrayList<CommentItemModel> data = new ArrayList<CommentItemModel>();
	public CourseItemModel mCourseItemModel;
	private int pageNum = 1;
	public Callback<CommentListModel> callback = new Callback<CommentListModel>() {
		@Override
		public void failure(RetrofitError error) {
			mPullToRefreshListView.onPullDownRefreshComplete();
		}

		@Override
		public void success(CommentListModel result, Response response) {
			mPullToRefreshListView.onPullDownRefreshComplete();
			if (result.getRet() == 1 && result.getData() != null) {
				// Clears before adding whatever pageNum is, so each successful load shows only the
				// page just fetched.
				data.clear();
				data.addAll(result.getData());
				mCardsListAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(),result.getMsg(),100).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Installs the refresh listener before setlist starts the first refresh.
		setEvent();
		setlist();
	}

	public void setlist() {
		// The caller must put a CourseItemModel under KEY_DATA; loadData reads its course id on
		// every request.
		mCourseItemModel = (CourseItemModel) getIntent().getExtras().get(KEY_DATA);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mListview = mPullToRefreshListView.getRefreshableView();
		mCardsListAdapter = new CommondAdapter(this, data);
		mListview.setAdapter(mCardsListAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		mPullToRefreshListView.doPullRefreshing(true, 200);
	}

	public void setEvent() {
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

	public void loadData() {
		ServiceApi.getConnection().Showlistappraise(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", 50, mCourseItemModel.getCourse_id(), callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning child activity, whatever its request or result code, triggers a fresh load
		// of the list.
		mPullToRefreshListView.doPullRefreshing(true, 200);
	};
}
