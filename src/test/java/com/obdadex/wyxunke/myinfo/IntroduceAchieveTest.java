/*
 * Checks that the introduction and achievement screens each show their own stored text when
 * reopened. It also checks that ContentToDB writes into whichever table it is given.
 */
package com.obdadex.wyxunke.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.function.ContentToDB;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;

public class IntroduceAchieveTest extends AppTest {

    /** Opens the screen, checks the stored text it shows, types new text and saves it. */
    private void editAndSave(Class<? extends Activity> screen, int content, int save, String shown, String typed) {
        // Each call starts a fresh screen, so the text it shows comes from storage, not from the
        // previous screen.
        Activity activity = start(screen);
        assertEquals(shown, text(activity, content));
        type(activity, content, typed);
        click(activity, save);
        assertEquals("保存成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShowsWhatWasSavedWhenOpenedAgain() {
        editAndSave(IntroduceActivity.class, R.id.et_content_intro, R.id.tv_save_intro, "", "旧简介");
        // the saved introduction leaves the achievement empty, not "null"
        editAndSave(AchieveActivity.class, R.id.et_content_achi, R.id.tv_save_achi, "", "新成果");
        // Reopening the introduction shows the first saved text, and the new text then replaces
        // it.
        editAndSave(IntroduceActivity.class, R.id.et_content_intro, R.id.tv_save_intro, "旧简介", "新简介");
        assertEquals("新简介", text(start(IntroduceActivity.class), R.id.et_content_intro));
        assertEquals("新成果", text(start(AchieveActivity.class), R.id.et_content_achi));

        // the writer keeps another table's row in that table
        new ContentToDB(start(Activity.class)).writeToDB("xk_vedio", "title", "课堂实录");
        Cursor c = new DatabaseHelper(start(Activity.class)).getReadableDatabase()
                .rawQuery("select title from xk_vedio where _id = 1", null);
        assertTrue(c.moveToFirst());
        assertEquals("课堂实录", c.getString(0));
        c.close();
    }
}
