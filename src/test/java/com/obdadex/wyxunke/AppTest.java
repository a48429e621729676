package com.obdadex.wyxunke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.LoginActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Shared test helper: the stand-in server (started once, back to its seed before each test),
 * starting screens, waiting for the server's answers, and reading what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        server.reset();
        // The app's single DownLoadManager would keep the Application and main-thread Handler
        // of the test that made it; each test is a new app start.
        ReflectionHelpers.setStaticField(DownLoadManager.class, "instance", null);
    }

    /** Idles the main looper, letting time pass, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(
                BaseApplication.getInstance(), cls));
        return controller.setup().get();
    }

    /** Waits until the activity starts another screen, and returns its Intent. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void assertOpens(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** The request the caller made last, once it made one. */
    protected IntentForResult nextRequest(Activity caller) {
        IntentForResult[] next = new IntentForResult[1];
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** Starts, as Android does, the screen the caller opened for a result, with the Intent it built. */
    protected <T extends Activity> T openForResult(Activity caller, Class<T> cls) {
        Intent request = nextRequest(caller).intent;
        assertEquals(cls.getName(), request.getComponent().getClassName());
        T screen = start(cls, new Intent(request));
        requests.put(screen, request);
        return screen;
    }

    /** Waits for the screen to close and hands its result to the screen that opened it. */
    protected void returnResult(Activity caller, Activity screen) {
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG of the given size, readable at the content Uri as a photo app would offer it. */
    protected static Uri picture(Uri uri, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] data = png.toByteArray();
        shadowOf(BaseApplication.getInstance().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(data));
        return uri;
    }

    /** In the open photo sheet, picks from the album a picture of the given size, handed back as a content Uri. */
    protected void pickFromAlbum(Activity screen, int width, int height) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_choosepic_bp).performClick();
        IntentForResult pick = nextRequest(screen);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = picture(Uri.parse("content://media/external/images/media/" + width), width, height);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded teacher in through the login screen, as a user does. */
    protected void login() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_user, MOBILE);
        type(login, R.id.login_paw, PASSWORD);
        click(login, R.id.login_button);
        // Started intents are kept for the whole app, so an earlier screen's could answer first.
        waitFor(login::isFinishing);
        nextStarted(login);
        assertNotNull(BaseApplication.getInstance().getUserData());
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, plain or in the app's ToastView. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : allText(toast.getView()).trim();
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** All the text the latest dialog shows. */
    protected String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : allText(dialog.getWindow().getDecorView());
    }

    /** The text of each row the list's adapter draws. */
    protected static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(allText(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    protected static String allText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
