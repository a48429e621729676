/*
 * Tests the feedback screen. The send button shows only while the text is non-empty. A sent text
 * reaches the server's advices list with a fixed title and the logged-in teacher's id. The
 * problems link opens the web page in its FAQ type.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.teacher.R;

import java.util.Map;

import org.junit.Test;

public class HelpActivityTest extends AppTest {

    @Test
    public void feedbackReachesTheServerAndEmptyFeedbackCannotBeSent() {
        login();
        HelpActivity help = start(HelpActivity.class);
        assertEquals(View.GONE, help.findViewById(R.id.tv_save).getVisibility());
        type(help, R.id.et_yijian, "希望增加上课提醒");
        // With the eight characters typed, the counter reads 392.
        assertEquals("392", text(help, R.id.tv_num));
        click(help, R.id.tv_save);
        waitForToast("感谢您的反馈");
        Map<String, Object> advice = server.open.advices.get(0);
        assertEquals("希望增加上课提醒", advice.get("content"));
        assertEquals("帮助与反馈", advice.get("title"));
        // The teacher id comes from login() and reaches the server as a string.
        assertEquals("1", advice.get("teacher_id"));
        type(help, R.id.et_yijian, "");
        assertEquals(View.GONE, help.findViewById(R.id.tv_save).getVisibility());

        click(help, R.id.tv_probleam);
        Intent faq = nextStarted(help);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ type travels as an int extra under CONFIG_TYPE; the default 0 would show the
        // news page instead.
        assertEquals(WebViewActivity.TYPE_PROBLEAN, faq.getIntExtra(WebViewActivity.CONFIG_TYPE, 0));
    }
}
