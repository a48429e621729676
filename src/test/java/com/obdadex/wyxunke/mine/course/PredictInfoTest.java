/*
 * Checks that PredictInfo fills a ListView with booking rows and that a row's phone icon starts a
 * call. A bare Activity only hosts the list, and the test reads the row texts and the Intent that
 * the tap starts.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;

import java.util.Collections;

import org.junit.Test;

public class PredictInfoTest extends MyCourseTest {

    @Test
    public void listsThreeBookingsAndARowsPhoneDials() {
        Activity screen = start(Activity.class);
        ListView list = new ListView(screen);
        new PredictInfo(screen, list).setlist();
        // The three rows carry the same name, price and time, so one list of three copies matches
        // them all.
        assertEquals(Collections.nCopies(3, "王二小\n¥20.00\n2015-12-12 12:00\n"), texts(list));
        rows(list).get(2).findViewById(R.id.iv_phone_predict).performClick();
        Intent call = nextStarted(screen);
        // Action and data are joined into one string, so a single assertion shows both when either
        // one differs.
        assertEquals(Intent.ACTION_CALL + " tel:10086", call.getAction() + " " + call.getData());
    }
}
