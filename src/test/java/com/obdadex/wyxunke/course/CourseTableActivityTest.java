/*
 * Tests the timetable screen in its two modes. With PUBLIC set it previews a server course's
 * lessons. A swipe opens a row to its delete button, which deletes that lesson. The confirm button
 * publishes and finishes this screen along with the two publishing steps started before it, and
 * the course list then shows the course as published. Without PUBLIC it only lists lessons:
 * confirm is gone and a swipe does not scroll a row. A course id the server does not have yields
 * the server's message and an empty list.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CourseItemModel;

import org.junit.Test;

public class CourseTableActivityTest extends CourseTest {

    /**
     * The pull-to-refresh widget wraps the ListView; getRefreshableView returns the inner list
     * whose rows the tests read.
     */
    private ListView list(CourseTableActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_search_list)).getRefreshableView();
    }

    @Test
    public void previewDeletesASwipedLessonAndPublishClosesThePublishingSteps() {
        login();
        serverCourse(1).put("status", 1);
        // Steps 1 and 2 are started first so the test can check that publishing finishes them as
        // well.
        CoursePublishingActivity1 step1 = start(CoursePublishingActivity1.class);
        CoursePublishingActivity2 step2 = start(CoursePublishingActivity2.class, step2Intent());
        CourseTableActivity screen = start(CourseTableActivity.class,
                new Intent().putExtra("DATA", course(1)).putExtra("PUBLIC", true));
        assertEquals("课表预览", text(screen, R.id.tv_title));
        ListView list = list(screen);
        // Lessons load asynchronously, so the test polls until all four rows are shown.
        waitFor(() -> count(list) == 4);
        String first = allText(row(list, 0));
        assertTrue(first, first.contains("第1次") && first.contains("小学数学") && first.contains("2036-01-05 09:00")
                && first.contains("2036-01-05 11:00") && first.contains("北京市海淀区中关村大街1号3层301室"));

        View lesson = row(list, 0);
        swipeLeft(lesson);
        View delete = lesson.findViewById(R.id.delete_button);
        // A left swipe leaves the row scrolled by exactly the delete button's width, exposing the
        // whole button and no more.
        assertTrue(lesson.getScrollX() > 0 && lesson.getScrollX() == delete.getWidth());
        delete.performClick();
        waitForToast("删除成功");
        // Four rows minus the deleted one leave three, and the first row now holds the following
        // lesson.
        assertEquals(3, count(list));
        assertTrue(allText(row(list, 0)).contains("2036-01-06 09:00"));
        // Reads the server's syllabus list directly, so the outcome is checked at the server and
        // not only in the adapter.
        assertEquals(5, serverList("courses", "syllabus").size());

        click(screen, R.id.conform_ctc);
        waitForToast("发布成功");
        assertTrue(screen.isFinishing() && step2.isFinishing() && step1.isFinishing());
        NoCourseActivity courses = start(NoCourseActivity.class);
        ListView rows = ((PullToRefreshListView) courses.findViewById(R.id.pull_search_list)).getRefreshableView();
        // The list holds two courses, and the second row carries the published label.
        waitFor(() -> count(rows) == 2);
        assertTrue(allText(row(rows, 1)).contains("已发布"));
    }

    @Test
    public void viewModeListsTheLessonsWithoutSwipeOrPublish() {
        login();
        CourseTableActivity screen = start(CourseTableActivity.class, new Intent().putExtra("DATA", course(2)));
        assertEquals(View.GONE, screen.findViewById(R.id.conform_ctc).getVisibility());
        ListView list = list(screen);
        waitFor(() -> count(list) == 2);
        View lesson = row(list, 1);
        assertTrue(allText(lesson).contains("2026-07-05 09:00"));
        swipeLeft(lesson);
        // In view mode the swipe has no effect: the row's scroll offset stays at zero.
        assertEquals(0, lesson.getScrollX());

        // A course the server doesn't know: its message, and no lessons.
        CourseItemModel gone = course(2);
        // Only the id changes, so the error and the empty list come from the unknown id alone.
        gone.course_id = 99;
        CourseTableActivity unknown = start(CourseTableActivity.class, new Intent().putExtra("DATA", gone));
        waitForToast("课程不存在");
        assertEquals(0, count(list(unknown)));
    }
}
