package com.obdadex.wyxunke.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.mine.commonset.CopyRightActivity;
import com.obdadex.wyxunke.teacher.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

public class WebViewActivityTest extends AppTest {

    @Test
    public void noExtrasShowTheNewsAndTypesTwoAndThreeTheSeedsPages() throws Exception {
        for (Class<? extends Activity> screen : new Class[] { WebViewActivity.class, CopyRightActivity.class }) {
            Activity news = start(screen);
            assertEquals("51寻课", text(news, R.id.tv_web_title));
            // With no extras the URL is read right after start, without waiting for it.
            assertTrue(loaded(news).startsWith("http://news."));

            Activity declaration = start(screen, new Intent().putExtra(WebViewActivity.CONFIG_TYPE, 2));
            // The typed pages load asynchronously, so the URL is awaited before its content is
            // fetched.
            waitFor(() -> loaded(declaration) != null);
            assertEquals("注册协议", text(declaration, R.id.tv_web_title));
            assertTrue(page(loaded(declaration)).contains("51寻课教师注册协议"));

            Activity faq = start(screen, new Intent().putExtra(WebViewActivity.CONFIG_TYPE, 3));
            waitFor(() -> loaded(faq) != null);
            assertEquals("常见问题", text(faq, R.id.tv_web_title));
            assertTrue(page(loaded(faq)).contains("如何发布课程"));
        }
    }

    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page the stand-in server serves at the URL. */
    static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // \A matches only at the start of input, so the single token returned is the whole
            // body; try-with-resources closes the stream afterwards.
            return in.useDelimiter("\\A").next();
        }
    }
}
