/*
 * Checks the order detail screen opened with KEY_ORDER_ID: the fields it shows, dialing, and
 * cancel and delete against the stub server's order store. It also covers a detail request the
 * server refuses and an order that is already cancelled. open() waits until the customer name is
 * filled, which marks the load as done; status() reads an order's orders_status as text.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class PredictDetailsActivityTest extends MyCourseTest {

    /** Opens an order's detail as the orders list and the messages screen do, and waits for it. */
    private PredictDetailsActivity open(String orderId) {
        PredictDetailsActivity detail = start(PredictDetailsActivity.class,
                new Intent().putExtra(PredictDetailsActivity.KEY_ORDER_ID, orderId));
        // A filled customer name means the detail has loaded.
        waitFor(() -> !text(detail, R.id.tv_name_predictd).isEmpty());
        return detail;
    }

    private Object status(String orderId) {
        // String.valueOf lets numeric and text statuses both compare equal to "3" or "4".
        return String.valueOf(orders().order(orderId).get("orders_status"));
    }

    @Test
    public void showsTheOrderCallsTheCustomerThenCancelsOneAndDeletesAnother() {
        login();
        PredictDetailsActivity detail = open("1002");
        assertEquals("小学数学提高班", text(detail, R.id.tv_subject_predictd));
        assertEquals("王小红", text(detail, R.id.tv_name_predictd));
        assertEquals("2026-12-06 09:10", text(detail, R.id.yudingshijian_predictd));
        assertEquals("288.00", text(detail, R.id.dinjinzhifu_money_predictd));
        click(detail, R.id.iv_phone_predictd);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL + " tel:13900000002", call.getAction() + " " + call.getData());

        click(detail, R.id.cancel_order);
        waitFor(detail::isFinishing);
        assertEquals("取消成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Cancelling sets the order's status to 3 on the server.
        assertEquals("3", status("1002"));

        PredictDetailsActivity other = open("1001");
        click(other, R.id.delete_order);
        waitFor(other::isFinishing);
        assertEquals("删除成功", toast());
        // Deleting keeps the order on the server with status 4.
        assertEquals("4", status("1001"));

        // A new order's student has no photo: the detail still shows the order.
        String id = (String) orders().addOrder(1, Collections.<String, Object>singletonMap("child_name", "赵小刚"))
                .get("orders_id");
        assertEquals("小学数学提高班", text(open(id), R.id.tv_subject_predictd));
    }

    @Test
    public void anOrderThatFailsToLoadSaysSoAndItsButtonsDoNothing() {
        login();
        // The stub server fails every request to this path.
        server.refuse("/teacher/orders/detail", null);
        PredictDetailsActivity detail = start(PredictDetailsActivity.class,
                new Intent().putExtra(PredictDetailsActivity.KEY_ORDER_ID, "1002"));
        waitForToast("网络异常，请检查");
        // The loading dialog is dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.cancel_order);
        click(detail, R.id.delete_order);
        // Without a loaded order, cancel and delete neither close the screen nor open a dialog.
        assertFalse(detail.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelledOrderCannotBeCancelledAgain() {
        login();
        PredictDetailsActivity detail = open("1002");
        click(detail, R.id.cancel_order);
        waitFor(detail::isFinishing);

        PredictDetailsActivity again = open("1002");
        click(again, R.id.cancel_order);
        // The server answers the second cancel with a message and the screen stays open.
        waitForToast("订单已取消");
        assertFalse(again.isFinishing());
        // The status is still 3.
        assertEquals("3", status("1002"));
    }
}
