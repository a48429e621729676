/*
 * Covers two notification screens. MessageSetActivity2's flags are read from and written to the
 * stub server's settings store for user "1". MessageSetActivity's switches are stored locally and
 * must survive reopening the screen. isOn reads a switch's state from the drawable resource its
 * icon was created from: on_flag means on, and anything else counts as off.
 */
package com.obdadex.wyxunke.mine.commonset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.SettingApi;

/** The notification settings: on the server (MessageSetActivity2) and local (MessageSetActivity). */
public class MessageSettingsTest extends AppTest {

    @Test
    public void flagsComeFromTheServerAndATapChangesThemThere() {
        login();
        SettingApi settings = ReflectionHelpers.getField(server, "settings");
        // This is the server's own map for user "1", so writes made by the screen show up here.
        Map<String, Object> flags = settings.flags("1");
        flags.put("msg_goclass", "OFF");
        flags.put("sms_power", "OFF");
        CommonSetActivity set = start(CommonSetActivity.class);
        click(set, R.id.rl_message_commonset);
        MessageSetActivity2 screen = start(MessageSetActivity2.class, nextStarted(set));
        // The lesson switch turning off shows the server's flags have loaded.
        waitFor(() -> !isOn(screen, R.id.iv_notification_lesson));
        assertTrue(isOn(screen, R.id.iv_notification_shequ) && isOn(screen, R.id.iv_notification_book));
        assertFalse(isOn(screen, R.id.iv_notification_sms));
        // The community bar is visible while the community switch is on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_communiste_bar).getVisibility());

        // Turning the community switch off hides its bar and sends the change.
        click(screen, R.id.iv_notification_shequ);
        assertEquals(View.GONE, screen.findViewById(R.id.lly_communiste_bar).getVisibility());
        waitForToast("设置成功");
        // The community switch writes msg_power; the other flags keep their values, including the
        // OFF seeded for msg_goclass.
        assertEquals("OFF", flags.get("msg_power"));
        assertEquals("OFF", flags.get("msg_goclass"));
        assertEquals("ON", flags.get("msg_pay_finish"));
    }

    @Test
    public void localSwitchesAreKeptAndShownAgain() {
        MessageSetActivity screen = open();
        // Receive starts off.
        assertFalse(isOn(screen, R.id.jieshouxinxi_fyy));
        // with receive off, the other switches are locked, and a time that is no number isn't kept
        assertFalse(screen.findViewById(R.id.shangketixing_fyy).isClickable());
        click(screen, R.id.duanxin_ms);
        assertFalse(screen.findViewById(R.id.shangketixing_fdu).isClickable());
        ((EditText) screen.findViewById(R.id.time_fdu)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Back to the app tab to turn its switches on.
        click(screen, R.id.yingyong_ms);
        click(screen, R.id.jieshouxinxi_fyy);
        click(screen, R.id.shangketixing_fyy);
        click(screen, R.id.kechengbiangengtx_fyy);
        // A second click toggles it back, so it ends off, as checked after reopening.
        click(screen, R.id.kechengbiangengtx_fyy);
        EditText minutes = (EditText) screen.findViewById(R.id.time_fyy);
        minutes.setText("15");
        // Done commits the 15 minutes.
        minutes.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(screen, R.id.duanxin_ms);
        // On the SMS tab only receive is turned on; its lesson reminder stays off.
        click(screen, R.id.jieshouxinxi_fdu);

        // Reopening the screen shows what was stored.
        screen = open();
        assertTrue(isOn(screen, R.id.jieshouxinxi_fyy) && isOn(screen, R.id.shangketixing_fyy));
        assertFalse(isOn(screen, R.id.kechengbiangengtx_fyy) || isOn(screen, R.id.shoucanggengxintx_fyy));
        assertEquals("15", text(screen, R.id.time_fyy));
        click(screen, R.id.duanxin_ms);
        assertTrue(isOn(screen, R.id.jieshouxinxi_fdu));
        assertFalse(isOn(screen, R.id.shangketixing_fdu));
    }

    private MessageSetActivity open() {
        MessageSetActivity screen = start(MessageSetActivity.class);
        // Waits until the switch views exist.
        waitFor(() -> screen.findViewById(R.id.jieshouxinxi_fyy) != null);
        return screen;
    }

    private static boolean isOn(Activity screen, int id) {
        ImageView view = (ImageView) screen.findViewById(id);
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.on_flag;
    }
}
