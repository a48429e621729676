/*
 * Checks that LogActivity shows its URL and result extras in one text view, with the URL first and
 * a newline between them.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obdadex.wyxunke.AppTest;

import org.junit.Test;

public class LogActivityTest extends AppTest {

    @Test
    public void showsTheUrlAndTheResult() {
        LogActivity log = start(LogActivity.class, new Intent()
                .putExtra(LogActivity.KEY_URL, "http://127.0.0.1:8080/open/advice")
                .putExtra(LogActivity.KEY_RESULT, "{\"ret\":1}"));
        assertEquals("http://127.0.0.1:8080/open/advice\n{\"ret\":1}", text(log, R.id.log));
    }
}
