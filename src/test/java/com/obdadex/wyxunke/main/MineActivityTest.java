package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.mine.MyAddressActivity;
import com.obdadex.wyxunke.mine.MyCourseActivity;
import com.obdadex.wyxunke.mine.MySubjectActivity;
import com.obdadex.wyxunke.mine.MyWalletActivity;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class MineActivityTest extends AppTest {

    @Test
    public void showsTheTeacherAndEachRowOpensItsScreen() {
        login();
        MineActivity mine = start(MineActivity.class);
        assertEquals("张老师", text(mine, R.id.tv_name_mine));
        ImageView head = (ImageView) mine.findViewById(R.id.iv_myhead_mine);
        assertEquals(R.drawable.flag_my_head, shadowOf(head.getDrawable()).getCreatedFromResId());
        int[] rows = { R.id.rl_mycourse_mine, R.id.rl_mysubject_mine, R.id.rl_mywallet_mine, R.id.rl_myadress_mine,
                R.id.rl_myinfo_mine, R.id.rl_contact_mine, R.id.rl_commonset_mine };
        Class<?>[] screens = { MyCourseActivity.class, MySubjectActivity.class, MyWalletActivity.class,
                MyAddressActivity.class, PersonInfoActivity.class, HelpActivity.class, CommonSetActivity.class };
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            assertOpens(mine, screens[i]);
        }
    }
}
