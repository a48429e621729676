/*
 * Lists the teacher's subjects and offers an edit mode for batch deletion. The text on mEdit
 * doubles as the mode flag. In "编辑" (browse), tapping a row opens the edit screen; in "取消"
 * (editing), taps toggle each item's select flag. loadData fetches up to limit subjects and
 * replaces the list when id is "0" or empty. Deletion sends the selected ts_ids joined by commas,
 * and on success drops the selected items locally. Adding or editing reports back through request
 * code 100, which triggers a full reload.
 */
package com.obdadex.wyxunke.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.adapter.SubjectListAdapter2;
import com.obdadex.wyxunke.mine.subject.AddSubjectActivity;
import com.obdadex.wyxunke.mine.subject.EditSubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.models.SubjectListModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 我的科目界面
 * 
 */

@ContentView(R.layout.activity_mysubject)
public class MySubjectActivity extends BaseActivity {

	@InjectView(R.id.iv_back)
	private ImageView mBack;

	@InjectView(R.id.listview_mysubject)
	private ListView mListview;

	@InjectView(R.id.tv_edit_mysuject)
	private TextView mEdit;

	@InjectView(R.id.tv_selectall_mysubject)
	private TextView mSelectAll;

	@InjectView(R.id.tv_delect_mysubject)
	private TextView mDelect;

	@InjectView(R.id.add_subject_mysubject)
	private TextView mAddSubject;

	@InjectView(R.id.ll_fun_mysubject)
	private LinearLayout mFun;

	/**
	 * Shared with the adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private ArrayList<SubjectDetailResult> mlist;
	private SubjectListAdapter2 mSubAdapter;
	/**
	 * Passed to detailSubjectList along with order and limit; the value "0" or an empty string
	 * makes a successful load replace the list instead of appending to it.
	 */
	private String id = "0";
	private String order = "";
	private int limit = 100;

	/**
	 * The list is created here, so it already exists when onCreate hands it to the adapter.
	 */
	public MySubjectActivity() {
		mlist = new ArrayList<SubjectDetailResult>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSubAdapter = new SubjectListAdapter2(MySubjectActivity.this, mlist);
		mListview.setAdapter(mSubAdapter);
		setEventListener();
		loadData();
	}

	public void setEventListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long itemId) {
				// The mode is read from the button text, so this string must match exactly the
				// labels set in the mEdit handler.
				if (mEdit.getText().toString().equals("编辑")) {
					Intent intent = new Intent(MySubjectActivity.this,
							EditSubjectActivity.class);
					// The item goes to the edit screen as the serializable extra "data"; a
					// RESULT_OK reply reloads the list.
					intent.putExtra("data", (Serializable) mlist.get(position));
					startActivityForResult(intent, 100);
				} else {
					mlist.get(position).setSelect(!mlist.get(position).isSelect());
					mSubAdapter.notifyDataSetChanged();
				}
			}

		});

		mEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter's edit flag is flipped before the label is read, which keeps the
				// adapter and the label in the same mode.
				mSubAdapter.setEdit(!mSubAdapter.getEdit());
				String label = mEdit.getText().toString();
				if (label.equals("编辑")) { // 编辑
					mAddSubject.setVisibility(View.GONE);
					mFun.setVisibility(View.VISIBLE);
					mEdit.setText("取消");
					int len = mlist.size();
					// Entering edit mode starts with nothing selected, so a delete only removes
					// items the user picks afterwards.
					for (int i = 0; i < len; i++) {
						mlist.get(i).setSelect(false);
					}
					mSubAdapter.notifyDataSetChanged();
				} else if (label.equals("取消")) { // 取消
					int len = mlist.size();
					for (int i = 0; i < len; i++) {
						mlist.get(i).setSelect(true);
					}
					mSubAdapter.notifyDataSetChanged();
					mAddSubject.setVisibility(View.VISIBLE);
					mFun.setVisibility(View.GONE);

					mEdit.setText("编辑");
				}
			}
		});

		mAddSubject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MySubjectActivity.this,AddSubjectActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		mSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int len = mlist.size();
				for (int i = 0; i < len; i++) {
					mlist.get(i).setSelect(true);
				}
				mSubAdapter.notifyDataSetChanged();
			}
		});

		mDelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int length = mlist.size();
				StringBuffer sb = new StringBuffer();
				// Selected ts_ids are joined with commas. For example, selected ids 3 and 7 give
				// "3,7,".
				for (int i = 0; i < length; i++) {
					if (mlist.get(i).isSelect()) {
						sb.append(mlist.get(i).getTs_id());
						sb.append(",");
					}
				}
				// With no selection nothing is sent and no dialog appears.
				if (sb.length() != 0) {
					// Drops the trailing comma, turning "3,7," into "3,7".
					String ids = sb.substring(0, sb.length() - 1);

					showLoadDialog("正在删除");
					ServiceApi.getConnection().deleteSubject(
							BaseApplication.getInstance().getLoginData()
									.getToken(), ids, deleteCallback);
				}
			}
		});

	}

	private Callback<StateModel> deleteCallback = new Callback<StateModel>() {

		@Override
		public void success(StateModel result, Response arg1) {
			dismissLoadDialog();
			// Removes the items still flagged as selected when the reply arrives. The index steps
			// back after each removal because later items shift left; without that, the item just
			// after a removed one would be skipped.
			for (int i = 0; i < mlist.size(); i++) {
				if (mlist.get(i).isSelect()) {
					mlist.remove(i);
					i--;
				}
			}
			mSubAdapter.notifyDataSetChanged();
			showShortToast(result.getMsg());
		}

		@Override
		public void failure(RetrofitError ret) {
			// On failure only the dialog is closed; the list and selections stay as they were.
			dismissLoadDialog();

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:// 添加或编辑科目
			// Resetting id makes loadData replace the list rather than append to it.
			if (resultCode == RESULT_OK) {
				id="0";
				loadData();
			}
			break;

		default:
			break;
		}

	}

	public void loadData() {
		showLoadDialog("正在加载地址列表");
		ServiceApi.getConnection().detailSubjectList(
				BaseApplication.getInstance().getLoginData().getToken(), id,
				order, limit, new Callback<SubjectListModel>() {

					@Override
					public void failure(RetrofitError err) {
						dismissLoadDialog();
					}

					@Override
					public void success(SubjectListModel subModel,
							Response response) {
						dismissLoadDialog();
						// A reset id means a fresh load, so old rows are cleared before the new
						// data is added.
						if (id == "0" || TextUtils.isEmpty(id)) {
							mlist.clear();
						}
						// When the reply has no data, the list is left as it is, which is empty if
						// it was just cleared.
						if (subModel.getData() != null) {
							mlist.addAll(subModel.getData());
						}
						mSubAdapter.notifyDataSetChanged();
					}
				});
	}

}
