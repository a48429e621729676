/*
 * Tests the teacher's course list. Rows come from the server with title, status, start time and
 * place. One row button opens the timetable; the other opens the course detail for a result. The
 * add button starts publishing. An empty server list shows the empty-state layout. After a refused
 * reload the list must hold no rows and survive a re-layout done without a measure pass.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CourseItemModel;

import org.junit.Test;

public class NoCourseActivityTest extends CourseTest {

    private ListView list(NoCourseActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_search_list)).getRefreshableView();
    }

    @Test
    public void listsTheTeachersCoursesAndOpensTimetableDetailAndPublishing() {
        login();
        NoCourseActivity screen = start(NoCourseActivity.class);
        ListView list = list(screen);
        waitFor(() -> count(list) == 2);
        String newest = allText(row(list, 0));
        assertTrue(newest, newest.contains("小学数学暑期班") && newest.contains("已发布")
                && newest.contains("2026-07-04 09:00") && newest.contains("北京市海淀区中关村大街1号3层301室"));
        assertTrue(allText(row(list, 1)).contains("小学数学提高班"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_no_course).getVisibility());

        // The timetable button starts a plain activity while the state button starts one for a
        // result, so each intent is read from its own queue.
        row(list, 1).findViewById(R.id.finish_detail_ltca).performClick();
        Intent timetable = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseTableActivity.class.getName(), timetable.getComponent().getClassName());
        // The row's whole course model travels in DATA, and its id ties the second row to server
        // course 1.
        assertEquals(1, ((CourseItemModel) timetable.getExtras().get("DATA")).getCourse_id());
        row(list, 1).findViewById(R.id.finish_state_ltca).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("小学数学提高班", ((CourseItemModel) detail.getExtras().get("DATA")).getCourse_title());
        click(screen, R.id.jia_cnp);
        assertOpens(screen, CoursePublishingActivity1.class);
    }

    @Test
    public void withNoCoursesTheEmptyStateShows() {
        login();
        // Clearing the server's course list before the screen starts produces the empty case.
        serverList("courses", "courses").clear();
        NoCourseActivity screen = start(NoCourseActivity.class);
        // The empty-state view appears only once the load has finished, so the test polls on it.
        waitFor(() -> screen.findViewById(R.id.rl_no_course).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list(screen)));
    }

    @Test
    public void aRefusedReloadEmptiesTheListWithoutBreakingIt() {
        login();
        NoCourseActivity screen = start(NoCourseActivity.class);
        ListView list = list(screen);
        // Called for its side effect: both rows are on screen before the reload.
        row(list, 1);
        // From here the list endpoint answers with this message, so the next refresh fails.
        server.refuse("/teacher/course/showlist", "服务器维护中");
        ((PullToRefreshListView) screen.findViewById(R.id.pull_search_list)).doPullRefreshing(true, 0);
        waitForToast("服务器维护中");
        // placed again without a new measure, as when a view above it changes height
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        // After the failed reload the adapter is empty, and laying the list out again must leave
        // no stale child views behind.
        assertEquals(0, list.getChildCount());
    }
}
