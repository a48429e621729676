/*
 * Tests the discover tab. Its header row opens the web page with no extras, and its new-message
 * row opens the message box. Messages arrive through PushTest.push, and each new message id raises
 * the unread badge. A repeated id is stored once and leaves the badge unchanged.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.obdadex.wyxunke.PushTest;
import com.obdadex.wyxunke.dao.MessageDBManager;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.List;

import org.junit.Test;

public class DiscoverActivityTest extends PushTest {

    @Test
    public void headerOpensTheNewsPageAndNewMessagesTheMessageBox() {
        DiscoverActivity discover = start(DiscoverActivity.class);
        click(discover, R.id.rll_head_msg);
        Intent news = nextStarted(discover);
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertNull(news.getExtras());
        click(discover, R.id.rll_new_msg);
        assertOpens(discover, MessageActivity.class);
    }

    @Test
    public void aPushedMessageIsStoredOnceAndTheBadgeCountsIt() {
        DiscoverActivity discover = start(DiscoverActivity.class);
        assertEquals(View.GONE, discover.findViewById(R.id.tv_unread_msg).getVisibility());
        push("m1", "您的订单已支付", "{\"content_type\":\"pay_finish\",\"orders_id\":\"1\"}");
        assertEquals(View.VISIBLE, discover.findViewById(R.id.tv_unread_msg).getVisibility());
        assertEquals("1", text(discover, R.id.tv_unread_msg));
        // The same id again: the badge stays at 1, so a message id is stored only once.
        push("m1", "您的订单已支付", "{\"content_type\":\"pay_finish\",\"orders_id\":\"1\"}");
        assertEquals("1", text(discover, R.id.tv_unread_msg));
        // A push with null text is still stored: its content becomes the fixed reminder text for
        // the goclass type, and course_id lands in extra1.
        push("m2", null, "{\"content_type\":\"goclass\",\"course_id\":\"2\"}");
        assertEquals("2", text(discover, R.id.tv_unread_msg));

        List<MessageItemModel> stored = MessageDBManager.getInstance(discover).findAll();
        assertEquals(2, stored.size());
        assertEquals(2, MessageDBManager.getInstance(discover).getCount());
        // The test does not rely on findAll's order and picks the goclass message by its id.
        MessageItemModel goclass = "m2".equals(stored.get(0).getMessage_id()) ? stored.get(0) : stored.get(1);
        assertEquals("您有一条上课提醒消息！", goclass.getContent());
        assertEquals("goclass", goclass.getContent_type());
        assertEquals("2", goclass.getExtra1());
    }
}
