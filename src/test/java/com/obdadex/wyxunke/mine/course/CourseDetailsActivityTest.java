/*
 * Reaches the course orders screen the way a teacher does, by tapping a course row's orders button
 * in MyCourseActivity, and starts the screen with that exact intent. One test checks paid and
 * unpaid order rows, dialing and cancelling the course, then hands the result back to the list,
 * which must drop the course. The other opens a course that has no orders.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CourseDetailsActivityTest extends MyCourseTest {

    /** Opens my courses and taps the course row's orders button, as a teacher does. */
    private Intent ordersOf(MyCourseActivity my, String title) {
        waitFor(() -> page(my, 0).getCount() > 0);
        // finish_state_ltca is the row's orders button.
        row(page(my, 0), title).findViewById(R.id.finish_state_ltca).performClick();
        Intent intent = nextStarted(my);
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsTheOrdersDialsACustomerAndCancelsTheCourse() {
        login();
        MyCourseActivity my = start(MyCourseActivity.class);
        Intent toDetails = ordersOf(my, "小学数学提高班");
        CourseDetailsActivity details = start(CourseDetailsActivity.class, toDetails);
        assertEquals("小学数学提高班", text(details, R.id.tv_subject_cd));
        // The course has one paid and one unpaid order.
        waitFor(() -> list(details).getCount() == 2);
        assertTrue(allText(row(list(details), "李小明")).contains("已支付"));
        View unpaid = row(list(details), "王小红");
        assertTrue(allText(unpaid).contains("提醒支付"));
        assertTrue(allText(unpaid).contains("288.00"));

        // The call button on the unpaid row dials that customer's number.
        unpaid.findViewById(R.id.iv_call_fi).performClick();
        Intent call = nextStarted(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());

        click(details, R.id.bt_cancle);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("确定取消该课程吗？"));
        confirm.findViewById(R.id.tv_sure).performClick();
        waitFor(details::isFinishing);
        // RESULT_OK is what makes my courses reload.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("课程已取消", toast());

        // The screens were started separately, so the result is handed to my courses by hand.
        shadowOf(my).receiveResult(toDetails, Activity.RESULT_OK, null);
        // After the reload the cancelled course is gone: 2 rows become 1.
        waitFor(() -> page(my, 0).getCount() == 1);
        assertFalse(texts(page(my, 0)).toString().contains("小学数学提高班"));
    }

    @Test
    public void aCourseWithoutOrdersShowsTheEmptyView() {
        login();
        CourseDetailsActivity details = start(CourseDetailsActivity.class,
                ordersOf(start(MyCourseActivity.class), "小学数学暑期班"));
        waitFor(() -> details.findViewById(R.id.rll_nodata_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(details, R.id.tv_no_data));
        // The list itself stays empty behind the empty view.
        assertEquals(0, list(details).getCount());
    }

    private static ListView list(Activity details) {
        return (ListView) details.findViewById(R.id.listview_cd);
    }
}
