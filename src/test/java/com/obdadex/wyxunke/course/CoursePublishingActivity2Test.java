/*
 * Exercises the second course-publishing step: the derived price fields, the repeat count, and
 * publishing. Settlement is price × discount × total periods, and the deposit is a percent of
 * that. The repeat count is the number of lessons, total periods divided by periods per lesson,
 * spread over the chosen days per week and rounded up. Publishing checks the fields in a fixed
 * order, each with its toast, then creates the course and its timetable on the server and starts
 * CourseTableActivity with the new course.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CourseItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoursePublishingActivity2Test extends CourseTest {

    @Test
    public void repeatCountSettlementAndDepositFollowTheEnteredValues() {
        login();
        CoursePublishingActivity2 step2 = start(CoursePublishingActivity2.class, step2Intent());
        assertEquals("200", text(step2, R.id.et_money_cp2));
        assertEquals("90", text(step2, R.id.et_discount_cp2));
        type(step2, R.id.et_num_every_cp2, "2");
        type(step2, R.id.et_num_all_cp2, "22");
        // 200 a period, 90 %, 22 periods; the deposit is 100 % of it until changed.
        assertEquals("3960.00", text(step2, R.id.et_accounts_cp2));
        assertEquals("3960.00", text(step2, R.id.et_earnest_cp2));
        type(step2, R.id.et_earnest_bit_cp2, "20");
        assertEquals("792.00", text(step2, R.id.et_earnest_cp2));

        // With no discount there is no settlement, and a changed deposit percent waits for one.
        CoursePublishingActivity2 free = start(CoursePublishingActivity2.class, step2Intent());
        type(free, R.id.et_discount_cp2, "");
        type(free, R.id.et_num_all_cp2, "22");
        type(free, R.id.et_earnest_bit_cp2, "20");
        // Without a discount the settlement stays empty. The deposit typed afterwards has nothing
        // to be computed from.
        assertEquals("", text(free, R.id.et_accounts_cp2));

        // 11 lessons: once a week, five, two or seven a week.
        String[][] frequencies = { { "只上一次", "11" }, { "周一到周五", "3" }, { "周末两天", "6" }, { "每天", "2" } };
        for (String[] frequency : frequencies) {
            click(step2, R.id.tv_getfrequency_cp2);
            clickInDialog(frequency[0]);
            assertEquals(frequency[0], text(step2, R.id.tv_getfrequency_cp2));
            assertEquals(frequency[0], frequency[1], text(step2, R.id.et_repeat_cp2));
        }
        // Custom: the days ticked in the day dialog count, four here.
        click(step2, R.id.tv_getfrequency_cp2);
        clickInDialog("自定义");
        ListView days = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list);
        // The custom dialog lists the seven weekdays as checkable rows.
        assertEquals(7, count(days));
        for (int day : new int[] { 0, 1, 2, 3 }) {
            days.performItemClick(row(days, day), day, day);
        }
        assertTrue(((android.widget.CheckBox) row(days, 3)).isChecked());
        clickInDialog("确定");
        // Four ticked days: 11 lessons / 4 per week rounds up to 3 repeats.
        assertEquals("3", text(step2, R.id.et_repeat_cp2));
    }

    @Test
    public void checksThenAddcourseMakesTheCourseWithItsTimetable() {
        login();
        CoursePublishingActivity2 step2 = start(CoursePublishingActivity2.class, step2Intent());
        click(step2, R.id.publish_cp2);
        assertEquals("请输入总课时", toast());
        type(step2, R.id.et_num_all_cp2, "8");
        type(step2, R.id.et_num_every_cp2, "10");
        click(step2, R.id.publish_cp2);
        // Periods per lesson (10) above the total (8) is refused before any frequency is looked
        // at.
        assertEquals("单次课时数要小于总课时数，请检查！", toast());
        type(step2, R.id.et_num_every_cp2, "2");
        click(step2, R.id.publish_cp2);
        assertEquals("请输入重复频次", toast());
        // custom, with no day ticked, is no frequency either
        type(step2, R.id.tv_getfrequency_cp2, "自定义");
        clickInDialog("确定");
        type(step2, R.id.et_repeat_cp2, "2");
        type(step2, R.id.tv_getstarttime_cp2, "2027-02-01 09:00");
        click(step2, R.id.publish_cp2);
        assertEquals("请输入重复频次", toast());
        type(step2, R.id.tv_getstarttime_cp2, "");

        click(step2, R.id.tv_getfrequency_cp2);
        clickInDialog("自定义");
        ListView days = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list);
        for (int day : new int[] { 0, 2, 4 }) {
            days.performItemClick(row(days, day), day, day);
        }
        clickInDialog("确定");
        // 8 periods at 2 per lesson make 4 lessons; with three days a week that rounds up to 2
        // repeats.
        assertEquals("2", text(step2, R.id.et_repeat_cp2));
        click(step2, R.id.publish_cp2);
        assertEquals("请输入开始时间", toast());
        click(step2, R.id.tv_getstarttime_cp2);
        pickDateTime(2027, 2, 1, 9, 0);
        assertEquals("2027-02-01 09:00", text(step2, R.id.tv_getstarttime_cp2));
        type(step2, R.id.et_earnest_bit_cp2, "20");

        click(step2, R.id.publish_cp2);
        Intent timetable = nextStarted(step2);
        assertEquals(CourseTableActivity.class.getName(), timetable.getComponent().getClassName());
        assertTrue(timetable.hasExtra("PUBLIC"));
        int id = ((CourseItemModel) timetable.getExtras().get("DATA")).getCourse_id();
        Map<String, Object> course = serverCourse(id);
        assertEquals("小学数学冬令营", course.get("course_title"));
        assertEquals("连续课程", course.get("teach_type"));
        assertEquals("1,3,5", course.get("frequency"));
        assertEquals(1, course.get("status"));
        // 8 periods × 200 = 1600, 90% of that is 1440, and the 20% deposit is 288.
        assertEquals("1600 1440 288", course.get("total_price") + " " + course.get("special_price") + " "
                + course.get("deposit_price"));
        // Monday, Wednesday and Friday for two weeks, until the 8 periods are given, 2 hours each.
        List<String> lessons = new ArrayList<String>();
        // Only the syllabus rows of the new course are kept, since the server also holds lessons
        // of the seeded courses.
        for (Map<String, Object> lesson : serverList("courses", "syllabus")) {
            if (lesson.get("course_id").equals(id)) {
                lessons.add(lesson.get("start_time") + "-" + lesson.get("end_time"));
            }
        }
        // Starting Monday 2027-02-01 and taking Monday, Wednesday and Friday, the four lessons end
        // on the following Monday; each runs 2 hours, 09:00 to 11:00.
        assertEquals("[2027-02-01 09:00-2027-02-01 11:00, 2027-02-03 09:00-2027-02-03 11:00, "
                + "2027-02-05 09:00-2027-02-05 11:00, 2027-02-08 09:00-2027-02-08 11:00]", lessons.toString());
    }
}
