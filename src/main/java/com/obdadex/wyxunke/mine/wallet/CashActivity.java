/*
 * Shows the user's wallet: the total balance, the withdrawable amount and a list of transaction
 * records, all loaded from the server. showList fires three independent requests whose callbacks
 * each fill their own view, so they can finish in any order. The withdraw button opens
 * GetCashActivity with the last withdrawable amount. Any return from a started activity reloads
 * all three.
 */
package com.obdadex.wyxunke.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.adapter.RecordListAdapter;
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.TotalAmountModel;
import com.obdadex.xunke.models.TransactionRecordItemModel;
import com.obdadex.xunke.models.TransactionRecordListModel;
import com.obdadex.xunke.models.UseAmountModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cash)
@SuppressLint("NewApi")
public class CashActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_cash)
    private TextView mBack;
    @InjectView(R.id.getmoney_cash)
    private TextView mGetmoney;
    @InjectView(R.id.money_left_cash)
    private TextView mMoneyLeft;
    @InjectView(R.id.money_getable_cash)
    private TextView mMoneyGetable;
    @InjectView(R.id.list_cash)
    private ListView mListview;
    private DatabaseHelper database;
    private SQLiteDatabase db;
    /**
     * Backs the record list adapter; recordCallback replaces its contents on each response.
     */
    private ArrayList<TransactionRecordItemModel> data = new ArrayList<TransactionRecordItemModel>();

    private RecordListAdapter mRecordListAdapter;

    /**
     * pageNum stays 1 in this class, so only the first 30 records, sorted "desc", are shown.
     */
    private int pageSize = 30;
    private int pageNum = 1;

    private String moneyGetable;
    private String moneyleft;

    /**
     * Holds the withdrawable amount from the last successful useCallback. It is 0 until then, so
     * tapping withdraw before that response passes 0.
     */
    private float mUseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        db = database.getWritableDatabase();
        mBack.setOnClickListener(this);
        mGetmoney.setOnClickListener(this);

        init();
        showList();
    }

    public void init() {
        // init must run before showList because recordCallback notifies this adapter.
        mRecordListAdapter = new RecordListAdapter(this, data);
        mListview.setAdapter(mRecordListAdapter);
    }

    public void showList() {
        ServiceApi.getConnection().Allamount(BaseApplication.getInstance().getLoginData().getToken(), amountCallback);
        ServiceApi.getConnection().Canadvance(BaseApplication.getInstance().getLoginData().getToken(), useCallback);
        ServiceApi.getConnection().Showlist(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", pageSize, recordCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_cash:
                this.finish();
                break;
            case R.id.getmoney_cash:
                Intent toGetCash = new Intent(this, GetCashActivity.class);
                // Sent as a float extra, so the receiving screen must read USER_AMOUNT as a float.
                toGetCash.putExtra("USER_AMOUNT", mUseAmount);
                startActivityForResult(toGetCash, 100);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return from a started activity, whatever the request or result code,
        // so backing out of the withdraw screen also refreshes.
        showList();
    }

    //总余额
    public Callback<TotalAmountModel> amountCallback = new Callback<TotalAmountModel>() {

        @Override
        public void failure(RetrofitError arg0) {
        }

        @Override
        public void success(TotalAmountModel model, Response arg1) {
            if (model.getRet() == 1) {
                // Prefixes the currency sign; for example, a value of 12.5 is shown as "¥ 12.5".
                moneyleft = "¥ " + model.getData();
                mMoneyLeft.setText(moneyleft);
            }
        }
    };

    //可提现余额
    public Callback<UseAmountModel> useCallback = new Callback<UseAmountModel>() {

        @Override
        public void failure(RetrofitError arg0) {
        }

        @Override
        public void success(UseAmountModel model, Response arg1) {
            if (model.getRet() == 1) {
                // Concatenating "" turns the number into text before it goes to setText.
                mMoneyGetable.setText(model.getData() + "");
                mUseAmount = model.getData();
            }
        }
    };

    //消费记录
    public Callback<TransactionRecordListModel> recordCallback = new Callback<TransactionRecordListModel>() {

        @Override
        public void failure(RetrofitError arg0) {
        }

        @Override
        public void success(TransactionRecordListModel model, Response arg1) {
            // The list is cleared before the ret check, so a refused or empty response empties the
            // list and shows the server's message instead.
            data.clear();
            if (model.getRet() == 1 && model.getData() != null) {
                data.addAll(model.getData());
                mRecordListAdapter.notifyDataSetChanged();
            } else {
                mRecordListAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), model.getMsg(), 100).show();
            }
        }
    };
}
