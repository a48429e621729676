/*
 * Shows the logged-in user's addresses, fetched from ServiceApi, and hands the tapped entry back
 * to the calling activity as the "DATA" extra with RESULT_OK. onCreate binds the adapter to mlist
 * before loadData runs, so the network callback only has to change mlist and notify the adapter.
 * The plus icon opens AddAddressActivity in add mode under request code 100. When that screen
 * returns RESULT_OK, id is reset to "0" and the list is fetched again.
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

import com.obdadex.wyxunke.adapter.AddressListAdapter;
import com.obdadex.wyxunke.teacher.AddAddressActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddressListModel;
import com.obdadex.xunke.results.AddressResult;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_select_address)
public class SelectAddressActivity extends BaseActivity {
	@InjectView(R.id.tv_back_mysubject)
	private TextView mBack;
	@InjectView(R.id.listview_mysubject)
	private ListView mListview;
	@InjectView(R.id.jia_cnp)
	private ImageView mJia;
	/**
	 * Backing list shared with the adapter; loadData refills it in place so the adapter keeps
	 * pointing at the same object.
	 */
	private ArrayList<AddressResult> mlist = new ArrayList<AddressResult>();
	private AddressListAdapter mSubAdapter;
	/**
	 * id, order and limit are sent with every list request; id is only ever set to "0" here, which
	 * makes each successful load clear the list before appending.
	 */
	private String id = "0";
	private String order = "";
	private int limit = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSubAdapter = new AddressListAdapter(this, mlist);
		mListview.setAdapter(mSubAdapter);
		setEventListener();
		loadData();
	}
	public void setEventListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// position indexes mlist directly because the adapter was built on this same list.
				setResultData(mlist.get(position));
			}
		});
		mJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SelectAddressActivity.this, AddAddressActivity.class);
				intent.putExtra("MODE", "ADD");
				// Request code 100 is the value onActivityResult checks before reloading.
				SelectAddressActivity.this.startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Putting the address in the "DATA" extra and finishing at once delivers it to the caller's
	 * onActivityResult.
	 */
	public void setResultData(AddressResult data) {
		Intent intent = new Intent();
		intent.putExtra("DATA", data);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void loadData() {
		// The dialog is dismissed in both success and failure, so it closes whichever way the
		// request ends.
		showLoadDialog("正在加载地址列表");
		ServiceApi.getConnection().detailAddressList(BaseApplication.getInstance()
				.getLoginData().getToken(), id, order, limit, new Callback<AddressListModel>() {
			@Override
			public void success(AddressListModel model, Response response) {
				dismissLoadDialog();
				if (id == "0" || TextUtils.isEmpty(id)) {
					mlist.clear();
				}
				// With null data the list stays cleared, and notifying still redraws it as empty.
				if (model.getData() != null) {
					mlist.addAll(model.getData());
				}
				mSubAdapter.notifyDataSetChanged();
			}

			@Override
			public void failure(RetrofitError error) {
				// On failure mlist keeps whatever rows it already had.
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
					// Resetting id before reloading makes success clear the old rows, so the new
					// address shows up without duplicating the rest.
					id = "0";
					loadData();
				}
			}
			default:
				break;
		}
	}
}
