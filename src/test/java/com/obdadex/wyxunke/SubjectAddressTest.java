package com.obdadex.wyxunke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.ImageItemResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Helpers for the subject and address screens (issue 6): the seeded teacher logged in, list rows,
 * screens opened for a result and their results handed back, and pictures from the album or camera.
 */
public abstract class SubjectAddressTest extends AppTest {

    @Before
    public void loginWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
    }

    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(allText(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' '));
        }
        return rows;
    }

    protected void waitForRows(ListView list, String... expected) {
        waitFor(() -> rows(list).equals(Arrays.asList(expected)));
    }

    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot and picks a button of the bottom sheet it opens. */
    protected void photoSheet(Activity screen, int slot, int button) {
        click(screen, slot);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture from the album for the slot, and waits until its upload shows in the slot. */
    protected Map<String, Object> fromAlbum(Activity screen, int slot, int width, int height) throws Exception {
        click(screen, slot);
        pickFromAlbum(screen, width, height);
        return shown(screen, slot, width);
    }

    /**
     * Waits until the slot holds an uploaded picture and shows it, downloaded from the server at
     * its image_url; returns the picture as the server keeps it.
     */
    protected Map<String, Object> shown(Activity screen, int slot, int width) {
        ImageView view = (ImageView) screen.findViewById(slot);
        waitFor(() -> view.getTag(R.id.imagedata) != null && view.getDrawable().getIntrinsicWidth() == width);
        ImageItemResult image = (ImageItemResult) view.getTag(R.id.imagedata);
        Map<String, Object> kept = new LinkedHashMap<String, Object>();
        kept.put("image_id", image.getImage_id());
        kept.put("image_url", image.getImage_url());
        assertTrue(image.getImage_url().startsWith(server.baseUrl() + "/files/"));
        return kept;
    }
}
