package com.obdadex.wyxunke;

import android.app.Activity;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the wallet screens' tests: the rows a list shows and the bank card lists. */
public abstract class WalletTest extends AppTest {

    /** The text of each row the list's adapter draws. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(allText(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The card list of the card screens (inside their pull-to-refresh view). */
    protected static ListView cards(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_search_list)).getRefreshableView();
    }
}
