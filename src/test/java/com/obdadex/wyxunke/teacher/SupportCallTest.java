/*
 * Checks that the support link on each of the login, SMS login, register, find password and help
 * screens starts a call to the same number.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.HelpActivity;

import org.junit.Test;

public class SupportCallTest extends AppTest {

    @Test
    public void everySupportLinkCallsTheSupportLine() {
        assertCalls(start(LoginActivity.class), R.id.login_lianxi);
        assertCalls(start(SmsLoginActivity.class), R.id.register_lianxi);
        assertCalls(start(RegisterActivity.class), R.id.register_lianxi);
        assertCalls(start(FindActivity.class), R.id.find_lianxi);
        assertCalls(start(HelpActivity.class), R.id.tv_server);
    }

    /**
     * Clicks the link and expects the next started activity to be a call to tel:4000000000. If
     * nothing was started the intent is null and the test fails.
     */
    private void assertCalls(Activity screen, int link) {
        click(screen, link);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
