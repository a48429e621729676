/*
 * Walks the first course-publishing step through its field checks and its hand-off to step 2. The
 * step1 screen starts with the teacher's name and mobile prefilled; clearing them lets one loop
 * fill the form field by field. Each click on "next" must show the toast for the first field still
 * missing. When the form is complete, "next" starts CoursePublishingActivity2 for result 300 with
 * every value as a string extra, plus the picked subject. An OK result from step 2 closes step 1.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.mine.SelectAddsubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.SubjectDetailResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class CoursePublishingActivity1Test extends CourseTest {

    @Test
    public void eachEmptyFieldHasItsToastAndAFullStepOpensStep2WithItsExtras() {
        login();
        CoursePublishingActivity1 step1 = start(CoursePublishingActivity1.class);
        assertEquals("张老师", text(step1, R.id.et_teacher_cp1));
        assertEquals(MOBILE, text(step1, R.id.et_phone_cp1));
        type(step1, R.id.et_teacher_cp1, "");
        type(step1, R.id.et_phone_cp1, "");
        // Each row is the toast expected and the field filled just before that click; a null field
        // means nothing is filled yet. Filling "phone" still leaves the location empty, and
        // filling "subject" sets the location as well, which is why the next toast asks for the
        // teaching style.
        String[][] steps = {
                { "请输入课程标题", null }, { "请输入教师名字", "title" }, { "请输入电话号码", "teacher" },
                { "请输入上课地点", "phone" }, { "请选择授课方式", "subject" }, { "请输入招生人数", "style" },
                { "请输入试听人数", "students" }, { "请选择适学年龄", "trial" } };
        for (String[] step : steps) {
            fill(step1, step[1]);
            click(step1, R.id.tv_next_cp1);
            assertEquals(step[0], toast());
        }
        // a location typed by hand, with no subject picked
        CoursePublishingActivity1 typed = start(CoursePublishingActivity1.class);
        for (String field : new String[] { "title", "style", "students", "trial", "age" }) {
            fill(typed, field);
        }
        type(typed, R.id.et_locate_cp1, "北京市海淀区");
        click(typed, R.id.tv_next_cp1);
        assertEquals("请选择科目", toast());

        // The age was the last missing field, so after this the form on step1 is complete.
        fill(step1, "age");
        // The continuous-course button selects the course type sent as teach_type below.
        click(step1, R.id.tv_continue_cp1);
        click(step1, R.id.tv_next_cp1);
        ShadowActivity.IntentForResult step2 = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(CoursePublishingActivity2.class.getName(), step2.intent.getComponent().getClassName());
        // Step 2 is opened for result with request code 300, the code the result handed back at
        // the end arrives on.
        assertEquals(300, step2.requestCode);
        Bundle extras = step2.intent.getExtras();
        String[][] expected = { { "Course_title", "小学数学冬令营" }, { "Teacher", "张老师" }, { "Phone_num", MOBILE },
                { "Style", "小班" }, { "Stu_num", "10" }, { "Listent_num", "2" }, { "Age", "7~9岁" }, { "Ts_id", "1" },
                { "teach_type", "连续课程" } };
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], extras.getString(pair[0]));
        }
        // The subject is passed whole as a serializable extra, so its discount of 90 reaches step
        // 2 without being a separate extra.
        assertEquals("90", ((SubjectDetailResult) extras.getSerializable("SUBJECT_DATA")).getDiscount());

        // The highlighted choice is the one sent.
        click(step1, R.id.tv_independent_cp1);
        click(step1, R.id.tv_next_cp1);
        assertEquals("独立课程", shadowOf(step1).getNextStartedActivityForResult().intent.getStringExtra("teach_type"));
        // Step 2 finishing with OK (the course was made) closes step 1 too.
        shadowOf(step1).receiveResult(step2.intent, Activity.RESULT_OK, new Intent());
        assertEquals(true, step1.isFinishing());
    }

    /**
     * Fills one field the way a user would: typed text, a subject picked through
     * SelectAddsubjectActivity's result, or a choice from a dialog. A null field fills nothing.
     */
    private void fill(CoursePublishingActivity1 step1, String field) {
        if (field == null) {
            return;
        }
        switch (field) {
            case "title":
                type(step1, R.id.et_teacher_cp12, "小学数学冬令营");
                break;
            case "teacher":
                type(step1, R.id.et_teacher_cp1, "张老师");
                break;
            case "phone":
                type(step1, R.id.et_phone_cp1, MOBILE);
                break;
            case "subject":
                // Picking a subject also fills the location from the subject's address, checked
                // just below.
                click(step1, R.id.iv_down2_cp1);
                ShadowActivity.IntentForResult pick = shadowOf(step1).getNextStartedActivityForResult();
                assertEquals(SelectAddsubjectActivity.class.getName(), pick.intent.getComponent().getClassName());
                shadowOf(step1).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("DATA", subject()));
                assertEquals("小学数学", text(step1, R.id.et_subject_cp1));
                assertEquals("北京市海淀区中关村大街1号3层301室", text(step1, R.id.et_locate_cp1));
                break;
            case "style":
                click(step1, R.id.iv_down3_cp1);
                clickInDialog("小班");
                break;
            case "students":
                type(step1, R.id.et_student_num_cp1, "10");
                break;
            case "trial":
                type(step1, R.id.et_liste_num_cp1, "2");
                break;
            case "age":
                click(step1, R.id.iv_down4_cp1);
                clickInDialog("7~9岁");
                break;
        }
    }
}
