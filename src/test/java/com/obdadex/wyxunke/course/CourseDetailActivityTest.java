/*
 * Drives the course detail screen and its edit flow against the stub server, checking both what
 * the screens show and what the server holds afterwards. The detail screen is opened from a course
 * model handed in by intent; its cancel button deletes the course on the server and closes with
 * RESULT_OK, or stays open with a toast when the server no longer has the course. The edit flow
 * runs detail, change screen, then timetable screen in order. Each later screen is started from
 * the intent the previous one launched. Confirming the timetable finishes all three and writes the
 * new values back to the course.
 */
package com.obdadex.wyxunke.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdadex.wyxunke.CourseTest;
import com.obdadex.wyxunke.mine.MyAddressActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.AddressResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class CourseDetailActivityTest extends CourseTest {

    /**
     * Opens the detail screen the way other screens do, with the course model for that id under
     * the "DATA" extra.
     */
    private CourseDetailActivity detail(int id) {
        return start(CourseDetailActivity.class, new Intent().putExtra("DATA", course(id)));
    }

    @Test
    public void showsTheCourseWithItsPhotosAndDeleteRemovesIt() {
        login();
        // The teacher has put a photo on the course's subject.
        Map<String, Object> photo = new HashMap<String, Object>();
        // Only one photo is attached, so the second photo slot is expected to stay invisible.
        photo.put("image_id", "1");
        // The server's saveFile is called by reflection so the image_url is one the stub server
        // actually serves; the screen downloads the picture from it.
        photo.put("image_url", ReflectionHelpers.callInstanceMethod(server, "saveFile",
                ClassParameter.from(byte[].class, new byte[] { 1 }), ClassParameter.from(String.class, "class.png")));
        serverList("subjects", "subjects").get(0).put("images", java.util.Arrays.asList(photo));
        CourseDetailActivity screen = detail(1);
        // Each pair is the expected text and the id prefix of the view showing it; the view id is
        // looked up by name as prefix plus "_cdt". For example, "title" resolves to
        // R.id.title_cdt.
        String[][] shown = { { "小学数学", "title" }, { "张老师", "teacher" }, { "小班", "style" }, { "10", "stunum" },
                { "2", "listenernum" }, { "60", "class_time_long" }, { "8", "class_num" }, { "1600", "money_class" },
                { "1440", "money_discount" }, { "288", "predict_pay" }, { "2036-01-05 09:00", "class_time" },
                { "小学数学一对一辅导", "tv_profile" } };
        for (String[] field : shown) {
            int id = screen.getResources().getIdentifier(field[1] + "_cdt", "id", screen.getPackageName());
            assertEquals(field[1], field[0], text(screen, id));
        }
        View first = screen.findViewById(R.id.photo1_cdt);
        // The photo bar fills in only after the subject's images load, so the test waits instead
        // of asserting at once.
        waitFor(() -> first.getVisibility() == View.VISIBLE);
        assertEquals(photo.get("image_url"), first.getTag());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.photo2_cdt).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_image_bar).getVisibility());

        click(screen, R.id.cancel_course_cdt);
        waitForToast("课程已取消");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Cancelling removes the course itself. Its own syllabus rows go too, while the two
        // lessons checked on the next line stay.
        assertNull(serverCourse(1));
        assertEquals(2, serverList("courses", "syllabus").size());

        // A course the server no longer has: the refusal shows and the screen stays.
        CourseDetailActivity again = detail(2);
        // The courses are cleared after the screen has opened, so the screen still holds the
        // course but the server refuses the cancel.
        serverList("courses", "courses").clear();
        click(again, R.id.cancel_course_cdt);
        waitForToast("课程不存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void editThenPublishBringsTheNewValuesBack() {
        login();
        // A second address the teacher has added.
        Map<String, Object> address = new HashMap<String, Object>(serverList("addresses", "addresses").get(0));
        address.put("address_id", "2");
        address.put("is_default", "0");
        address.put("address", "5层");
        address.put("full_address", "北京市海淀区知春路8号5层");
        serverList("addresses", "addresses").add(address);
        CourseDetailActivity detail = detail(1);
        click(detail, R.id.change_course_cdt);
        // The change screen is started from the exact intent the detail screen launched, so it
        // receives the same extras.
        CourseChangeActivity edit = start(CourseChangeActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("小学数学", text(edit, R.id.subject_cc));
        assertEquals("2", text(edit, R.id.subject_times_cc));

        click(edit, R.id.rl_style_cc);
        clickInDialog("一对一");
        // Clearing the student count must block "next" with its own toast before any later field
        // is checked.
        type(edit, R.id.et_student_num_cc, "");
        click(edit, R.id.next_cc);
        assertEquals("请设置招生人数", toast());
        type(edit, R.id.et_student_num_cc, "12");
        click(edit, R.id.rl_starttime_cc);
        pickDateTime(2027, 3, 6, 14, 30);
        click(edit, R.id.rl_locate_cc);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MyAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("SELECT_ADDRESS", false));
        AddressResult picked = new AddressResult();
        picked.address_id = "2";
        picked.address = "5层";
        picked.full_address = "北京市海淀区知春路8号5层";
        // The address picker's result is handed back by hand. Clearing the started activities
        // afterwards makes nextStarted below return the timetable screen rather than the picker.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ADDRESS_DATA", picked));
        shadowOf(edit).clearNextStartedActivities();

        click(edit, R.id.next_cc);
        Intent next = nextStarted(edit);
        assertEquals(CourseTableChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改成功，请确认课表", toast());
        CourseTableChooseActivity table = start(CourseTableChooseActivity.class, next);
        ListView list = (ListView) table.findViewById(R.id.list_ctc);
        // The timetable screen loads its lessons asynchronously; four rows are expected before the
        // first one's delete button is used.
        waitFor(() -> count(list) == 4);
        String lesson = allText(row(list, 0));
        assertTrue(lesson, lesson.contains("2027-03-06 14:30") && lesson.contains("北京市海淀区知春路8号5层"));
        row(list, 0).findViewById(R.id.delete_button).performClick();
        waitFor(() -> count(list) == 3);

        click(table, R.id.conform_ctc);
        // Confirming finishes the timetable screen, and through it the change and detail screens
        // that opened it for a result.
        waitFor(() -> table.isFinishing());
        assertTrue(edit.isFinishing() && detail.isFinishing());
        Map<String, Object> course = serverCourse(1);
        // The course now carries the new mode, count, start, address id 2 and status 0. course(1)
        // on the next line reads the saved address back through the app's own model.
        assertEquals("一对一 12 2027-03-06 14:30 2 0", course.get("teach_mode") + " " + course.get("admissions") + " "
                + course.get("start_date") + " " + course.get("address_id") + " " + course.get("status"));
        assertEquals("北京市海淀区知春路8号5层", course(1).getFull_address());
    }
}
