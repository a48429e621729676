/*
 * Checks that the home tab loads its welcome page into its WebView and that its publish and
 * complete-profile shortcuts open course publishing and personal info.
 */
package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.course.CoursePublishingActivity1;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class HomePageActivityTest extends AppTest {

    @Test
    public void showsTheHomePageAndItsShortcutsOpenTheirScreens() throws Exception {
        HomePageActivity home = start(HomePageActivity.class);
        WebView web = (WebView) home.findViewById(R.id.webview_homepage);
        // The URL is set asynchronously; page() then fetches it so the content, not only the
        // address, is checked.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(WebViewActivityTest.page(shadowOf(web).getLastLoadedUrl()).contains("欢迎来到51寻课"));
        click(home, R.id.to_pulish_homepage);
        assertOpens(home, CoursePublishingActivity1.class);
        click(home, R.id.to_complete_homepage);
        assertOpens(home, PersonInfoActivity.class);
    }
}
