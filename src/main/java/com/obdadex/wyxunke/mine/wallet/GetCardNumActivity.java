/*
 * Lists the user's bank cards from the server in a pull-to-refresh list and hands the tapped card
 * back to the calling screen. onCreate wires the buttons and then calls setlist, which binds the
 * adapter to the shared data list and installs the refresh listener; only after that does it start
 * a refresh. Each refresh runs loadData, and its callback replaces the contents of data in place.
 * Tapping a row returns that card under the "RESULT" extra with RESULT_OK. Returning from the
 * add-card screen refreshes the list again.
 */
package com.obdadex.wyxunke.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.io.Serializable;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_getcardnum)
public class GetCardNumActivity extends BaseActivity implements
        View.OnClickListener {

    @InjectView(R.id.iv_back_gcn)
    private ImageView mBack;
    @InjectView(R.id.jia_gcn)
    private ImageView mJia;
    /**
     * The adapter holds this same list instance, so the callback clears and refills it rather than
     * replacing it. That keeps the adapter pointing at the current cards.
     */
    private ArrayList<CardItemModel> data = new ArrayList<CardItemModel>();
    private SQLiteDatabase db;
    private CardsListAdapter clAdapter;
    private ListView mListview;
    private DatabaseHelper database;
    /**
     * Never changed here, so every request asks for page 1 with a page size of 50.
     */
    private int pageNum = 1;

    @InjectView(R.id.pull_search_list)
    private PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        db = database.getWritableDatabase();
        db.close();
        mBack.setOnClickListener(this);
        mJia.setOnClickListener(this);
        setlist();
        // Must follow setlist, because the refresh it starts relies on the listener and adapter
        // that setlist installs.
        mPullToRefreshListView.doPullRefreshing(true, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_gcn:
                finish();
                break;
            case R.id.jia_gcn:
                Intent intent = new Intent(this, AddCardsActivity.class);
                // Request code 100 is not checked in onActivityResult, which refreshes whatever
                // comes back.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    public void setlist() {
        // Only pull-down refresh is enabled; pull-up and scroll loading are switched off.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);

        mListview = mPullToRefreshListView.getRefreshableView();
        clAdapter = new CardsListAdapter(GetCardNumActivity.this, data);
        mListview.setAdapter(clAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // The position indexes data directly. The caller reads the card back from the
                // "RESULT" extra, which is why it is cast to Serializable.
                intent.putExtra("RESULT", (Serializable) data.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Both directions call the same full reload of page 1.
                        loadData();
                    }
                });

    }

    public void loadData() {
        // Arguments in order are the login token, the page number, the sort order "desc", the page
        // size 50 and the shared callback.
        ServiceApi.getConnection().Showlistbankcher(
                BaseApplication.getInstance().getLoginData().getToken(), pageNum, "desc", 50, callback);
    }

    public Callback<CardListModel> callback = new Callback<CardListModel>() {
        @Override
        public void success(CardListModel cardListModel, Response response) {
            // The refresh indicator is stopped on both success and failure, so it never stays
            // spinning.
            mPullToRefreshListView.onPullDownRefreshComplete();
            // The list is replaced only when ret is 1 and data is non-null. Otherwise the old
            // cards stay on screen and the server message is shown.
            if (cardListModel.getRet() == 1 && cardListModel.getData() != null) {
                data.clear();
                data.addAll(cardListModel.getData());
                clAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), cardListModel.getMsg(), 100).show();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed request leaves the list unchanged and shows no message.
            mPullToRefreshListView.onPullDownRefreshComplete();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any return, including a cancelled add-card screen, so a newly added card
        // appears.
        mPullToRefreshListView.doPullRefreshing(true, 200);
    }
}
