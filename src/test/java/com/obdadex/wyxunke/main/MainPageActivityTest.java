/*
 * Checks that the main screen's tab host has four tabs and that selecting each by index makes the
 * matching screen current, in the order home, courses, discover, mine.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.course.NoCourseActivity;

import org.junit.Test;

public class MainPageActivityTest extends AppTest {

    @Test
    public void theFourTabsExistAndEachOpens() {
        login();
        MainPageActivity main = start(MainPageActivity.class);
        assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
        Class<?>[] screens = { HomePageActivity.class, NoCourseActivity.class, DiscoverActivity.class,
                MineActivity.class };
        for (int i = 0; i < screens.length; i++) {
            // Tabs are switched by index, so the order of the screens array must match the tab
            // order.
            main.getTabHost().setCurrentTab(i);
            assertEquals(screens[i], main.getCurrentActivity().getClass());
        }
    }
}
