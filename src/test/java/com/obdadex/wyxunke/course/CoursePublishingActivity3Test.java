/*
 * Drives the three-step course publishing flow through to the local database. Step 1 gets a title,
 * a subject returned for its picker request, and the style, size and age fields. Step 2 is built
 * through an ActivityController so it can later receive new intents. The preview lists the
 * lessons, then publishes. Publishing must write one xktl_course row and leave the "course"
 * preferences empty. The back buttons of the preview and of its calendar must send
 * CLEAR_TOP|SINGLE_TOP intents to step 2, and replaying them keeps step 2's fields.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CoursePublishingActivity3Test extends CourseTest {

    @Test
    public void localPublishWritesOneCourseRowAndBackReturnsToStep2() {
        login();
        CoursePublishingActivity1 step1 = start(CoursePublishingActivity1.class);
        type(step1, R.id.et_teacher_cp12, "小学数学冬令营");
        click(step1, R.id.iv_down2_cp1);
        // Answers the picker's request with RESULT_OK and the subject in DATA, as the picker
        // screen would; the intent passed back must be the one just requested so its request code
        // matches.
        shadowOf(step1).receiveResult(nextRequest(step1).intent, Activity.RESULT_OK,
                new Intent().putExtra("DATA", subject()));
        type(step1, R.id.et_style_cp1, "一对一");
        type(step1, R.id.et_student_num_cp1, "10");
        type(step1, R.id.et_liste_num_cp1, "2");
        type(step1, R.id.et_age_cp1, "4~6岁");
        click(step1, R.id.tv_next_cp1);
        // Built with a controller instead of start() so the same step 2 instance can take the
        // newIntent calls at the end, as a single-top activity would.
        ActivityController<CoursePublishingActivity2> controller = Robolectric.buildActivity(
                CoursePublishingActivity2.class, nextRequest(step1).intent).setup();
        CoursePublishingActivity2 step2 = controller.get();
        fillStep2(step2, "2027-01-09 09:00");
        click(step2, R.id.tv_preview_cp2);
        CoursePublishingActivity3_1 preview = start(CoursePublishingActivity3_1.class, nextStarted(step2));
        ListView list = (ListView) preview.findViewById(R.id.myListview_cp3_1);
        assertEquals(5, count(list));
        assertTrue(allText(row(list, 0)).contains("C语言"));

        click(preview, R.id.publish_cp3_1);
        assertEquals("发布成功", toast());
        Cursor rows = new DatabaseHelper(preview).getReadableDatabase().rawQuery(
                "select subject_name, teach_adress, integral, all_amount, frequency, course_start_date, teach_mode, fit_age"
                        + " from xktl_course",
                null);
        // One publish gives exactly one row, so a second insert would fail this count.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // The eight columns are joined with single spaces in select-list order, so one assertion
        // reports every mismatching value at once.
        assertEquals("小学数学 北京市海淀区中关村大街1号3层301室 独立课程 8 周末两天 2027-01-09 09:00 一对一 4~6岁",
                rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3) + " "
                + rows.getString(4) + " " + rows.getString(5) + " " + rows.getString(6) + " " + rows.getString(7));
        rows.close();
        // After publishing, the "course" preferences hold no keys at all.
        assertTrue(preview.getSharedPreferences("course", 0).getAll().isEmpty());

        // Back, from the list or from the calendar, goes back to the step 2 screen below, as it was.
        click(preview, R.id.riil_cp3_1);
        CoursePublishingActivity3_2 calendar = start(CoursePublishingActivity3_2.class, nextStarted(preview));
        click(preview, R.id.back_cp3_1);
        click(calendar, R.id.back_cp3_2);
        // The preview's back intent is replayed first, then the calendar's; each must target step
        // 2 with exactly these two flags, so no new step 2 is created.
        for (Intent back : new Intent[] { nextStarted(preview), nextStarted(calendar) }) {
            assertEquals(CoursePublishingActivity2.class.getName(), back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
            controller.newIntent(back);
        }
        // Values typed by fillStep2 survive both newIntent calls, which shows step 2 was reused
        // and not recreated.
        assertEquals("8", text(step2, R.id.et_num_all_cp2));
        assertEquals("2", text(step2, R.id.et_repeat_cp2));
    }
}
