/*
 * Previews the syllabus entries of one course, passed in as a CourseItemModel, and can publish
 * that course. When the KEY_PUBLIC extra is present the screen runs in edit mode: it shows the
 * publish button and lets the adapter delete rows through mDeleteTableCallback. A pull-down
 * refresh calls loadData, whose callback refills dataList, the list the adapter was built on, and
 * notifies the adapter. publish and deleteTable each show a progress dialog stored in the shared
 * dialog field, and their callbacks dismiss it before acting on the server reply.
 */
package com.obdadex.wyxunke.course;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CourseTableAdapter;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.widget.ToastView;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.DeteleSyllabusModel;
import com.obdadex.xunke.models.DetialCourseModel;
import com.obdadex.xunke.models.ShowSyllabusItemModel;
import com.obdadex.xunke.models.ShowSyllabusModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 
 * 课表 预览页
 * 
 */

@ContentView(R.layout.activity_course_table_list)
public class CourseTableActivity extends RoboActivity {

	/**
	 * Only the presence of this extra is checked; its value is never read.
	 */
	public static final String KEY_PUBLIC = "PUBLIC";
	/**
	 * Extra holding the CourseItemModel whose course id is used by loadData and publish.
	 */
	public static final String KEY_DATA = "DATA";
	@InjectView(R.id.back_ctc)
	private ImageView mBack;// 返回控件
	@InjectView(R.id.conform_ctc)
	private TextView tvPublic;// 发布按钮
	@InjectView(R.id.tv_title)
	private TextView tvTitle;
	private String id;// 课程ID
	@InjectView(R.id.pull_search_list)
	private PullToRefreshListView mPullToRefreshListView;

	private CourseTableAdapter cpvAdapter;
	private Dialog dialog;
	/**
	 * Handed to the adapter in initData; the activity only changes it in place through clear,
	 * addAll and remove, then calls notifyDataSetChanged.
	 */
	private ArrayList<ShowSyllabusItemModel> dataList = new ArrayList<ShowSyllabusItemModel>();
	private CourseItemModel mCourseItemModel;

