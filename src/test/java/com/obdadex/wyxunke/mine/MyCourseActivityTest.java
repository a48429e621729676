/*
 * Checks the my-courses tabs against the MyCourseTest seed: page 0 lists every course, while pages
 * 1 and 2 split them by start time into upcoming and finished. The courses helper turns a page
 * into a set of "title start" keys and, when given a flag, asserts that each row's start lies on
 * the expected side of now. The union of pages 1 and 2 must equal page 0, and the summed counts
 * must equal its size, so the split neither loses nor duplicates a course.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.util.TimeUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MyCourseActivityTest extends MyCourseTest {

    /** Title and start time of each row, checked to be upcoming (or past) as the tab says. */
    private Set<String> courses(ListView list, Boolean upcoming) {
        Set<String> courses = new HashSet<String>();
        for (View row : rows(list)) {
            String start = ((TextView) row.findViewById(R.id.tv_time_ltca)).getText().toString();
            // null skips the time check; the all tab mixes both kinds.
            if (upcoming != null) {
                // The start string is the failure message, so a misplaced row is named.
                assertEquals(start, upcoming, TimeUtils.parseDateTime(start) > System.currentTimeMillis());
            }
            courses.add(((TextView) row.findViewById(R.id.tv_subject_ltca)).getText() + " " + start);
        }
        return courses;
    }

    @Test
    public void eachTabListsTheCoursesOfItsStatus() {
        login();
        // Adds an order with orders_status 2 to course 1, after which that course's row must read
        // 付费2/10.
        orders().addOrder(1, Collections.<String, Object>singletonMap("orders_status", 2));
        MyCourseActivity my = start(MyCourseActivity.class);
        waitFor(() -> page(my, 0).getCount() == 2);
        assertTrue(allText(row(page(my, 0), "小学数学提高班")).contains("付费2/10"));
        Set<String> all = courses(page(my, 0), null);

        // Clicking both tabs loads page 1 and then page 2 and leaves the finished tab selected.
        click(my, R.id.id_predetemine_tv);
        click(my, R.id.id_finished_tv);
        // ">=" only gates the wait while the pages load; the exact count is asserted below.
        waitFor(() -> page(my, 1).getCount() + page(my, 2).getCount() >= all.size());
        assertEquals(my.getResources().getColor(R.color.red_l), ((TextView) my.findViewById(R.id.id_finished_tv))
                .getCurrentTextColor());
        Set<String> split = courses(page(my, 1), true);
        split.addAll(courses(page(my, 2), false));
        assertEquals(all, split);
        // This count catches duplicate rows, which the set comparison above would hide.
        assertEquals(all.size(), page(my, 1).getCount() + page(my, 2).getCount());
    }

    @Test
    public void openedOnPageTwoShowsTheFinishedListWithItsTab() {
        login();
        // KEY_PAGE 2 opens the screen directly on the finished page.
        MyCourseActivity my = start(MyCourseActivity.class, new Intent().putExtra(MyCourseActivity.KEY_PAGE, 2));
        waitFor(() -> page(my, 2).getCount() > 0);
        assertTrue(allText(row(page(my, 2), "小学数学暑期班")).contains("2026-07-04 09:00"));
        assertEquals(my.getResources().getColor(R.color.red_l), ((TextView) my.findViewById(R.id.id_finished_tv))
                .getCurrentTextColor());
        assertEquals(my.getResources().getColor(R.color.textcolor), ((TextView) my.findViewById(R.id.id_all_tv))
                .getCurrentTextColor());
        DisplayMetrics screen = my.getResources().getDisplayMetrics();
        // Three tabs share the width, so page 2 puts the line at 2 × (width / 3), with the
        // division done first: on a 480-pixel screen that is 320.
        assertEquals(2 * (screen.widthPixels / 3), ((LinearLayout.LayoutParams) my.findViewById(R.id.id_tab_line_course)
                .getLayoutParams()).leftMargin);
        // The unpaid tab is hidden on this screen.
        assertEquals(View.GONE, my.findViewById(R.id.id_unpayed_tv).getVisibility());
    }
}
