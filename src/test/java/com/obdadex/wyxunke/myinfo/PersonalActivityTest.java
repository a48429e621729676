/*
 * Robolectric tests of the personal info screen, each run on a fresh PersonalActivity from
 * openAfterLogin. The tests cover three things: replacing the avatar through the album and crop
 * flow, editing the name through the field editor and the sex through its dialog, and checking
 * that a refused or failed save keeps the old values. Each result is checked in up to three
 * places: the screen, the profile the test server stores, and the user data cached in
 * BaseApplication.
 */
package com.obdadex.wyxunke.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obdadex.wyxunke.ProfileTest;
import com.obdadex.wyxunke.teacher.EditUserInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PersonalActivityTest extends ProfileTest {

    private PersonalActivity personal;

    @Before
    public void openBasicInfo() {
        // Every test starts from the values this screen shows at first, which the assertions
        // expect to be 张老师 and 男.
        personal = openAfterLogin(PersonalActivity.class);
    }

    @Test
    public void croppedAvatarIsUploadedAndShown() throws Exception {
        click(personal, R.id.iv_myhead_personal);
        pickFromAlbum(personal, 160, 90);
        // Picking from the album must lead to a crop request, and that request's intent is later
        // fed back as the one being answered.
        IntentForResult crop = nextRequest(personal);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // return-data asks the crop tool to hand the bitmap back in the data extra, which is what
        // the result sent below supplies.
        assertTrue(crop.intent.getBooleanExtra("return-data", false));
        // The same 300 by 300 size is what the final check waits to see on the head view.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Runs the tasks queued on the main looper, so the crop result is handled before the toast
        // is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("修改成功");
        String url = (String) serverProfile().get("avatar_small");
        // The stored avatar must be a file served by the test server, under /files/.
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));
        // The cached user data must hold the same URL the server stored, not a local one.
        assertEquals(url, BaseApplication.getInstance().getUserData().getAvatar_small());
        ImageView head = (ImageView) personal.findViewById(R.id.iv_myhead_personal);
        // the server's copy, downloaded and made round, replaces the local preview
        waitFor(() -> shows(head, 300, 300) && ((BitmapDrawable) head.getDrawable()).getBitmap() != cropped);
    }

    @Test
    public void nameThroughTheFieldEditorAndSexThroughItsDialog() {
        assertEquals("张老师", text(personal, R.id.et_name_personal));
        assertEquals("男", text(personal, R.id.et_sex_personal));
        editField(personal, R.id.et_name_personal, "李老师");
        waitForToast("修改成功");
        assertEquals("李老师", serverProfile().get("real_name"));
        assertEquals("李老师", text(personal, R.id.et_name_personal));

        // The sex label changes at once, with no wait, while the cached code 2 for 女 is awaited
        // because it follows the save.
        click(personal, R.id.rl_sex_personal);
        clickInDialog(R.id.woman_csex);
        assertEquals("女", text(personal, R.id.et_sex_personal));
        waitFor(() -> "2".equals(BaseApplication.getInstance().getUserData().getSex()));
        assertEquals("2", serverProfile().get("sex"));
    }

    @Test
    public void aNameOrSexTheServerDoesNotSaveIsNotKept() {
        // The edit path is set to refuse with this message, which must appear in a dialog while
        // the editor stays open and the cached name stays 张老师.
        server.refuse("/teacher/info/edit", "姓名格式不正确");
        click(personal, R.id.et_name_personal);
        EditUserInfoActivity edit = openForResult(personal, EditUserInfoActivity.class);
        type(edit, R.id.et_content_achi, "李老师");
        click(edit, R.id.tv_save_achi);
        waitFor(() -> String.valueOf(dialogText()).contains("姓名格式不正确"));
        assertFalse(edit.isFinishing());
        assertEquals("张老师", BaseApplication.getInstance().getUserData().getReal_name());

        // With a null message the refusal is expected to surface as the network error toast, and
        // the label must fall back to 男.
        server.refuse("/teacher/info/edit", null);
        click(personal, R.id.rl_sex_personal);
        clickInDialog(R.id.woman_csex);
        waitForToast("网络连接异常，请检查");
        assertEquals("男", text(personal, R.id.et_sex_personal));
    }
}
