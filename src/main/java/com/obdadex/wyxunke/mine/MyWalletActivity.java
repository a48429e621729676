/*
 * Shows the wallet summary, which is the number of bound bank cards, the total earned and the
 * amount that can be withdrawn, and links to the card info and withdrawal screens. loadData sends
 * three independent requests with the login token. Each callback writes only its own TextView and
 * only when ret is 1, so the replies can arrive in any order. Failures leave the labels unchanged.
 * init runs again in onResume, so the figures refresh on return from the card or withdrawal
 * screens.
 */
package com.obdadex.wyxunke.mine;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.mine.wallet.CashActivity;
import com.obdadex.wyxunke.mine.wallet.GetCardInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CardSizeModel;
import com.obdadex.xunke.models.TotalAmountModel;
import com.obdadex.xunke.models.UseAmountModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 我的钱包
 * 
 */
@ContentView(R.layout.activity_mywallet)
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.back_mywallet)
	private TextView mBack;
	@InjectView(R.id.rl_card_mywallet)
	private RelativeLayout mCard;
	@InjectView(R.id.rl_cash_mywallet)
	private RelativeLayout mCash;
	@InjectView(R.id.cards_num_mywallet)
	private TextView mCardNum; // 卡片数量
	@InjectView(R.id.tv_money_mywallet)
	private TextView mMoney; // 总共赚得钱
	@InjectView(R.id.money_left_mywallet)
	private TextView mMoneyLeft; // 剩余可提现金额
	/**
	 * Of these, only moneyleft is written, by the withdrawable-amount callbacks.
	 */
	private String money, cardnum, moneyleft;
	private DatabaseHelper database;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new DatabaseHelper(this);
		db = database.getWritableDatabase();
		db.close();

		init();
		mBack.setOnClickListener(this);
		mCard.setOnClickListener(this);
		mCash.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void init() {
		loadData();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.back_mywallet:
			finish();
			break;
		case R.id.rl_card_mywallet: // 绑定or查看银行卡信息
			i = new Intent(MyWalletActivity.this, GetCardInfoActivity.class);
			startActivity(i);
			break;
		case R.id.rl_cash_mywallet: // 提现
			i = new Intent(MyWalletActivity.this, CashActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Fills the card count label when ret is 1; any other ret keeps the text it already had.
	 */
	public Callback<CardSizeModel> bankSizeCallback = new Callback<CardSizeModel>() {

		@Override
		public void success(CardSizeModel m, Response arg1) {
			if (m.getRet() == 1) {
				mCardNum.setText("" + m.getData());
			}

		}

		@Override
		public void failure(RetrofitError arg0) {

		}
	};
	/**
	 * Receives revenueAmount and writes the total earned into mMoney.
	 */
	public Callback<TotalAmountModel> amountCallback = new Callback<TotalAmountModel>() {

		@Override
		public void success(TotalAmountModel m, Response arg1) {
			if (m.getRet() == 1) {
				mMoney.setText("" + m.getData());
			}
		}

		@Override
		public void failure(RetrofitError arg0) {
		}
	};
	/**
	 * Writes the withdrawable amount with a "¥ " prefix, in the same way as yeeCallback.
	 */
	public Callback<UseAmountModel> useCallback = new Callback<UseAmountModel>() {

		@Override
		public void success(UseAmountModel m, Response arg1) {
			if (m.getRet() == 1) {
				moneyleft = "¥ " + m.getData();
				mMoneyLeft.setText(moneyleft);
			}
		}

		@Override
		public void failure(RetrofitError arg0) {
		}
	};
	/**
	 * Receives the Allamount reply and writes it to the withdrawable label. For example, data 12.5
	 * is shown as "¥ 12.5".
	 */
	public Callback<TotalAmountModel> yeeCallback = new Callback<TotalAmountModel>() {

		@Override
		public void success(TotalAmountModel m, Response arg1) {
			if (m.getRet() == 1) {
				if (m.getRet() == 1) {
					moneyleft = "¥ " + m.getData();
					mMoneyLeft.setText(moneyleft);
				}
			}
		}

		@Override
		public void failure(RetrofitError arg0) {
		}
	};

	/**
	 * Reloads so that changes made on the card or withdrawal screens show up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		init();
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(){
		// The three requests are not chained, and each reply fills a different label.
		ServiceApi.getConnection().bankSize(
				BaseApplication.getInstance().getLoginData().getToken(),
				bankSizeCallback);
		ServiceApi.getConnection().revenueAmount(
				BaseApplication.getInstance().getLoginData().getToken(),
				amountCallback);
		ServiceApi.getConnection().Allamount(
				BaseApplication.getInstance().getLoginData().getToken(),
				yeeCallback);
	}
}
