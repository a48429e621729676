/*
 * Checks that GetMessage shows the text of its message extra in tv_getmsg and that its back
 * control finishes the screen.
 */
package com.obdadex.wyxunke.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class GetMessageTest extends AppTest {

    @Test
    public void showsTheMessageAndBackCloses() {
        GetMessage screen = start(GetMessage.class, new Intent().putExtra("message", "您有一条上课提醒消息！"));
        assertEquals("您有一条上课提醒消息！", text(screen, R.id.tv_getmsg));
        click(screen, R.id.back_getmsg);
        assertTrue(screen.isFinishing());
    }
}
