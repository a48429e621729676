package com.obdadex.wyxunke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.obdadex.wyxunke.course.CoursePublishingActivity2;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Helpers for the course screens' tests: the stand-in server's course data, the extras the
 * course screens hand on, list rows, swipes and the pickers' dialogs.
 */
public abstract class CourseTest extends AppTest {

    /** One of the stand-in server's lists, e.g. ("courses", "syllabus"). */
    protected List<Map<String, Object>> serverList(String area, String list) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server, area), list);
    }

    protected Map<String, Object> serverCourse(int id) {
        for (Map<String, Object> course : serverList("courses", "courses")) {
            if (String.valueOf(course.get("course_id")).equals(String.valueOf(id))) {
                return course;
            }
        }
        return null;
    }

    /** The course as the course list hands it on. */
    protected CourseItemModel course(int id) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(serverCourse(id)), CourseItemModel.class);
    }

    /** The seeded subject as the subject picker returns it. */
    protected SubjectDetailResult subject() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(serverList("subjects", "subjects").get(0)), SubjectDetailResult.class);
    }

    /** Publishing step 2's Intent, with the extras step 1 puts in it. */
    protected Intent step2Intent() {
        return new Intent().putExtra("Teacher", "张老师").putExtra("Phone_num", MOBILE).putExtra("Listent_num", "2")
                .putExtra("Stu_num", "10").putExtra("Style", "小班").putExtra("Age", "7~9岁")
                .putExtra("Course_title", "小学数学冬令营").putExtra("Ts_id", "1").putExtra("teach_type", "连续课程")
                .putExtra("SUBJECT_DATA", subject());
    }

    /** Fills publishing step 2 with 8 periods, 2 a lesson, at weekends from the given time. */
    protected void fillStep2(CoursePublishingActivity2 step2, String start) {
        type(step2, R.id.et_num_all_cp2, "8");
        type(step2, R.id.et_num_every_cp2, "2");
        type(step2, R.id.tv_getfrequency_cp2, "周末两天");
        type(step2, R.id.tv_getstarttime_cp2, start);
    }

    /** Row i of the list as shown, once the list has laid it out. */
    protected View row(ListView list, int i) {
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    protected int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Drags the view's content leftwards by 300 pixels, as a finger would. */
    protected void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[] xs = { view.getWidth() - 10, view.getWidth() - 40, view.getWidth() - 160, view.getWidth() - 310 };
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the latest dialog that shows the text. */
    protected void clickInDialog(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the open date-time picker (month from 1) and confirms it with "设置". */
    protected void pickDateTime(int year, int month, int day, int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker_cd)).updateDate(year, month - 1, day);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker_cd);
        time.setHour(hour);
        time.setMinute(minute);
        clickInDialog("设置");
    }
}
