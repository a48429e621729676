/*
 * Lists the user's bank cards from the server and lets the user remove several at once or add new
 * ones. Loading goes through loadData into callback, which replaces data and refreshes clAdapter.
 * Pull-down refresh, the first refresh in onCreate and every return from AddCardsActivity all use
 * that path. The edit label toggles the adapter's edit state, in which a row tap flips that card's
 * selected flag. The delete button sends all selected ids in one request, and deleteCallback drops
 * those cards locally once the server accepts; data is shared by the adapter, the click handlers
 * and both callbacks.
 */
package com.obdadex.wyxunke.mine.wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.external.android.pullrefresh.PullToRefreshBase;
import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.CardsListAdapter;
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CardItemModel;
import com.obdadex.xunke.models.CardListModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_getcardinfo)
public class GetCardInfoActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListview;
    @InjectView(R.id.add_card_gci)
    private TextView mAddCard;
    @InjectView(R.id.tv_edit_gci)
    private TextView mEdit;
    @InjectView(R.id.tv_delete_gci)
    TextView mDelete;
    @InjectView(R.id.tv_selectall_gci)
    TextView mSelectAll;
    @InjectView(R.id.ll_gci)
    private LinearLayout mLL;
    @InjectView(R.id.back_gci)
    private ImageView mBack;
    private CardsListAdapter clAdapter;
    private Dialog dialog;
    private ArrayList<CardItemModel> data = new ArrayList<CardItemModel>();
    private DatabaseHelper database;
    private SQLiteDatabase db;

    @InjectView(R.id.pull_search_list)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Never changed here, so every load asks for page 1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only pull-down refresh is enabled; pull-up and scroll loading are off.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);

        mListview = mPullToRefreshListView.getRefreshableView();

        setEvent();
        // setEvent runs first so that the refresh listener calling loadData is in place before
        // this refresh starts.
        mPullToRefreshListView.doPullRefreshing(true, 200);
        setlist();
        isVisable();
    }

    public void setEvent() {
        mBack.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mAddCard.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);

        // This listener is replaced by the one setlist installs right after.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the adapter and a new item listener again on every resume. The adapter, with its
        // edit mode, and the data list are kept.
        setlist();
        isVisable();
    }

    /**
     * Hides the edit label while there are no cards, so edit mode cannot be entered on an empty
     * list.
     */
    public void isVisable() {
        if (data.size() == 0) {
            mEdit.setVisibility(TextView.GONE);
        } else {
            mEdit.setVisibility(TextView.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    public void setlist() {
        // The adapter is created once and reused, so its edit state and the shared data list
        // survive the repeated setlist calls from onResume.
        if (clAdapter == null) {
            clAdapter = new CardsListAdapter(GetCardInfoActivity.this, data);
        }
        mListview.setAdapter(clAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a row tap does nothing. Inside edit mode it flips that card's
                // selected flag, using position directly as the index into data.
                if (clAdapter.getEditState()) {
                    data.get(position).setSelect(!data.get(position).isSelect());
                    clAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_gci:
                this.finish();
                break;
            case R.id.tv_edit_gci:
                // The label's current text decides the direction: one text enters edit mode, the
                // other leaves it, and any other text does nothing. Entering shows mLL and hides
                // the add button; leaving does the reverse.
                String label = mEdit.getText().toString();
                if (label.equals("编辑")) {
                    mEdit.setText("取消");
                    mLL.setVisibility(View.VISIBLE);
                    mAddCard.setVisibility(View.GONE);
                    clAdapter.setEdit(true);
                } else if (label.equals("取消")) {
                    mEdit.setText("编辑");
                    mLL.setVisibility(View.GONE);
                    mAddCard.setVisibility(View.VISIBLE);
                    clAdapter.setEdit(false);
                }
                break;
            case R.id.tv_delete_gci:
                // Builds a comma-separated id list from the selected cards. For example, ids 3 and
                // 7 give "3,7,", and the trailing comma is cut below to give "3,7".
                StringBuffer sb = new StringBuffer();
                for (CardItemModel item : data) {
                    if (item.isSelect()) {
                        sb.append(item.getBank_card_id());
                        sb.append(",");
                    }
                }

                // With nothing selected, no request is made.
                if (sb.length() == 0) {
                    Toast.makeText(GetCardInfoActivity.this, "请选中要删除的银行卡", 100).show();
                } else {
                    String deleteIds = sb.substring(0, sb.length() - 1).toString();
                    // Kept in the dialog field because deleteCallback dismisses it when the
                    // request ends.
                    dialog = DialogWidget.createDialog(this, "", "正在删除银行卡");
                    dialog.show();

                    ServiceApi.getConnection().deleteCard(BaseApplication.getInstance().getLoginData().getToken(), deleteIds, deleteCallback);
                }
                break;
            case R.id.tv_selectall_gci:
                // Marks every card in data as selected and redraws the rows.
                for (CardItemModel item : data) {
                    item.setSelect(true);
                }
                clAdapter.notifyDataSetChanged();
                break;
            case R.id.add_card_gci:
                Intent intent = new Intent(this, AddCardsActivity.class);
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves the adapter's edit mode and reloads, whatever the request or result code.
        clAdapter.setEdit(false);
        loadData();
    }

    /**
     * get银行卡列表
     */
    public Callback<CardListModel> callback = new Callback<CardListModel>() {
        @Override
        public void failure(RetrofitError arg0) {
            mPullToRefreshListView.onPullDownRefreshComplete();
        }

        @Override
        public void success(CardListModel model, Response response) {
            // The refresh indicator is stopped in both callbacks, so it stops whatever the
            // outcome.
            mPullToRefreshListView.onPullDownRefreshComplete();
            // Only a response with ret 1 and non-null data replaces the list; otherwise the old
            // cards stay and the server's message is shown. isVisable then matches the edit label
            // to the new card count.
            if (model.getRet() == 1 && model.getData() != null) {
				data.clear();
                data.addAll(model.getData());
                clAdapter.notifyDataSetChanged();
				isVisable();
            } else {
				Toast.makeText(GetCardInfoActivity.this, model.getMsg(), 100).show();
            }
        }
    };

    public void loadData() {
        // Requests up to 50 cards, sorted "desc".
        ServiceApi.getConnection().Showlistbankcher(BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", 50, callback);
    }

    public Callback<StateModel> deleteCallback = new Callback<StateModel>() {
        @Override
        public void failure(RetrofitError arg0) {
            // dialog is set before the delete request is sent, so it is not null here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void success(StateModel model, Response response) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A refused delete keeps the cards and shows the server's message.
            if (model.getRet() != 1) {
                Toast.makeText(GetCardInfoActivity.this, model.getMsg(), 100).show();
                return;
            }

            // Removes the selected cards in place. After each removal x is stepped back, so the
            // element that shifted into that slot is checked too; for example, [A*, B*, C] removes
            // A, then B at index 0 again, leaving [C].
            for (int x = 0; x < data.size(); x++) {
                if (data.get(x).isSelect()) {
                    data.remove(x);
                    x--;
                }
            }
            // The list is not reloaded after a delete, and edit mode stays on.
            clAdapter.notifyDataSetChanged();
        }
    };
}
