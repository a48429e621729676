/*
 * Collects a bank card's holder name, issuing bank and card number and submits them to the server
 * as a new card for the logged-in user. onCreate opens a writable local database, wires the clicks
 * and asks the server for the bank names. bankCallback stores those names in banklist, which the
 * bank picker dialog reads when the bank field is tapped; mSelectBankCallback writes the chosen
 * name back into that field. Tapping save runs loadData, which validates the fields, sends the
 * card and on success returns RESULT_OK to the caller. AddCards validates the same fields but
 * writes a row to the local xk_th_bank_card table instead.
 */
package com.obdadex.wyxunke.mine.wallet;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddbankcardModel;
import com.obdadex.xunke.models.BankListModel;
import com.obdadex.xunke.results.AddbankcardResult;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_card_add)
public class AddCardsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBack;
	private TextView mSave;
	private TextView mBankName;
	private EditText mCardnum;
	private EditText mName;
	private DatabaseHelper database;
	private SQLiteDatabase db;
	private ArrayList<AddbankcardResult> imageList = new ArrayList<AddbankcardResult>();
	/**
	 * Holds the bank names from the last successful bank-list response. It is empty until that
	 * response arrives, so a picker opened earlier has nothing to offer.
	 */
	private ArrayList<String> banklist = new ArrayList<String>();
	/**
	 * Receives the name picked in the bank dialog and puts it in mBankName, which is where both
	 * loadData and AddCards read the bank from.
	 */
	private SelectBankCallback mSelectBankCallback = new SelectBankCallback() {
		@Override
		public void select(String bankname) {
			mBankName.setText(bankname);
		}
	};
	private String bankName;
	private String name;
	private String cardNum;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSave = (TextView) findViewById(R.id.save_ca);
		mBack = (ImageView) findViewById(R.id.back_ca);
		mCardnum = (EditText) findViewById(R.id.cardnum_ca);
		mName = (EditText) findViewById(R.id.user_ca);
		mBankName = (TextView) findViewById(R.id.bank_name_ca);
		database = new DatabaseHelper(this);
		// The database stays open for the activity's life and is closed in onDestroy, so db must
		// not be used after that.
		db = database.getWritableDatabase();
		setEvent();
		requestBank();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	public void setEvent() {
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mBankName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hands the picker the banklist as it stands at the moment of the tap.
				DialogWidget.createSelectBankDialog(AddCardsActivity.this.getActivity(), banklist,
						mSelectBankCallback).show();
			}
		});
	}

	/**
	 * Checks bank, holder and card number in that order and stops at the first empty one with a
	 * toast and false. Because it uses equals(""), text made only of spaces passes. When all three
	 * are filled it inserts one row whose create_time is the current local time formatted as
	 * year-month-day hour:minute:second, and returns true.
	 */
	public Boolean AddCards() {
		bankName = mBankName.getText().toString();
		name = mName.getText().toString();
		cardNum = mCardnum.getText().toString();
		if (bankName.equals("")) {
			Toast.makeText(getApplicationContext(), "发卡行不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else if (name.equals("")) {
			Toast.makeText(getApplicationContext(), "提现账户不能为空不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (cardNum.equals("")) {
			Toast.makeText(getApplicationContext(), "提现账户不能为空不能为空",
					Toast.LENGTH_SHORT).show();
			return false;

		} else {
			ContentValues cv = new ContentValues();
			cv.put("holder", name);
			cv.put("bank_name", bankName);
			cv.put("card_num", cardNum);
			cv.put("create_time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			db.insert("xk_th_bank_card", null, cv);
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ca:
			this.finish();
			break;
		case R.id.save_ca:
			loadData();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存银行卡
	 */
	public void loadData() {
		// Checks holder, bank and card number in that order, returning at the first empty field
		// before anything is sent.
		String card_username = mName.getText().toString();
		if (TextUtils.isEmpty(card_username)) {
			showShortToast("");
			return;
		}

		String bank_name = mBankName.getText().toString();
		if (TextUtils.isEmpty(bank_name)) {
			showShortToast("");
			return;
		}

		String bank_card = mCardnum.getText().toString();
		if (TextUtils.isEmpty(bank_card)) {
			showShortToast("");
			return;
		}

		// The loading dialog shown here is dismissed in both the success and the failure callback
		// below.
		showLoadDialog("正在添加银行卡");
		// The token is read from the login data, so that data must be present when save is tapped.
		ServiceApi.getConnection().Addbankcard(BaseApplication.getInstance().getLoginData().getToken(),
				card_username, bank_name, bank_card, new Callback<AddbankcardModel>() {
					@Override
					public void success(AddbankcardModel model, Response response) {
						dismissLoadDialog();
						// A refused card keeps the screen open with the server's message.
						// GetCardInfoActivity reloads its list in onActivityResult whatever the
						// result code is.
						if (model.getRet() != 1) {
							showShortToast(model.getMsg());
							return;
						}
						// setResult comes before finish so the caller receives RESULT_OK.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void failure(RetrofitError error) {
						dismissLoadDialog();
						// A network failure leaves the screen and the typed fields as they are, so
						// the user can retry.
						showPromptDialog("网络连接异常，请检查");
					}
				});
	}

	public interface SelectBankCallback {
		void select(String bankname);
	}

	/**
	 * 请求银行列表
	 */
	public void requestBank() {
		ServiceApi.getConnection().Banklistbankcard(BaseApplication.getInstance().getLoginData().getToken(), bankCallback);
	}

	public Callback<BankListModel> bankCallback = new Callback<BankListModel>() {

		@Override
		public void failure(RetrofitError arg0) {
		}

		@Override
		public void success(BankListModel model, Response arg1) {
			// Only a response with ret 1 and non-null data replaces the list. Clearing it first
			// keeps a repeated response from adding the names twice.
			if (model.getRet() == 1) {
				if (model.getData() != null) {
					banklist.clear();
					for (int x = 0; x < model.getData().length; x ++) {
						banklist.add(model.getData()[x]);
					}
				}
			}
		}
	};

}
