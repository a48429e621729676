package com.obdadex.wyxunke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.obdadex.wyxunke.teacher.EditUserInfoActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.Map;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AccountApi;
import stubserver.ProfileApi;

/**
 * Helpers for the profile screens' tests: screens opened for a result and their results handed
 * back, the one-field editor, and pictures that the album hands back as a content Uri.
 */
public abstract class ProfileTest extends AppTest {

    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in and opens the screen, with no screens started yet. */
    protected <T extends Activity> T openAfterLogin(Class<T> cls) {
        login();
        T screen = start(cls);
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    /** The seeded teacher's profile as the server holds it. */
    protected Map<String, Object> serverProfile() {
        AccountApi accounts = ReflectionHelpers.getField(server, "accounts");
        return accounts.byMobile(MOBILE).info;
    }

    protected ProfileApi profileApi() {
        return ReflectionHelpers.getField(server, "profile");
    }

    /** Whether the view shows a picture of that size. */
    protected static boolean shows(ImageView view, int width, int height) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width
                && ((BitmapDrawable) d).getBitmap().getHeight() == height;
    }

    /** Taps the view, types the value into the one-field editor it opens, saves and comes back. */
    protected EditUserInfoActivity editField(Activity caller, int id, String value) {
        click(caller, id);
        EditUserInfoActivity edit = openForResult(caller, EditUserInfoActivity.class);
        type(edit, R.id.et_content_achi, value);
        click(edit, R.id.tv_save_achi);
        returnResult(caller, edit);
        return edit;
    }

    /** Taps a button of the dialog shown last. */
    protected void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
