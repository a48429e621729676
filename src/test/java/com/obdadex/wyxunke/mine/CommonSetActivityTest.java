/*
 * Drives the common settings screen against the stub server held by the AppTest base: the update
 * check, the cache size and clearing, and logout. Each test starts the activity, clicks a row,
 * then waits on a dialog, a toast or a started intent. Several tests reach into the server's
 * private fields through reflection to seed or inspect state. The settings() helper exposes the
 * server's setting store, whose version map decides whether an update is offered and where its
 * file is served from.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.commonset.SafetySetActivity;
import com.obdadex.wyxunke.teacher.LoginActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.StartActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.basic.BasePreference;
import com.obdadex.wyxunke.teacher.cache.ACache;
import com.obdadex.wyxunke.teacher.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AccountApi;
import stubserver.SettingApi;

public class CommonSetActivityTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndItsFileGoesToTheInstaller() throws Exception {
        CommonSetActivity set = start(CommonSetActivity.class);
        click(set, R.id.rl_softupdat_commonset);
        // dialogText() can be null before any dialog shows; String.valueOf turns that into "null"
        // so the check just fails and the wait goes on instead of throwing.
        waitFor(() -> String.valueOf(dialogText()).contains("发现新版本：51寻课教师版 1.1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        // A one-element array because a lambda may only capture effectively final locals; the wait
        // condition stores the intent in it as a side effect.
        Intent[] install = new Intent[1];
        // The download runs in the background, so the test polls until the install intent has been
        // started.
        waitFor(() -> (install[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        String link = (String) settings().version.get("version_link");
        // The served file and the file handed to the installer are each read whole as UTF-8 text
        // and must match, so a partial or wrong download fails here.
        assertEquals(read(new URL(link).openStream()), read(new FileInputStream(install[0].getData().getPath())));
    }

    @Test
    public void sameVersionSaysItIsCurrent() {
        // With the server reporting this number, no update dialog is offered and the check answers
        // only with the toast below.
        settings().version.put("version_number", "1.0");
        click(start(CommonSetActivity.class), R.id.rl_softupdat_commonset);
        waitForToast("当前版本为最新版本！");
    }

    @Test
    public void cacheSizeIsShownThenCleared() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(FileUtils.getImageCacheDir(), "picture"));
        // The file holds 2048 zero bytes, shown as 2048 / 1024 = "2.0KB".
        out.write(new byte[2048]);
        out.close();
        CommonSetActivity set = start(CommonSetActivity.class);
        assertEquals("2.0KB", text(set, R.id.tv_memory_size));

        click(set, R.id.rl_clear_memroy);
        // Clearing needs the confirmation dialog's sure button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("清除成功", toast());
        assertEquals("0B", text(set, R.id.tv_memory_size));
        // The files themselves must be gone, not just the label reset.
        assertEquals(0, FileUtils.getImageCacheDir().list().length);
    }

    @Test
    public void logoutForgetsTheLoginClosesTheScreensAndShowsLogin() {
        // Logging in first gives the server a token whose removal can be checked.
        login();
        String token = BaseApplication.getInstance().getLoginData().getToken();
        // A second screen is open so the test can check that logout finishes every open screen,
        // not only the current one.
        SafetySetActivity other = start(SafetySetActivity.class);
        CommonSetActivity set = start(CommonSetActivity.class);
        click(set, R.id.rl_exit_commonset);
        assertOpens(set, LoginActivity.class);

        assertTrue(set.isFinishing() && other.isFinishing());
        assertNull(ACache.get(set).getAsObject("CATCH_USER"));
        AccountApi accounts = ReflectionHelpers.getField(server, "accounts");
        // The token must be gone on the server side too.
        assertNull(accounts.byToken(token));
        // With the app marked as used, StartActivity must still lead to LoginActivity, which shows
        // no saved login survived.
        BasePreference.getInstance().setUsedApp(true);
        assertOpens(start(StartActivity.class), LoginActivity.class);
    }

    private SettingApi settings() {
        return ReflectionHelpers.getField(server, "settings");
    }

    private static String read(InputStream in) {
        // "\\A" matches only at the start of input, so next() returns the whole stream; an empty
        // stream would throw NoSuchElementException.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.next();
    }
}
