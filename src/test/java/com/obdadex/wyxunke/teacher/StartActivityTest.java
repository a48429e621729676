/*
 * Tests where the launch screen sends the user. On first use it opens the guide, and with an
 * accepted cached login it opens the main screen. It opens login when the server no longer accepts
 * the cached login, or cannot be reached, and in the unreachable case only after the error dialog
 * is dismissed.
 */
package com.obdadex.wyxunke.teacher;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BasePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

    @Test
    public void firstUseOpensTheGuide() {
        assertOpens(start(StartActivity.class), GuideActivity.class);
    }

    @Test
    public void cachedLoginOpensTheMainScreen() {
        login();
        // Marks the guide as seen so the launch screen checks the cached login instead of opening
        // the guide.
        BasePreference.getInstance().setUsedApp(true);
        assertOpens(start(StartActivity.class), MainPageActivity.class);
    }

    @Test
    public void cachedLoginTheServerRefusesOpensLogin() {
        login();
        BasePreference.getInstance().setUsedApp(true);
        // After the reset the cached login is expected to be refused, which sends the user to
        // login.
        server.reset();
        assertOpens(start(StartActivity.class), LoginActivity.class);
    }

    @Test
    public void cachedLoginWithTheServerUnreachableOpensLoginAfterThePrompt() {
        login();
        BasePreference.getInstance().setUsedApp(true);
        // With a null message the refusal is expected to surface as the network error dialog.
        server.refuse("/teacher/info/edit", null);
        StartActivity start = start(StartActivity.class);
        waitFor(() -> String.valueOf(dialogText()).contains("网络连接异常，请检查"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        assertOpens(start, LoginActivity.class);
    }
}
