/*
 * Checks that the guide has three pages and that its button on the last page opens login and
 * records the app as used. A later StartActivity then goes straight to login instead of the guide.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.teacher.basic.BasePreference;

import org.junit.Test;

public class GuideActivityTest extends AppTest {

    @Test
    public void pagesThroughTheGuideAndItsButtonOpensLoginOnce() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_activity_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        click(guide, R.id.guide_activity_btn);
        assertOpens(guide, LoginActivity.class);
        assertTrue(BasePreference.getInstance().isUsedApp());
        assertOpens(start(StartActivity.class), LoginActivity.class);
    }
}
