/*
 * Starts MyAddressActivity2 with no extras and checks its pull-to-refresh list, row tap, plus
 * button and back button against the data seeded by SubjectAddressTest.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.course.CoursePublishingActivity1;
import com.obdadex.wyxunke.mine.subject.EditSubjectActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class MyAddressActivity2Test extends SubjectAddressTest {

    @Test
    public void opensOnItsOwnListsTheSubjectsAndPlusPublishesACourse() {
        MyAddressActivity2 screen = start(MyAddressActivity2.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_search_list)).getRefreshableView();
        // The seed yields exactly one row; the adapter fills in the background, so the test waits
        // for it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter and its detail_cv view clicked, rather than
        // tapping a list item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.detail_cv).performClick();
        assertOpens(screen, EditSubjectActivity.class);

        click(screen, R.id.iv_jia_ch);
        assertOpens(screen, CoursePublishingActivity1.class);
        click(screen, R.id.iv_back_ch);
        assertTrue(screen.isFinishing());
    }
}
