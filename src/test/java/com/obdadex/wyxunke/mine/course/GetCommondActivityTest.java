/*
 * Opens the appraisal screen and the pay-reminder screen directly, without extras. It checks that
 * a level of 2.0 lights two stars and leaves the third gray, that the phone button starts a call,
 * and that each pay button answers with its toast.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class GetCommondActivityTest extends MyCourseTest {

    @Test
    public void theAppraisalAndAskForPayScreensOpen() {
        login();
        GetCommondActivity appraisal = start(GetCommondActivity.class);
        assertEquals("2.0", text(appraisal, R.id.tv_level_commond));
        // With level 2.0, star 2 is yellow and star 3 gray.
        assertEquals(R.drawable.star_yellow, shown(appraisal.findViewById(R.id.iv_star2_commond)));
        assertEquals(R.drawable.star_gray, shown(appraisal.findViewById(R.id.iv_star3_commond)));
        click(appraisal, R.id.iv_phone_commond);
        assertEquals(Intent.ACTION_CALL, nextStarted(appraisal).getAction());

        CallForPayActivity pay = start(CallForPayActivity.class);
        click(pay, R.id.tishifufei_callforpay);
        assertEquals("请付款", toast());
        click(pay, R.id.miandan_callforpay);
        assertEquals("免单", toast());
    }
}
