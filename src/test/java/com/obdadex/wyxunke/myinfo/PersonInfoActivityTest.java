/*
 * Works the teacher profile screen after login. It edits fields through EditUserInfoActivity and
 * saves them, calls the profession setter, and handles photo slots with upload, view and confirmed
 * delete. It also covers the video list in the pull-to-refresh list with add, edit and long-press
 * delete. openProfile opens the profile before each test. row scrolls a position into view because
 * the list header is taller than the screen, and longPress sends real touch events so the list's
 * own timing decides the action.
 */
package com.obdadex.wyxunke.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.ProfileTest;
import com.obdadex.wyxunke.teacher.EditUserInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.UserDetailModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonInfoActivityTest extends ProfileTest {

    private PersonInfoActivity info;

    @Before
    public void openProfile() {
        info = openAfterLogin(PersonInfoActivity.class);
    }

    @Test
    public void editedFieldsReachTheServerWhenSaved() {
        assertEquals("师范大学", text(info, R.id.et_school_pi));
        click(info, R.id.et_school_pi);
        EditUserInfoActivity edit = openForResult(info, EditUserInfoActivity.class);
        assertEquals("编辑院校", text(edit, R.id.title));
        // An empty field is refused, and the edit screen stays open.
        click(edit, R.id.tv_save_achi);
        assertEquals("请输入内容", toast());
        assertFalse(edit.isFinishing());

        editField(info, R.id.et_school_pi, "北京大学");
        editField(info, R.id.rl_introduction_pi, "十年小学数学教学经验");
        assertEquals("北京大学", text(info, R.id.et_school_pi));
        // Edits stay local until save: the server still has the old school, and the save button is
        // now shown.
        assertEquals("师范大学", serverProfile().get("school"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_save_pi).getVisibility());
        click(info, R.id.tv_save_pi);
        waitForToast("修改成功");
        assertEquals("北京大学", serverProfile().get("school"));
        assertEquals("十年小学数学教学经验", serverProfile().get("brief"));
    }

    @Test
    public void theProfessionSetterSavesTheProfession() {
        boolean[] saved = new boolean[1];
        // Calls the API directly with the logged-in token. The flag is set only when ret is 1, so
        // a failure leaves waitFor polling.
        ServiceApi.getConnection().editUserProfessional(BaseApplication.getInstance().getLoginData().getToken(), "物理",
                new Callback<UserDetailModel>() {
                    public void success(UserDetailModel model, Response response) {
                        saved[0] = model.getRet() == 1;
                    }

                    public void failure(RetrofitError error) {
                    }
                });
        waitFor(() -> saved[0]);
        assertEquals("物理", serverProfile().get("professional"));
    }

    @Test
    public void photoFromTheAlbumIsAddedViewedAndDeletedAfterTheConfirm() throws Exception {
        ImageView slot = (ImageView) info.findViewById(R.id.iv1_pi);
        slot.performClick();
        pickFromAlbum(info, 160, 90);
        waitForToast("上传成功");
        // One picture is now stored on the server, and its URL is what the viewer must receive.
        assertEquals(1, profileApi().pictures.size());
        String url = (String) profileApi().pictures.get(0).get("image_url");
        // The slot shows the uploaded 160x90 picture once it has loaded.
        waitFor(() -> shows(slot, 160, 90));
        // A filled slot reveals the next one.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv2_pi).getVisibility());

        slot.performClick();
        Intent view = nextStarted(info);
        assertEquals(url, view.getStringExtra(ImgActivity.KEY_URL));
        ImgActivity img = start(ImgActivity.class, view);
        waitFor(() -> shows((ImageView) img.findViewById(R.id.iv_img), 160, 90));

        // A long press asks for confirmation before deleting.
        slot.performLongClick();
        assertTrue(dialogText().contains("确定删除该图片吗？"));
        clickInDialog(R.id.tv_sure);
        waitForToast("删除成功");
        assertTrue(profileApi().pictures.isEmpty());
        // With the photo gone, the next slot is hidden again.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv2_pi).getVisibility());
    }

    private ListView list() {
        // getRefreshableView gives the inner ListView that holds the header and the video rows.
        return ((PullToRefreshListView) info.findViewById(R.id.pull_search_list)).getRefreshableView();
    }

    /** The list's row at the position, scrolled into view (the header is taller than the screen). */
    private View row(ListView list, int position) {
        // setSelection followed by idle lets layout place the row. The child index is the position
        // minus the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Presses the list's row for a while and lets go, as a finger does. */
    private void longPress(ListView list, int position) {
        View row = row(list, position);
        // Touches 10 pixels inside the row's corner, so the point falls on this row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 200 ms past the long-press timeout lets the list fire its long press before the
        // up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Reusing the down time ties the up event to the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoIsAddedEditedAndDeleted() {
        click(info, R.id.show_jia_pi);
        MyVedioActivity add = openForResult(info, MyVedioActivity.class);
        type(add, R.id.et_name_myvedio, "分数的加减");
        click(add, R.id.tv_save_myvedio);
        assertEquals("请输入内容", toast());
        type(add, R.id.et_content_myvedio, "http://video.example/1.mp4");
        click(add, R.id.tv_save_myvedio);
        waitForToast("添加成功");
        returnResult(info, add);
        ListView list = list();
        // Two items: the header plus the added video.
        waitFor(() -> list.getCount() == 2);
        assertEquals("分数的加减\n", allText(row(list, 1)));
        assertEquals("分数的加减", profileApi().videos.get(0).get("name"));

        // An item click on row 1 opens the editor with that video's data.
        list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
        MyVedioActivity edit = openForResult(info, MyVedioActivity.class);
        assertEquals("http://video.example/1.mp4", text(edit, R.id.et_content_myvedio));
        type(edit, R.id.et_name_myvedio, "分数的乘除");
        click(edit, R.id.tv_save_myvedio);
        waitForToast("修改成功");
        returnResult(info, edit);
        // The list reloads after the edit, so the new name is polled for.
        waitFor(() -> allText(row(list, 1)).equals("分数的乘除\n"));
        assertEquals("分数的乘除", profileApi().videos.get(0).get("name"));

        synchronized (server) { // the server answers once the finger has lifted
            longPress(list, 1);
        }
        waitForToast("删除成功");
        assertTrue(profileApi().videos.isEmpty());
        assertEquals(1, list.getCount()); // the header alone
        assertNull(shadowOf(info).getNextStartedActivityForResult()); // the long press opened no editor
    }
}
