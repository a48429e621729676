/*
 * Tests the mine tab. It shows the logged-in teacher's name and the default head image, and each
 * of its seven rows opens its screen. A name changed on the personal screen must appear once the
 * tab comes back to the front. The tab is built through an ActivityController so the test can stop
 * it before the edit and restart and resume it afterwards.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.obdadex.wyxunke.ProfileTest;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.mine.MyAddressActivity;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.MySubjectActivity;
import com.obdadex.wyxunke.mine.MyWalletActivity;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.myinfo.PersonalActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineActivityTest extends ProfileTest {

    @Test
    public void showsTheTeacherAndEachRowOpensItsScreen() {
        login();
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = controller.get();
        assertEquals("张老师", text(mine, R.id.tv_name_mine));
        ImageView head = (ImageView) mine.findViewById(R.id.iv_myhead_mine);
        // getCreatedFromResId confirms the head drawable was created from flag_my_head.
        assertEquals(R.drawable.flag_my_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        // rows and screens are parallel arrays: entry i of rows is clicked and entry i of screens
        // must open.
        int[] rows = { R.id.rl_mycourse_mine, R.id.rl_mysubject_mine, R.id.rl_mywallet_mine, R.id.rl_myadress_mine,
                R.id.rl_myinfo_mine, R.id.rl_contact_mine, R.id.rl_commonset_mine };
        Class<?>[] screens = { MyCourseActivity.class, MySubjectActivity.class, MyWalletActivity.class,
                MyAddressActivity.class, PersonInfoActivity.class, HelpActivity.class, CommonSetActivity.class };
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            assertOpens(mine, screens[i]);
        }

        // The teacher renames themself in the basic info; back in front, the tab shows the new name.
        controller.pause().stop();
        editField(start(PersonalActivity.class), R.id.et_name_personal, "李老师");
        waitForToast("修改成功");
        controller.restart().resume();
        // The new name shows only after restart and resume, so the tab reads it again as it
        // returns to the front.
        assertEquals("李老师", text(mine, R.id.tv_name_mine));
    }
}
