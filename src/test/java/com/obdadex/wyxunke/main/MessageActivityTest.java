/*
 * Tests the message box, built from pushed messages stored by MessageDBManager. In normal mode a
 * tap opens the screen for the message's content_type, with the id taken from its payload, and
 * marks the message read. A message without a type opens nothing but is still marked read. The
 * edit button toggles an edit mode with a bottom bar, where taps select rows and the buttons mark
 * all read, select all or delete. Each deletion is checked both in the database and in the
 * adapter.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.PushTest;
import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.course.PredictDetailsActivity;
import com.obdadex.wyxunke.mine.wallet.CashActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowListView;

public class MessageActivityTest extends PushTest {

    @Test
    public void tapOpensTheOrderAndMarksReadAndEditModeDeletes() {
        push("m1", "订单已支付", "{\"content_type\":\"pay_finish\",\"orders_id\":\"7\"}");
        push("m2", "系统维护通知", "{}");
        MessageActivity box = start(MessageActivity.class);
        // ShadowListView finds rows by their text, so each message is addressed by its content
        // instead of its position.
        ShadowListView list = shadowOf((ListView) box.findViewById(R.id.listview_msg));
        assertEquals("编辑", text(box, R.id.tv_edit_msg));
        assertEquals(View.GONE, box.findViewById(R.id.ll_bottom_msg).getVisibility());

        list.performItemClick(list.findIndexOfItemContainingText("订单已支付"));
        Intent order = nextStarted(box);
        assertEquals(PredictDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("7", order.getStringExtra(PredictDetailsActivity.KEY_ORDER_ID));
        // Of the two unread messages, only the tapped one has become read.
        assertEquals(1, MessageDBManager.getInstance(box).getUnReadCount());

        // a plain notice opens nothing, but is read now: its time turns from red to the text colour
        list.performItemClick(list.findIndexOfItemContainingText("系统维护通知"));
        // The empty payload carries no content_type, so no activity is queued.
        assertNull(shadowOf(box).getNextStartedActivity());
        assertEquals(0, MessageDBManager.getInstance(box).getUnReadCount());
        int read = box.getResources().getColor(R.color.textcolor);
        // The time colour changes only when the row is redrawn, so the test polls until it equals
        // textcolor.
        waitFor(() -> read == ((TextView) list.findItemContainingText("系统维护通知")
                .findViewById(R.id.tv_time_lm)).getCurrentTextColor());

        click(box, R.id.tv_edit_msg);
        assertEquals("取消", text(box, R.id.tv_edit_msg));
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_bottom_msg).getVisibility());
        // In edit mode the same tap selects the row instead of opening the order.
        list.performItemClick(list.findIndexOfItemContainingText("订单已支付"));
        click(box, R.id.tv_delete_msg);
        List<MessageItemModel> left = MessageDBManager.getInstance(box).findAll();
        assertEquals(1, left.size());
        assertEquals("系统维护通知", left.get(0).getContent());
        // The adapter drops the deleted row too, so the list and the database agree.
        assertEquals(1, ((ListView) box.findViewById(R.id.listview_msg)).getAdapter().getCount());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        push("m1", "订单已取消", "{\"content_type\":\"order_cancel\",\"orders_id\":\"8\"}");
        push("m2", "明天上课", "{\"content_type\":\"goclass\",\"course_id\":\"1\"}");
        push("m3", "提现到账", "{\"content_type\":\"advance\",\"tr_id\":\"5\"}");
        push("m4", "新的评论", "{\"content_type\":\"appraise\",\"orders_id\":\"1\",\"appraise_id\":\"1\"}");
        MessageActivity box = start(MessageActivity.class);
        ShadowListView list = shadowOf((ListView) box.findViewById(R.id.listview_msg));

        list.performItemClick(list.findIndexOfItemContainingText("订单已取消"));
        // order_cancel opens the order screen with its orders_id, just as pay_finish does.
        assertEquals("8", nextStarted(box).getStringExtra(PredictDetailsActivity.KEY_ORDER_ID));
        list.performItemClick(list.findIndexOfItemContainingText("明天上课"));
        Intent course = nextStarted(box);
        assertEquals(MyCourseActivity.class.getName(), course.getComponent().getClassName());
        // goclass opens the course screen with no extras at all, so course_id is not passed on.
        assertNull(course.getExtras());
        list.performItemClick(list.findIndexOfItemContainingText("提现到账"));
        assertEquals(CashActivity.class.getName(), nextStarted(box).getComponent().getClassName());
        list.performItemClick(list.findIndexOfItemContainingText("新的评论"));
        Intent finished = nextStarted(box);
        assertEquals(MyCourseActivity.class.getName(), finished.getComponent().getClassName());
        // appraise opens the same course screen, but at page 2 through KEY_PAGE.
        assertEquals(2, finished.getIntExtra(MyCourseActivity.KEY_PAGE, 0));
    }

    @Test
    public void readMarksEveryMessageReadAndPickAllDeletesThemAll() {
        push("m1", "订单已支付", "{\"content_type\":\"pay_finish\",\"orders_id\":\"7\"}");
        push("m2", "系统维护通知", "{}");
        MessageActivity box = start(MessageActivity.class);
        click(box, R.id.tv_edit_msg);
        // Mark read acts on every message even though none was selected.
        click(box, R.id.tv_read_msg);
        assertEquals(0, MessageDBManager.getInstance(box).getUnReadCount());
        assertEquals(2, MessageDBManager.getInstance(box).findAll().size());
        click(box, R.id.tv_pickall_msg);
        click(box, R.id.tv_delete_msg);
        // Pick all followed by delete empties both the database and the list.
        assertEquals(0, MessageDBManager.getInstance(box).findAll().size());
        assertEquals(0, ((ListView) box.findViewById(R.id.listview_msg)).getAdapter().getCount());
    }
}
