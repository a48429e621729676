/*
 * Lets the user add a new address or edit an existing one, depending on a mode extra, and sends it
 * to the server. init reads the mode and, in edit mode, fills the fields from the AddressResult
 * extra. On save, onClick checks three fields and calls editAddress or addAddress; both answer
 * through userCallback, which closes the screen with RESULT_OK when ret is 1. The location button
 * starts LocationUtils with mCityNameStatus, whose update fills the street field and the lat/lng
 * strings sent with the save, then stops locating; onDestroy also stops it.
 */
package com.obdadex.wyxunke.teacher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddressItemModel;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.ui.utils.LocationUtils;
import com.obdadex.xunke.ui.utils.NetUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_address_edit)
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * KEY_MODE takes MODE_ADD or MODE_EDIT. KEY_VALUE carries the serialized AddressResult, which
	 * is read only in edit mode.
	 */
	public static final String KEY_MODE = "MODE";
	public static final String MODE_ADD = "ADD";
	public static final String MODE_EDIT = "EDIT";
	public static final String KEY_VALUE = "VALUE";
	@InjectView(R.id.back_achi)
	private ImageView mBack;
	@InjectView(R.id.tv_save_achi)
	private TextView mSave;
	@InjectView(R.id.et_content_achi)
	private EditText mAddressName;
    @InjectView(R.id.et_content_name1)
    private EditText mAddress;
	@InjectView(R.id.et_content_name)
	private EditText name;
	@InjectView(R.id.defaultAddress)
    private CheckBox tvDefault;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.location)
	private TextView location;
	/**
	 * Set only in edit mode; its address id tells editAddress which address to change.
	 */
	private AddressResult mAddressResult;
	private String model;
	/**
	 * lng and lat stay null until a location update fills them, and are passed as they are with
	 * the save.
	 */
	private String lng;
	private String lat;
	private LocationUtils mLocationUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		location.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_achi:
				finish();
				break;
			case R.id.tv_save_achi:

				// The texts are not trimmed, so a field holding only spaces passes the empty
				// checks below.
				String addname=name.getText().toString();
				String street=mAddressName.getText().toString();
				String address=mAddress.getText().toString();

				if ("".equals(addname)) {
					showShortToast("请输入地址名称");

				} else if ("".equals(street)) {
					showShortToast("请输入地址");
				} else if("".equals(address)){
					showShortToast("请输入详细地址");
				}else {
					// Any mode other than MODE_EDIT, including MODE_ADD, takes the add path.
					if (model.equals(MODE_EDIT)){
						// The empty strings fill parameters this screen does not collect. The
						// default flag goes as "1" when the box is checked and "0" otherwise.
						ServiceApi.getConnection().editAddress(BaseApplication.getInstance().getLoginData().getToken(),
								mAddressResult.getAddress_id(),  addname,
								"", "", "", street, address, "", lat, lng,
								tvDefault.isChecked()?"1":"0", userCallback);

					}else {
						ServiceApi.getConnection().addAddress(BaseApplication.getInstance().getLoginData().getToken(),
								  addname, "", "", "", street, address, "",
								lat, lng, tvDefault.isChecked()?"1":"0", userCallback);

					}
				}
				break;
			case R.id.location:
				// mCityNameStatus takes effect only on the first tap, when LocationUtils is
				// created.
				startLocation(mCityNameStatus);
				break;
			default:
				break;
		}
	}

	@SuppressLint("NewApi")
	public void init() {
		// The starting intent must carry extras with KEY_MODE, since both getExtras() and model
		// are dereferenced at once.
		model = getIntent().getExtras().getString(KEY_MODE);
		if (model.equals(MODE_EDIT)) {
			title.setText("编辑地址");
			mAddressResult = (AddressResult) getIntent().getExtras().getSerializable(KEY_VALUE);
			name.setText(mAddressResult.getName());
			mAddressName.setText(mAddressResult.getStreet());
			mAddress.setText(mAddressResult.getAddress());
			// Any is_default value other than "0" checks the box.
			if (mAddressResult.getIs_default().equals("0")){
				tvDefault.setChecked(false);
			}else {
				tvDefault.setChecked(true);
			}

		} else {
			title.setText("添加地址");
		}
	}
	/**
	 * Shared by add and edit. On ret 1 it returns RESULT_OK and closes; another ret shows the
	 * server message. A null result only dismisses the dialog.
	 */
	private Callback<AddressItemModel> userCallback = new Callback<AddressItemModel>() {
		@Override
		public void failure(RetrofitError error) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(AddressItemModel result, Response response) {
			dismissLoadDialog();
			if (result != null) {
				if (result.getRet() == 1) {
					showShortToast("上传成功");
					setResult(RESULT_OK);
					finish();
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}
	};
	/**
	 * 开始定位
	 */
	protected void startLocation(LocationUtils.CityNameStatus cityNameStatus) {

		int netWorkStatus = NetUtil.getNetworkState(AddAddressActivity.this);

		// 0: no network connection
		if (netWorkStatus == 0) {
			Toast.makeText(AddAddressActivity.this, "网络异常,无法定位", Toast.LENGTH_SHORT).show();
		} else {
			// One LocationUtils is created lazily and reused. The isStarted check stops a second
			// tap from restarting a running request, though the loading dialog is shown again.
			if (mLocationUtils == null) {
				mLocationUtils = new LocationUtils(AddAddressActivity.this, cityNameStatus);
			}
			showLoadDialog("正在定位");
			if (!mLocationUtils.isStarted()) {
				mLocationUtils.startLocation();
			}

		}
	}

	private LocationUtils.CityNameStatus mCityNameStatus = new LocationUtils.CityNameStatus() {

		@Override
		public void detecting() {
		}

		@Override
		public void update(String cityName, BDLocation location) {
			dismissLoadDialog();
			// Latitude and longitude become strings by concatenation, e.g. 39.9 gives "39.9".
			// Stopping right after gives one fix per tap.
			mAddressName.setText(location.getAddrStr());
			lat = location.getLatitude() + "";
			lng = location.getLongitude() + "";
			stopLocation();
		}
	};
	protected void stopLocation() {

		if (mLocationUtils != null) {
			if (mLocationUtils.isStarted()) {
				mLocationUtils.stopLocation();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a request that is still running when the screen goes.
		stopLocation();
	}
}
