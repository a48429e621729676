/*
 * Edits the first of my subjects. It changes the type, address and price, adds photos from the
 * camera and the album, and deletes one photo by long press. It then checks the saved subject and
 * the server's picture store. openFirst waits for the row to exist before tapping it. The second
 * test covers an upload the server refuses, which leaves the slot without image data, and a detail
 * load that fails, after which save keeps the screen open.
 */
package com.obdadex.wyxunke.mine.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.mine.MySubjectActivity;
import com.obdadex.wyxunke.mine.SelectAddressActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class EditSubjectActivityTest extends SubjectAddressTest {

    /** The first of my subjects, opened as a tap on its row does. */
    private EditSubjectActivity openFirst(MySubjectActivity mine) {
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        waitForRows(list, "小学数学");
        tapRow(list, 0);
        return openForResult(mine, EditSubjectActivity.class);
    }

    @Test
    public void changesTypePriceAddressAndPhotosOnTheServer() throws Exception {
        // Copies the seeded address into a second, non-default one, so the address chooser has two
        // rows and row 1 is this one.
        Map<String, Object> second = new LinkedHashMap<String, Object>(server.addresses.addresses.get(0));
        second.put("address_id", "2");
        second.put("name", "望京教学点");
        second.put("full_address", "北京市朝阳区望京街9号");
        second.put("is_default", "0");
        server.addresses.addresses.add(second);

        MySubjectActivity mine = start(MySubjectActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        EditSubjectActivity edit = openFirst(mine);
        // The fields fill from the detail request, so the price is awaited before the other fields
        // are read.
        waitFor(() -> "200".equals(text(edit, R.id.tv_money_sbadd)));
        assertEquals("小学数学", text(edit, R.id.tv_subject_sbadd));
        assertEquals("90", text(edit, R.id.tv_rebate_sbadd));
        assertEquals("60", text(edit, R.id.tv_time_sbadd));
        assertEquals("小学数学一对一辅导", text(edit, R.id.et_profile_sbadd));

        click(edit, R.id.rl_subject_sbadd);
        ChooseSubjectActivity choose = openForResult(edit, ChooseSubjectActivity.class);
        ListView types = (ListView) choose.findViewById(R.id.list1);
        waitForRows(types, "学科", "音乐", "美术");
        // Row 1 is 音乐. The first leaf under its first child is 钢琴, which is saved with subject id
        // 211.
        tapRow(types, 1);
        tapRow((ListView) choose.findViewById(R.id.list2), 0);
        tapRow((ListView) choose.findViewById(R.id.list3), 0);
        returnResult(edit, choose);
        assertEquals("钢琴", text(edit, R.id.tv_subject_sbadd));

        click(edit, R.id.rl_address_sbadd);
        SelectAddressActivity select = openForResult(edit, SelectAddressActivity.class);
        ListView addresses = (ListView) select.findViewById(R.id.listview_mysubject);
        waitFor(() -> addresses.getAdapter().getCount() == 2);
        tapRow(addresses, 1);
        returnResult(edit, select);
        assertEquals("北京市朝阳区望京街9号", text(edit, R.id.tv_address_sbadd));
        type(edit, R.id.tv_money_sbadd, "300");

        // a photo from the camera: it writes into the MediaStore row the app made for it
        photoSheet(edit, R.id.photo1_sbadd, R.id.iv_takephoto_bp);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output URI must be a row of the external images table. Cutting off the last path
        // segment, the row id, leaves the table URI.
        Uri row = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                row.toString().substring(0, row.toString().lastIndexOf('/')));
        // Writes a 40x30 picture into that row before the result arrives, so the screen finds it
        // when it reads the URI.
        picture(row, 40, 30);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A width of 40 confirms that slot 1 now shows the camera picture.
        shown(edit, R.id.photo1_sbadd, 40);
        Map<String, Object> picked = fromAlbum(edit, R.id.photo2_sbadd, 56, 42);

        // a long press deletes the first photo on the server, and the second moves up
        edit.findViewById(R.id.photo1_sbadd).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("删除成功");
        assertEquals(picked, shown(edit, R.id.photo1_sbadd, 56));

        click(edit, R.id.add_subject_mysubject);
        waitForToast("修改成功");
        returnResult(mine, edit);
        Map<String, Object> saved = server.subjects.subjects.get(0);
        assertEquals("211", saved.get("subject_id"));
        assertEquals("钢琴", saved.get("subject_name"));
        assertEquals("2", saved.get("address_id"));
        assertEquals("300", saved.get("price"));
        assertEquals(Arrays.asList(picked), saved.get("images"));
        waitForRows(list, "钢琴");
        // The server's picture store keeps only the album image, so the camera image was deleted
        // on the server, not just hidden.
        assertEquals(Arrays.asList(picked.get("image_id")),
                server.subjects.pictures.stream().map(p -> p.get("image_id")).collect(Collectors.toList()));
    }

    @Test
    public void aRefusedPhotoIsNotAddedAndASubjectThatFailsToLoadIsNotSaved() throws Exception {
        MySubjectActivity mine = start(MySubjectActivity.class);
        EditSubjectActivity edit = openFirst(mine);
        waitFor(() -> "200".equals(text(edit, R.id.tv_money_sbadd)));
        // Makes the image upload fail with a server message.
        server.refuse("/teacher/subject/imgupload", "图片格式不支持");
        click(edit, R.id.photo1_sbadd);
        pickFromAlbum(edit, 40, 30);
        // Waits until the upload progress dialog has been shown and dismissed, which means the
        // refusal has been handled.
        waitFor(() -> String.valueOf(dialogText()).contains("正在上传图片") && !ShadowDialog.getLatestDialog().isShowing());
        // A refused upload leaves no image data tag on the slot.
        assertNull(edit.findViewById(R.id.photo1_sbadd).getTag(R.id.imagedata));

        // A null message makes the detail request fail without a server message, which shows the
        // network-error text.
        server.refuse("/teacher/subject/detail", null);
        EditSubjectActivity failed = openFirst(mine);
        waitFor(() -> String.valueOf(dialogText()).contains("网络连接异常，请检查"));
        click(failed, R.id.add_subject_mysubject);
        // Saving a subject whose detail never loaded keeps the screen open.
        assertFalse(failed.isFinishing());
    }
}
