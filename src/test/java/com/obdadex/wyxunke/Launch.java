package com.obdadex.wyxunke;

import android.app.Activity;
import android.content.Intent;

import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.Test;

/**
 * The README's start command (not one of the tests): launches the app's launcher the way Android
 * does, in Robolectric against the stand-in server, and reports the screen it reaches.
 */
public class Launch extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Intent next = nextStarted(start(launcher, intent));
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity reached = start(screen, next);
        System.out.println("Launched " + launcher.getSimpleName() + " against " + server.baseUrl()
                + "; screen reached: " + reached.getClass().getSimpleName());
    }
}
