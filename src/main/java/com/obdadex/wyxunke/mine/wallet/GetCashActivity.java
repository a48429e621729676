/*
 * Lets the user withdraw money to a chosen bank card. The caller passes the available amount as
 * the "USER_AMOUNT" extra, which is shown only as the input hint. Tapping the card row opens
 * GetCardNumActivity; the card it returns fills mCardItemModel and the name and number views.
 * Submitting checks that a card is chosen and the amount is non-zero, shows a progress dialog and
 * calls Advance. A successful reply closes the screen with RESULT_OK. writeToSql keeps a single
 * local row with the card and amount.
 */
package com.obdadex.wyxunke.mine.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CardItemModel;
import com.obdadex.xunke.models.CashDataModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_getcash)
public class GetCashActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back_getcash)
    private ImageView mBack;
    @InjectView(R.id.getcash_getcash)
    private TextView mGetCash;
    @InjectView(R.id.tv_cancel_getcash)
    private TextView mCancel;
    @InjectView(R.id.card_getcash)
    private TextView mCard;
    @InjectView(R.id.peson_id_getcash)
    private TextView mName;
    @InjectView(R.id.rl_cards_getcash)
    private RelativeLayout mCard_rl;
    @InjectView(R.id.peson_cashnum_getcash)
    private EditText mCashNum;
    private Dialog dialog;
    /**
     * Defaults to 0 when the extra is absent, and is used only to build the hint.
     */
    private float mUseAmount;
    private SQLiteDatabase db;
    private DatabaseHelper database;
    /**
     * Set in onCreate, so it refers to the most recently created instance of this screen.
     */
    static Activity instance;

    /**
     * Stays null until a card comes back from GetCardNumActivity, and submission is refused while
     * it is null.
     */
    private CardItemModel mCardItemModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBack.setOnClickListener(this);
        mGetCash.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mCard_rl.setOnClickListener(this);
        instance = this;
        mUseAmount = getIntent().getFloatExtra("USER_AMOUNT", 0);
        mCashNum.setHint("可提现金额" + mUseAmount);
    }

    /**
     * Keeps one row in xk_th_apply: if the table has any rows, row _id 1 is updated, otherwise a
     * row with _id 1 is inserted. Either way the current card text, the amount text and a
     * timestamp in year-month-day 24-hour format are stored.
     */
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public void writeToSql() {
        database = new DatabaseHelper(this);
        db = database.getWritableDatabase();
        String card_num = mCard.getText().toString();
        String money = mCashNum.getText().toString();
        // The cursor is used only for its row count, to choose between update and insert.
        Cursor c = db.rawQuery("select * from xk_th_apply", null, null);
        if (c.getCount() != 0) {
            String sql = "update xk_th_apply set card_num = ?,money = ?,create_time = ? where _id = 1";
            db.execSQL(sql, new Object[]{card_num, money,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("_id", 1);
            cv.put("card_num", card_num);
            cv.put("money", money);
            cv.put("create_time", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            db.insert("xk_th_apply", null, cv);
        }
        // Both the cursor and the database are closed after the write, so each call opens its own
        // connection.
        c.close();
        db.close();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_getcash:
                finish();
                break;
            case R.id.tv_cancel_getcash:
                // Cancel only shows a toast; the screen stays open and the inputs are kept.
                Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_cards_getcash:
                Intent togetCard = new Intent(this, GetCardNumActivity.class);
                // Request code 200 is not checked in onActivityResult; only the result code
                // decides.
                startActivityForResult(togetCard, 200);
                break;
            case R.id.getcash_getcash:
                // Checks run in order: card, then amount. An amount that parses to zero, such as
                // "0.00", or not at all, such as "" or ".", counts as missing.
                float amount = 0;
                try {
                    amount = Float.parseFloat(mCashNum.getText().toString());
                } catch (NumberFormatException e) {
                }
                if (mCardItemModel == null) {
                    Toast.makeText(getActivity(), "请选择银行卡号", 100).show();
                } else if (amount == 0) {
                    Toast.makeText(getActivity(), "请输入提现金额", 100).show();
                } else {
                    // Kept in a field so both callback paths can dismiss it.
                    dialog = DialogWidget.createDialog(getActivity(), "", "正在提及");
                    dialog.show();
                    // Sends the token, the chosen card's id and the parsed float amount; for
                    // example, input "12.5" sends 12.5.
                    ServiceApi.getConnection().Advance(BaseApplication.getInstance().getLoginData().getToken(),
                            mCardItemModel.getBank_card_id(),
                            amount,
                            callback);
                }
                break;
            default:
                break;
        }

    }

    public Callback<CashDataModel> callback = new Callback<CashDataModel>() {
        @Override
        public void success(CashDataModel cashDataModel, Response response) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only ret 1 with non-null data counts as success and closes the screen. Any other
            // reply shows the server message and leaves the form filled for another try.
            if (cashDataModel.getRet() == 1 && cashDataModel.getData() != null) {
                Toast.makeText(getActivity(), cashDataModel.getMsg(), 100)
                        .show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(getActivity(), cashDataModel.getMsg(), 100)
                        .show();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Failure only hides the dialog, with no message, and the user can submit again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GetCardNumActivity sets RESULT_OK only when a card is tapped, so backing out keeps any
        // earlier selection.
        if (resultCode == RESULT_OK) {
            mCardItemModel = (CardItemModel) data.getExtras().get("RESULT");
            mName.setText(mCardItemModel.getCard_username());
            mCard.setText(mCardItemModel.getBank_card());
        }
    }
}
