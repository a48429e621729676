package com.obdadex.wyxunke;

import android.app.Activity;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.teacher.R;

/** Helpers for the wallet screens' tests: the bank card lists. */
public abstract class WalletTest extends AppTest {

    /** The card list of the card screens (inside their pull-to-refresh view). */
    protected static ListView cards(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_search_list)).getRefreshableView();
    }
}
