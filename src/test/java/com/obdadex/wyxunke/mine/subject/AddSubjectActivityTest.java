/*
 * Drives adding a subject from the my-subjects list: choosing a type in a three-column chooser,
 * picking an address, filling price, length and description, adding a photo, saving, and reopening
 * the result in the editor. Each chooser is opened with openForResult, and its answer goes back
 * with returnResult. The second test checks the order of required fields, where each missing field
 * gives its own toast, and checks that a refused save keeps the screen open.
 */
package com.obdadex.wyxunke.mine.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.mine.MySubjectActivity;
import com.obdadex.wyxunke.mine.SelectAddressActivity;
import com.obdadex.wyxunke.myinfo.ImgActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.results.LessonTypeItem;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class AddSubjectActivityTest extends SubjectAddressTest {

    @Test
    public void addsASubjectWithTypeAddressFieldsAndAPhoto() throws Exception {
        MySubjectActivity mine = start(MySubjectActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        waitForRows(list, "小学数学");
        click(mine, R.id.add_subject_mysubject);
        // The add screen is started for a result, so the list can reload after it finishes.
        AddSubjectActivity add = openForResult(mine, AddSubjectActivity.class);

        // the type: 学科 > 小学 > 小学语文, each column filled from the server's tree
        click(add, R.id.rl_subject_sbadd);
        ChooseSubjectActivity choose = openForResult(add, ChooseSubjectActivity.class);
        ListView types = (ListView) choose.findViewById(R.id.list1);
        waitForRows(types, "学科", "音乐", "美术");
        // Tapping a row in one column fills the next column. 学科 and then its first child give the
        // two leaves checked below.
        tapRow(types, 0);
        tapRow((ListView) choose.findViewById(R.id.list2), 0);
        ListView leaves = (ListView) choose.findViewById(R.id.list3);
        assertEquals(Arrays.asList("小学数学", "小学语文"), rows(leaves));
        // Row 1 is 小学语文, whose id 112 is what the saved subject carries.
        tapRow(leaves, 1);
        returnResult(add, choose);
        assertEquals("小学语文", text(add, R.id.tv_subject_sbadd));

        click(add, R.id.rl_address_sbadd);
        SelectAddressActivity select = openForResult(add, SelectAddressActivity.class);
        ListView addresses = (ListView) select.findViewById(R.id.listview_mysubject);
        waitForRows(addresses, "中关村教学点 默认 北京市海淀区中关村大街1号3层301室");
        tapRow(addresses, 0);
        returnResult(add, select);
        assertEquals("北京市海淀区中关村大街1号3层301室", text(add, R.id.tv_address_sbadd));

        type(add, R.id.tv_money_sbadd, "150");
        type(add, R.id.tv_time_sbadd, "45");
        type(add, R.id.et_profile_sbadd, "小学语文阅读与写作");
        // Picks a 64x48 album picture for the first slot. The returned map is the server's record
        // of the upload, which is checked against the viewer URL and the saved subject.
        Map<String, Object> photo = fromAlbum(add, R.id.photo1_sbadd, 64, 48);
        // Filling a slot reveals the next one.
        assertEquals(View.VISIBLE, add.findViewById(R.id.photo2_sbadd).getVisibility());

        // a shown photo opens the viewer with its picture, which a tap closes
        click(add, R.id.photo1_sbadd);
        Intent viewer = nextStarted(add);
        assertEquals(photo.get("image_url"), viewer.getStringExtra(ImgActivity.KEY_URL));
        ImgActivity img = start(ImgActivity.class, viewer);
        ImageView picture = (ImageView) img.findViewById(R.id.iv_img);
        // The picture loads asynchronously; a width of 64 tells the picked image apart from any
        // placeholder.
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 64);
        click(img, R.id.rl_img);
        assertTrue(img.isFinishing());

        click(add, R.id.add_subject_mysubject);
        returnResult(mine, add);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(add).getResultCode());
        // Index 1, because the server already holds one subject (小学数学) at index 0.
        Map<String, Object> saved = server.subjects.subjects.get(1);
        assertEquals("112", saved.get("subject_id"));
        assertEquals("1", saved.get("address_id"));
        assertEquals("150", saved.get("price"));
        // No discount was typed, yet the server records 100 for it.
        assertEquals("100", saved.get("discount"));
        assertEquals("45", saved.get("period"));
        assertEquals("小学语文阅读与写作", saved.get("brife"));
        assertEquals(Arrays.asList(photo), saved.get("images"));

        // my subjects reloads; the new one comes back from the server with its photo
        waitForRows(list, "小学数学", "小学语文");
        tapRow(list, 1);
        EditSubjectActivity edit = openForResult(mine, EditSubjectActivity.class);
        waitFor(() -> "150".equals(text(edit, R.id.tv_money_sbadd)));
        assertEquals(photo, shown(edit, R.id.photo1_sbadd, 64));
    }

    @Test
    public void eachEmptyFieldShowsItsToastAndNothingIsSent() {
        AddSubjectActivity add = start(AddSubjectActivity.class);
        click(add, R.id.add_subject_mysubject);
        assertEquals("请添加分类", toast());

        // The type and the address are fed in directly as chooser results under the extra keys
        // LESSON_TYPE and DATA, without opening the choosers.
        LessonTypeItem type = new LessonTypeItem();
        type.subject_id = "311";
        type.subject_name = "素描";
        answer(add, R.id.rl_subject_sbadd, new Intent().putExtra("LESSON_TYPE", type));
        click(add, R.id.add_subject_mysubject);
        assertEquals("请添加地址", toast());

        AddressResult address = new AddressResult();
        address.address_id = "1";
        address.full_address = "北京市海淀区中关村大街1号3层301室";
        answer(add, R.id.rl_address_sbadd, new Intent().putExtra("DATA", address));
        click(add, R.id.add_subject_mysubject);
        assertEquals("请输入费用", toast());
        type(add, R.id.tv_money_sbadd, "80");
        click(add, R.id.add_subject_mysubject);
        assertEquals("请输入时长", toast());
        type(add, R.id.tv_time_sbadd, "30");
        click(add, R.id.add_subject_mysubject);
        assertEquals("请输入描述内容", toast());

        // what the server refuses, an address gone from it here, keeps the screen open
        login();
        type(add, R.id.et_profile_sbadd, "素描入门");
        // Address 99 does not exist on the server, so the save is refused with 请选择地址.
        address.address_id = "99";
        answer(add, R.id.rl_address_sbadd, new Intent().putExtra("DATA", address));
        click(add, R.id.add_subject_mysubject);
        waitForToast("请选择地址");
        // The server still holds only the seeded subject.
        assertEquals(1, server.subjects.subjects.size());
        assertFalse(add.isFinishing());
    }

    /** Taps a row that opens a chooser and hands back the chooser's answer. */
    private void answer(AddSubjectActivity add, int row, Intent data) {
        click(add, row);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, -1, data);
    }
}
