package com.obdadex.wyxunke;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderApi;

/**
 * Helpers for the tests of my courses, orders and comments: the rows a list shows, the page of
 * the my-courses pager, and the drawable an image shows.
 */
public abstract class MyCourseTest extends AppTest {

    protected OrderApi orders() {
        return OrderApi.of(server);
    }

    /** The list inside the pull-to-refresh view. */
    protected static ListView list(View pullList) {
        return ((PullToRefreshListView) pullList).getRefreshableView();
    }

    /** The list of the my-courses pager's page (0 all, 1 upcoming, 2 finished). */
    protected static ListView page(FragmentActivity activity, int page) {
        return list(activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_page_course + ":" + page).getView()
                .findViewById(R.id.pull_search_list));
    }

    /** Each row the list's adapter shows, as the views a user sees. */
    protected static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The row showing the text (fails when none does). */
    protected static View row(ListView list, String text) {
        for (View row : rows(list)) {
            if (allText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The drawable resource an image shows, or 0 for a loaded picture. */
    protected static int shown(View image) {
        return Math.max(0, shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId());
    }
}
