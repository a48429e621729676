/*
 * Tests the calendar timetable and the teacher's subject list. marks() finds course-day marks by
 * drawing the calendar onto a Canvas subclass that records every circle's centre, so each
 * drawCircle call counts as one mark. The calendar test opens the calendar from the course list
 * and pages months with the arrow buttons. It checks the mark's position in a grid of sevenths. It
 * then taps beside and on the mark to fill the lesson list. The subject test opens a subject's
 * edit screen and then the publishing flow.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.calendar.CalendarView;
import com.obdadex.wyxunke.mine.subject.EditSubjectActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CourseViewActivityTest extends CourseTest {

    /** Where the calendar draws its course-day marks. */
    private List<float[]> marks(CalendarView calendar) {
        List<float[]> marks = new ArrayList<float[]>();
        // Only drawCircle is overridden, so only its arguments are recorded and every other
        // drawing call keeps the Canvas behaviour.
        calendar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                marks.add(new float[] { cx, cy });
            }
        });
        return marks;
    }

    @Test
    public void calendarMarksItsCourseDaysMovesMonthsAndShowsATappedDaysLesson() {
        CourseViewActivity1 list = start(CourseViewActivity1.class);
        assertEquals(5, count((ListView) list.findViewById(R.id.listview_cv1)));
        click(list, R.id.riil_cv1);
        CourseViewActivity2 screen = start(CourseViewActivity2.class, nextStarted(list));
        assertEquals("查看课表", text(screen, R.id.tv_title_cp3_2));
        assertEquals(View.GONE, screen.findViewById(R.id.publish_cp3_2).getVisibility());
        CalendarView calendar = (CalendarView) screen.findViewById(R.id.calendar);
        // The calendar computes its cells from its size, so mark positions and tap points only
        // mean something once it has been laid out.
        waitFor(() -> calendar.getWidth() > 0);
        assertEquals("2015年1月", text(screen, R.id.calendarCenter_cp3_2));
        // The month first shown has no course day, so nothing is drawn as a mark.
        assertEquals(0, marks(calendar).size());
        click(screen, R.id.calendarLeft_cp3_2);
        assertEquals("2014年12月", text(screen, R.id.calendarCenter_cp3_2));
        // One step left, then eleven right, nets ten months forward from the first month shown.
        for (int i = 0; i < 11; i++) {
            click(screen, R.id.calendarRight_cp3_2);
        }
        assertEquals("2015年11月", text(screen, R.id.calendarCenter_cp3_2));

        // November 2015 has one course day, the 11th: Wednesday of the second week.
        List<float[]> marks = marks(calendar);
        assertEquals(1, marks.size());
        // The x check places the mark in the fourth of seven columns (3.5 × cell), the y check in
        // the third of seven equal rows (2.5 × height / 7); the delta of 1 absorbs float rounding.
        float cell = calendar.getWidth() / 7f;
        assertEquals(3.5f * cell, marks.get(0)[0], 1);
        assertEquals(2.5f * calendar.getHeight() / 7f, marks.get(0)[1], 1);
        ListView lessons = (ListView) screen.findViewById(R.id.myListview_cp3_2);
        // A tap one cell to the right hits a day without a course, so the list stays empty;
        // tapping the mark's own centre then shows its single lesson.
        tap(calendar, marks.get(0)[0] + cell, marks.get(0)[1]);
        assertEquals(0, count(lessons));
        tap(calendar, marks.get(0)[0], marks.get(0)[1]);
        assertEquals(1, count(lessons));
        assertTrue(allText(row(lessons, 0)).contains("C语言"));
        assertTrue(allText(row(lessons, 0)).contains("示例市示例区示例路1号"));

        // The following month also draws exactly one mark.
        click(screen, R.id.calendarRight_cp3_2);
        assertEquals(1, marks(calendar).size());
        click(screen, R.id.back_cp3_2);
        // Back starts HavingCourseActivity instead of only closing the calendar.
        assertOpens(screen, HavingCourseActivity.class);
    }

    @Test
    public void havingCourseListsTheTeachersSubjects() {
        login();
        HavingCourseActivity screen = start(HavingCourseActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_search_list)).getRefreshableView();
        // The subject list loads from the server, so the test polls for its single row.
        waitFor(() -> count(list) == 1);
        String subject = allText(row(list, 0));
        assertTrue(subject, subject.contains("小学数学") && subject.contains("200")
                && subject.contains("北京市海淀区中关村大街1号3层301室"));
        row(list, 0).findViewById(R.id.detail_cv).performClick();
        EditSubjectActivity details = start(EditSubjectActivity.class, nextStarted(screen));
        // The edit screen fills its fields after an asynchronous load, so the price is awaited
        // before the name is compared.
        waitFor(() -> "200".equals(text(details, R.id.tv_money_sbadd)));
        assertEquals("小学数学", text(details, R.id.tv_subject_sbadd));
        click(screen, R.id.iv_jia_ch);
        assertOpens(screen, CoursePublishingActivity1.class);
    }
}