	private String start_date;
	private String admissions;
	private String audition;
	private String teach_mode;
	private String address_id;
	/**
	 * Reset to 1 by a pull-down refresh; the success callback clears dataList only while it is 1,
	 * so a later page would be appended.
	 */
	private int pageNum = 1;
	private boolean isEdit = false;
	private ListView lvCourseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because it assigns lvCourseList and the adapter that
		// bindEventListener and the refresh callbacks use.
		initData();
		bindEventListener();
		// Starts a refresh from code, so the first load goes through onPullDownToRefresh, which
		// resets pageNum and calls loadData.
		mPullToRefreshListView.doPullRefreshing(true, 200);
	}

	public void initData() {
		// Assumes the intent carries extras with a KEY_DATA entry; without extras this line
		// throws.
		mCourseItemModel = (CourseItemModel) getIntent().getExtras().get(KEY_DATA);
		if (getIntent().getExtras().containsKey(KEY_PUBLIC)) {
			tvTitle.setText("课表预览");
			tvPublic.setVisibility(View.VISIBLE);
			isEdit = true;
		} else {
			isEdit = false;
			tvPublic.setVisibility(View.GONE);
		}
		// Only pull-down refresh is enabled, so pulling never reaches onPullUpToRefresh and its
		// page increment.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		lvCourseList = mPullToRefreshListView.getRefreshableView();
		// isEdit is read here, so it must be decided above, before the adapter is created.
		cpvAdapter = new CourseTableAdapter(this, dataList, mDeleteTableCallback, isEdit);
		lvCourseList.setAdapter(cpvAdapter);
	}

	protected void bindEventListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		lvCourseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return false;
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
		tvPublic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish(mCourseItemModel);
			}
		});
	}

	public void setList() {
		ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;
		for (int i = 0; i < 5; i++) {
			map = new HashMap<String, String>();
			map.put("Check", "False");
			map.put("Visibility", "False");
			map.put("Subject", "C语言");
			map.put("Visibility", "True");
			map.put("StartTime", "2014年11月25日 18:30" + "\t\t" + "开始");
			map.put("EndTime", "2015年11月25日 18:30" + "\t\t" + "结束");
			map.put("Address", "示例市示例区示例路1号");
			mlist.add(map);
		}
	}

	public void loadData() {
		// The reply arrives on callback; pageNum is not part of the request.
		ServiceApi.getConnection().ShowSyllabus(BaseApplication.getInstance().getLoginData().getToken(),
				mCourseItemModel.getCourse_id(), "", "asc", 300, callback);
	}

	public Callback<ShowSyllabusModel> callback = new Callback<ShowSyllabusModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			// The refresh indicator is ended on both outcomes, and on failure dataList keeps its
			// previous contents.
			mPullToRefreshListView.onPullDownRefreshComplete();
			showCenterToast("网络异常，请检查！");
		}

		@Override
		public void success(ShowSyllabusModel model, Response arg1) {
			mPullToRefreshListView.onPullDownRefreshComplete();
			if (pageNum == 1) {
				dataList.clear();
			}
			// A ret of 1 with non-null data counts as success; any other reply shows the server
			// message instead.
			if (model.getRet() == 1 && model.getData() != null) {
				dataList.addAll(model.getData());
				cpvAdapter.notifyDataSetChanged();
			} else {
				showCenterToast(model.getMsg());
			}
		}
	};

	protected void showCenterToast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	protected void dismissLoadDialog() {
		// dialog stays null until publish or deleteTable first creates one, and it may already be
		// closed, so both checks are needed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void publish(final CourseItemModel result) {
		dialog = DialogWidget.createDialog(this, "", "正在提交课程");
		dialog.show();
		// The course id is sent as a string, and the progress dialog is dismissed first in both
		// callbacks.
		ServiceApi.getConnection().Publish(BaseApplication.getInstance().getLoginData().getToken(),
				String.valueOf(result.getCourse_id()), new Callback<DetialCourseModel>() {
					@Override
					public void failure(RetrofitError arg0) {
						dismissLoadDialog();
						showCenterToast("网络连接异常，请检查");
					}

					@Override
					public void success(DetialCourseModel model, Response arg1) {
						dismissLoadDialog();
						if (model.getRet() == 1 && model.getData() != null) {
							showCenterToast(model.getMsg());
							// RESULT_OK is set before finish so the caller receives it, and the
							// two earlier publishing screens are closed by class name through
							// BaseApplication.
							setResult(RESULT_OK);
							BaseApplication.getInstance().exit(CoursePublishingActivity2.class.getName());
							BaseApplication.getInstance().exit(CoursePublishingActivity1.class.getName());
							finish();
						} else {
							showCenterToast(model.getMsg());
						}
					}
				});
	}

	public void deleteTable(final ShowSyllabusItemModel result) {
		dialog = DialogWidget.createDialog(this, "", "正在删除课表");
		dialog.show();
		// Sends the syllabus id as a string together with the course id.
		ServiceApi.getConnection().DeteleSyllabus(BaseApplication.getInstance().getLoginData().getToken(),
				String.valueOf(result.getSyllabus_id()), result.getCourse_id(), new Callback<DeteleSyllabusModel>() {
					@Override
					public void failure(RetrofitError arg0) {
						dismissLoadDialog();
						showCenterToast("网络连接异常，请检查");
					}

					@Override
					public void success(DeteleSyllabusModel model, Response arg1) {
						dismissLoadDialog();
						if (model.getRet() == 1) {
							showCenterToast(model.getMsg());
							// Removes only the first entry whose syllabus id equals the deleted
							// one, updating the list locally instead of reloading it from the
							// server.
							for (int x = 0; x < dataList.size(); x++) {
								if (dataList.get(x).getSyllabus_id() == result.getSyllabus_id()) {
									dataList.remove(x);
									break;
								}
							}
							cpvAdapter.notifyDataSetChanged();
						} else {
							showCenterToast(model.getMsg());
						}
					}
				});
	}

	/**
	 * Lets the adapter report a delete request by row position; the activity resolves that
	 * position to a dataList entry.
	 */
	public interface DeleteTableCallback {
		void deleteItem(int position);
	}

	private DeleteTableCallback mDeleteTableCallback = new DeleteTableCallback() {
		@Override
		public void deleteItem(int position) {
			// position must be a valid index into the current dataList, otherwise get throws.
			deleteTable(dataList.get(position));
		}
	};
}
