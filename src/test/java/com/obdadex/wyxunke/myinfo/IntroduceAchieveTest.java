package com.obdadex.wyxunke.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.obdadex.wyxunke.AppTest;
import com.obdadex.wyxunke.function.ContentToDB;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import org.junit.Test;

public class IntroduceAchieveTest extends AppTest {

    /** Opens the screen, checks the stored text it shows, types new text and saves it. */
    private void editAndSave(Class<? extends Activity> screen, int content, int save, String shown, String typed) {
        Activity activity = start(screen);
        assertEquals(shown, text(activity, content));
        type(activity, content, typed);
        click(activity, save);
        assertEquals("保存成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothOpenWithTheStoredTextAndSaveTheirs() {
        ContentToDB db = new ContentToDB(BaseApplication.getInstance());
        db.writeToDB("xk_teacher", "brief", "旧简介");
        db.writeToDB("xk_teacher", "achievement", "旧成果");
        editAndSave(IntroduceActivity.class, R.id.et_content_intro, R.id.tv_save_intro, "旧简介", "新简介");
        editAndSave(AchieveActivity.class, R.id.et_content_achi, R.id.tv_save_achi, "旧成果", "新成果");
        assertEquals("新简介", BaseApplication.getInstance().getSharedPreferences("Introduction", Context.MODE_PRIVATE)
                .getString("content", null));
        assertEquals("新成果", BaseApplication.getInstance().getSharedPreferences("Achievement", Context.MODE_PRIVATE)
                .getString("content", null));
    }
}
