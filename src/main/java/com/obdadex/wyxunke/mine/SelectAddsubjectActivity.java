/*
 * Lists the user's subjects from ServiceApi and returns the tapped subject to the calling activity
 * as the "DATA" extra with RESULT_OK. The adapter is bound to mlist in onCreate, and the network
 * callback refills that same list and notifies the adapter. The plus icon opens AddSubjectActivity
 * under request code 100. A RESULT_OK return from it resets id to "0" and reloads, which replaces
 * the rows rather than appending to them.
 */
package com.obdadex.wyxunke.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.adapter.SubjectListAdapter2;
import com.obdadex.wyxunke.mine.subject.AddSubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SubjectListModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_select_addsubject)
public class SelectAddsubjectActivity extends BaseActivity {
	@InjectView(R.id.tv_back_mysubject)
	private TextView mBack;
	@InjectView(R.id.listview_mysubject)
	private ListView mListview;
	@InjectView(R.id.jia_cnp)
	private ImageView mJia;
	/**
	 * Backing list shared with SubjectListAdapter2; it is only changed in place so the adapter's
	 * reference stays valid.
	 */
	private ArrayList<SubjectDetailResult> mlist = new ArrayList<SubjectDetailResult>();
	private SubjectListAdapter2 mSubAdapter;
	/**
	 * id, order and limit go with each subject request; id is only ever "0" here, so every
	 * successful load starts from an empty list.
	 */
	private String id = "0";
	private String order = "";
	private int limit = 100;
	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSubAdapter = new SubjectListAdapter2(this, mlist);
		mListview.setAdapter(mSubAdapter);
		setEventListener();
		loadData();
	}
	public void setEventListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// finish() inside setResultData does not return early, so the select flag is still
				// toggled and the adapter redrawn before the activity closes.
				setResultData(mlist.get(position));
				mlist.get(position).setSelect(!mlist.get(position).isSelect());
				mSubAdapter.notifyDataSetChanged();
			}
		});
		mJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SelectAddsubjectActivity.this, AddSubjectActivity.class);
				// No extras are sent; code 100 is what onActivityResult matches to trigger a
				// reload.
				SelectAddsubjectActivity.this.startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * The subject goes into the "DATA" extra, and finishing right away hands it to the caller's
	 * onActivityResult.
	 */
	protected void setResultData(SubjectDetailResult data) {
		Intent intent = new Intent();
		intent.putExtra("DATA", data);
		setResult(RESULT_OK, intent);
		finish();
	}
	public void loadData() {
		// The dialog is closed on both success and failure, so it cannot outlive the request.
		showLoadDialog("正在加载课程列表");
		ServiceApi.getConnection().detailSubjectList(BaseApplication.getInstance()
				.getLoginData().getToken(), id, order, limit, new Callback<SubjectListModel>() {
			@Override
			public void success(SubjectListModel model, Response response) {
				dismissLoadDialog();
				if (id == "0" || TextUtils.isEmpty(id)) {
					mlist.clear();
				}
				// A null data field leaves the list empty after clearing, and the notify still
				// redraws it.
				if (model.getData() != null) {
					mlist.addAll(model.getData());
				}
				mSubAdapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError error) {
				// Failure only closes the dialog; previously loaded subjects stay on screen.
				dismissLoadDialog();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100: {
				if (resultCode == RESULT_OK) {
					// Setting id back to "0" makes the success callback clear the list first, so
					// the new subject appears once.
					id = "0";
					loadData();
				}
			}
			default:
				break;
		}
	}
}
