/*
 * Lists the syllabus entries of a course identified by the "course_id" extra and publishes that
 * course on confirm. onCreate wires the clicks, builds the adapter on dataList in edit mode, and
 * loads the syllabus straight away under a progress dialog. Row deletions come from the adapter
 * through mDeleteTableCallback into deleteTable, which removes the matching entry once the server
 * confirms. Loading, publishing and deleting all reuse the single dialog field, and each callback
 * dismisses it before handling the reply.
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

import com.obdadex.wyxunke.adapter.CourseTableAdapter;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.widget.ToastView;
import com.obdadex.xunke.controlers.ServiceApi;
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

@ContentView(R.layout.activity_course_table_choose)
public class CourseTableChooseActivity extends RoboActivity implements
		View.OnClickListener {

	@InjectView(R.id.back_ctc)
	private ImageView mBack;// 返回控件
	@InjectView(R.id.conform_ctc)
	private TextView mConform;// 确定按钮
	@InjectView(R.id.list_ctc)
	private ListView mListView;
	private CourseTableAdapter cpvAdapter;
	private String id;// 课程ID
	private Dialog dialog;
	private ArrayList<ShowSyllabusItemModel> dataList = new ArrayList<ShowSyllabusItemModel>();
	/**
	 * Never changes in this class, so every successful load clears dataList and replaces its
	 * contents.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setClick();
		// initData must come before loadData, which parses the id that initData reads and uses the
		// adapter it builds.
		initData();
		loadData();
	}

	public void initData() {
		// loadData passes this value through Integer.valueOf, so the extra must hold a numeric
		// string; a missing or non-numeric value throws there.
		id = getIntent().getExtras().getString("course_id");
		cpvAdapter = new CourseTableAdapter(this,
				dataList, mDeleteTableCallback,true);
		mListView.setAdapter(cpvAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ctc:
			finish();
			break;
		case R.id.conform_ctc:
			// Publishes the course named by the intent's id, not by any list selection.
			publish(id);
			break;
		}
	}

	public void setClick() {
		mBack.setOnClickListener(this);
		mConform.setOnClickListener(this);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return false;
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

	public void publish(String courseId) {
		dialog = DialogWidget.createDialog(this, "", "正在发布课程");
		dialog.show();
		ServiceApi.getConnection().Publish(
				BaseApplication.getInstance().getLoginData().getToken(),
				courseId, new Callback<DetialCourseModel>() {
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
							setResult(RESULT_OK);
							// On success the change and detail screens are closed by class name
							// through BaseApplication before this one finishes with RESULT_OK.
							BaseApplication.getInstance().exit(
									CourseChangeActivity.class.getName());
							BaseApplication.getInstance().exit(
									CourseDetailActivity.class.getName());
							finish();
						} else {
							showCenterToast(model.getMsg());
						}
					}
				});
	}

	public void loadData() {
		// Replaces the shared dialog reference, so dismissLoadDialog closes whichever dialog was
		// created last.
		dialog = DialogWidget.createDialog(this, "", "正在获取课表数据");
		dialog.show();
		ServiceApi.getConnection().ShowSyllabus(
				BaseApplication.getInstance().getLoginData().getToken(),
				Integer.valueOf(id), "", "asc", 300, callback);
	}

	public Callback<ShowSyllabusModel> callback = new Callback<ShowSyllabusModel>() {

		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showCenterToast("网络异常，请检查！");
		}

		@Override
		public void success(ShowSyllabusModel model, Response arg1) {
			dismissLoadDialog();
			// pageNum stays 1, so the list is cleared on every success before the new data is
			// added.
			if (pageNum == 1) {
				dataList.clear();
			}
			// Only a ret of 1 with non-null data updates the list; any other reply shows the
			// server message.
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
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void deleteTable(final ShowSyllabusItemModel result) {
		dialog = DialogWidget.createDialog(this, "", "正在删除课表");
		dialog.show();
		ServiceApi.getConnection().DeteleSyllabus(
				BaseApplication.getInstance().getLoginData().getToken(),
				String.valueOf(result.getSyllabus_id()), result.getCourse_id(),
				new Callback<DeteleSyllabusModel>() {
					// On a network failure the dialog is dismissed with no message, and dataList
					// is left unchanged.
					@Override
					public void failure(RetrofitError arg0) {
						dismissLoadDialog();
					}

					@Override
					public void success(DeteleSyllabusModel model, Response arg1) {
						dismissLoadDialog();
						if (model.getRet() == 1) {
							showCenterToast(model.getMsg());
							// Removes the first entry whose syllabus id matches and then stops, so
							// the list updates without a reload.
							for (int x = 0; x < dataList.size(); x++) {
								if (dataList.get(x).getSyllabus_id() == result
										.getSyllabus_id()) {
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
	 * Reuses the callback interface declared in CourseTableActivity; position must index the
	 * current dataList.
	 */
	private CourseTableActivity.DeleteTableCallback mDeleteTableCallback = new CourseTableActivity.DeleteTableCallback() {
		@Override
		public void deleteItem(int position) {
			deleteTable(dataList.get(position));
		}
	};
}
