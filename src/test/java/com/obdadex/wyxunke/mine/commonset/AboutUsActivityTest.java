/*
 * Follows the about-us row from the settings screen into AboutUsActivity using the intent that row
 * starts, then checks that the rights link opens WebViewActivity with CONFIG_TYPE 2.
 */
package com.obdadex.wyxunke.mine.commonset;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.main.WebViewActivity;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void aboutUsOpensTheAgreementPage() {
        CommonSetActivity set = start(CommonSetActivity.class);
        click(set, R.id.rl_aboutus_commonset);
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(set));
        click(about, R.id.rights_about);
        Intent page = nextStarted(about);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The default of 0 makes a missing extra fail.
        assertEquals(2, page.getIntExtra("CONFIG_TYPE", 0));
    }
}
