/*
 * Walks the subject list's edit mode on the stub server. Two copies of the seeded subject are
 * added, two rows are deleted by tapping, then the rest by select-all. Each step checks both the
 * list on screen and the server's subject store.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.teacher.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MySubjectActivityTest extends SubjectAddressTest {

    @Test
    public void selectsTwoSubjectsAndDeletesThemThenTheRestWithSelectAll() {
        subject("2", "钢琴");
        subject("3", "素描");
        MySubjectActivity mine = start(MySubjectActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        waitForRows(list, "小学数学", "钢琴", "素描");

        click(mine, R.id.tv_edit_mysuject);
        // In edit mode the button offers cancel, the add button hides and the action bar shows.
        assertEquals("取消", text(mine, R.id.tv_edit_mysuject));
        assertEquals(View.GONE, mine.findViewById(R.id.add_subject_mysubject).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_fun_mysubject).getVisibility());
        // Rows 0 and 2 are the seeded subject and the second one added, leaving only ts_id "2".
        tapRow(list, 0);
        tapRow(list, 2);
        click(mine, R.id.tv_delect_mysubject);
        waitForToast("删除成功");
        waitForRows(list, "钢琴");
        assertEquals("2", server.subjects.subjects.get(0).get("ts_id"));
        assertEquals(1, server.subjects.subjects.size());

        click(mine, R.id.tv_selectall_mysubject);
        // Clears the earlier toast so the wait below cannot match the same text from the first
        // delete.
        ShadowToast.reset();
        click(mine, R.id.tv_delect_mysubject);
        waitForToast("删除成功");
        // No rows are expected.
        waitForRows(list);
        assertEquals(0, server.subjects.subjects.size());
    }

    private void subject(String id, String name) {
        // A copy of the seed, so only the id and name differ.
        Map<String, Object> subject = new LinkedHashMap<String, Object>(server.subjects.subjects.get(0));
        subject.put("ts_id", id);
        subject.put("subject_name", name);
        server.subjects.subjects.add(subject);
    }
}
