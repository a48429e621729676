/*
 * Lists the user's saved addresses from the server. An address can be opened for editing, picked
 * and returned to a caller, or selected with others and deleted in a batch. The text of mEdit
 * doubles as the mode flag: while it reads "编辑", a tap opens or returns an address; while it reads
 * "取消", a tap toggles that item's select flag. Deleting sends the selected address ids joined by
 * commas and, on success, removes the items still marked selected from the local list. Adding and
 * editing both start AddAddressActivity with request code 100, and an OK result reloads the list
 * from the start.
 */
package com.obdadex.wyxunke.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.adapter.AddressListAdapter;
import com.obdadex.wyxunke.teacher.AddAddressActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddressListModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.results.AddressResult;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_myaddress)
public class MyAddressActivity extends BaseActivity {
	@InjectView(R.id.tv_back_mysubject) private TextView mBack;
	@InjectView(R.id.listview_mysubject) private ListView mListview;
	@InjectView(R.id.add_subject_mysubject) private TextView mAddSubject;
	@InjectView(R.id.tv_edit_mysuject) private TextView mEdit;
	@InjectView(R.id.ll_fun_mysubject) private LinearLayout mFun;
	@InjectView(R.id.tv_selectall_mysubject) private TextView mSelectAll;
	@InjectView(R.id.tv_delect_mysubject) private TextView mDelect;
	
	/**
	 * The adapter is built over this list, so each change here is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<AddressResult> mlist = new ArrayList<AddressResult>();
	private AddressListAdapter mSubAdapter;
	/**
	 * Sent unchanged with every list request; "0" is the start value, and loadData replaces the
	 * list rather than appending while id holds it.
	 */
	private String id = "0";
	private String order = "";
	private int limit = 100;
	
	public static final String KEY_SELECT_ADDRESS = "SELECT_ADDRESS";
	/**
	 * Read from the KEY_SELECT_ADDRESS boolean extra; when true, a tapped address is returned to
	 * the caller instead of opened in the editor.
	 */
	private boolean isSelectAddress = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().hasExtra(KEY_SELECT_ADDRESS)){
			isSelectAddress = getIntent().getExtras().getBoolean(KEY_SELECT_ADDRESS);
		}
		
		// Stays hidden until a load returns at least one address.
		mEdit.setVisibility(View.INVISIBLE);
		mSubAdapter = new AddressListAdapter(this, mlist);
		mListview.setAdapter(mSubAdapter);
		setEventListener();
		loadData();
	}

	public void setEventListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Mode is read from the label text, so it must match exactly the strings the mEdit
				// listener sets.
				if(mEdit.getText().toString().equals("编辑")){
					if(isSelectAddress){
						Intent intent = new Intent();
						// Picker mode: the tapped AddressResult goes back as "ADDRESS_DATA" with
						// RESULT_OK, and the screen closes.
						intent.putExtra("ADDRESS_DATA", (Serializable) mlist.get(position));
						setResult(RESULT_OK, intent);
						finish();
					}else{
						Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
						intent.putExtra("MODE", "EDIT");
						intent.putExtra("VALUE", (Serializable) mlist.get(position));
						// Request code 100 is the one onActivityResult checks before reloading.
						startActivityForResult(intent, 100);
					}
				}else{
					mlist.get(position).setSelect(!mlist.get(position).isSelect());
					mSubAdapter.notifyDataSetChanged();
				}
			}
		});
		
		mEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The adapter's edit flag is flipped first; the label branch below then keeps the
				// buttons and label in step with it.
				mSubAdapter.setEdit(!mSubAdapter.getEdit());
				String label = mEdit.getText().toString();
				if(label.equals("编辑")){
					mAddSubject.setVisibility(View.GONE);
					mFun.setVisibility(View.VISIBLE);
					mEdit.setText("取消");
					// Entering edit mode clears every selection, so nothing starts out marked for
					// deletion.
					int len = mlist.size();
					for(int i=0; i<len; i++){
						mlist.get(i).setSelect(false);
					}
					mSubAdapter.notifyDataSetChanged();
				}else if(label.equals("取消")){
					int len = mlist.size();
					for(int i=0; i<len; i++){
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
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAddressActivity.this, AddAddressActivity.class);
				intent.putExtra("MODE", "ADD");
				startActivityForResult(intent , 100);
			}
		});
		mSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int len = mlist.size();
				for(int i=0; i<len; i++){
					mlist.get(i).setSelect(true);
				}
				mSubAdapter.notifyDataSetChanged();
			}
		});
		
		mDelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				int length = mlist.size();
				StringBuffer sb = new StringBuffer();
				// Selected ids 3 and 7 build "3,7,", and the trailing comma is then cut off to
				// give "3,7". With nothing selected, sb stays empty and no request is sent.
				for(int i=0; i<length; i++){
					if(mlist.get(i).isSelect()){
						sb.append(mlist.get(i).getAddress_id());
						sb.append(",");
					}
				}
				if(sb.length() != 0){
					String ids = sb.substring(0, sb.length()-1);
					showLoadDialog("正在删除地址");
					ServiceApi.getConnection().delAddress(BaseApplication.getInstance().getLoginData().getToken(), ids, deleteCallback);
				}
			}
		});
	}
	
	private Callback<StateModel> deleteCallback = new Callback<StateModel>() {

		@Override
		public void success(StateModel arg0, Response arg1) {
			dismissLoadDialog();
			// After a removal, i is stepped back so the item that moved into index i is checked
			// too; e.g. [A*, B*, C] removes A, checks B at index 0 again, removes it, and leaves
			// [C].
			for(int i=0; i<mlist.size(); i++){
				if(mlist.get(i).isSelect()){
					mlist.remove(i);
					i--;
				}
			}
			
			
			// Leaves edit mode the same way the "取消" branch does, so the label and buttons match
			// the adapter again.
			mSubAdapter.setEdit(false);
			mSubAdapter.notifyDataSetChanged();
			mAddSubject.setVisibility(View.VISIBLE);
			mFun.setVisibility(View.GONE);
			mEdit.setText("编辑");
			
			// The edit label is shown only while addresses remain.
			if(mlist.size()>0){
				mEdit.setVisibility(View.VISIBLE);
			}else{
				mEdit.setVisibility(View.INVISIBLE);
			}
			
			
			// The toast shows the data string of the server's reply.
			showShortToast(arg0.getData());
		}
		
		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Only an OK result reloads, and id is reset to "0" so the reply replaces the list
			// instead of adding to it.
			if(resultCode == RESULT_OK){
				id = "0";
				loadData();
			}
			break;

		default:
			break;
		}
	}
	
	public void loadData(){
		showLoadDialog("正在加载地址列表");
		ServiceApi.getConnection().detailAddressList(BaseApplication.getInstance().getLoginData().getToken(), id, order, limit, new Callback<AddressListModel>() {

			@Override
			public void success(AddressListModel arg0, Response arg1) {
				dismissLoadDialog();
				// At the start id the list is cleared first; otherwise results are appended.
				if(id == "0"||TextUtils.isEmpty(id)){
					mlist.clear();
				}
				// A reply with no data adds nothing, but the edit label and adapter are still
				// updated.
				if(arg0.getData()!= null){
					mlist.addAll(arg0.getData());
				}
				if(mlist.size()>0){
					mEdit.setVisibility(View.VISIBLE);
				}else{
					mEdit.setVisibility(View.INVISIBLE);
				}
				mSubAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void failure(RetrofitError arg0) {
				dismissLoadDialog();
			}
		});
	}
	

}
