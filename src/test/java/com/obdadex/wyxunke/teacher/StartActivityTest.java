package com.obdadex.wyxunke.teacher;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BasePreference;

import org.junit.Test;

public class StartActivityTest extends AppTest {

    @Test
    public void firstUseOpensTheGuide() {
        assertOpens(start(StartActivity.class), GuideActivity.class);
    }

    @Test
    public void cachedLoginOpensTheMainScreen() {
        login();
        BasePreference.getInstance().setUsedApp(true);
        assertOpens(start(StartActivity.class), MainPageActivity.class);
    }

    @Test
    public void cachedLoginTheServerRefusesOpensLogin() {
        login();
        BasePreference.getInstance().setUsedApp(true);
        server.reset();
        assertOpens(start(StartActivity.class), LoginActivity.class);
    }
}
