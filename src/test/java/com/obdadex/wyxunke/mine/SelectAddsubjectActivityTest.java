/*
 * Checks the subject picker in the same way as the address picker: plus opens AddSubjectActivity
 * for a result and the reloaded list returns the tapped subject under DATA. Instead of filling the
 * form, the test writes a copied subject straight into the stub server and finishes the add screen
 * with RESULT_OK.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.mine.subject.AddSubjectActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SelectAddsubjectActivityTest extends SubjectAddressTest {

    @Test
    public void plusAddsASubjectAndATapReturnsIt() {
        SelectAddsubjectActivity select = start(SelectAddsubjectActivity.class);
        ListView list = (ListView) select.findViewById(R.id.listview_mysubject);
        waitForRows(list, "小学数学");

        click(select, R.id.jia_cnp);
        AddSubjectActivity add = openForResult(select, AddSubjectActivity.class);
        // the add form (tested on its own) saves a subject and closes
        Map<String, Object> subject = new LinkedHashMap<String, Object>(server.subjects.subjects.get(0));
        subject.put("ts_id", "2");
        subject.put("subject_name", "钢琴");
        server.subjects.subjects.add(subject);
        // The result is set before finish so the picker receives RESULT_OK and reloads.
        add.setResult(Activity.RESULT_OK);
        add.finish();
        returnResult(select, add);
        waitForRows(list, "小学数学", "钢琴");

        tapRow(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        SubjectDetailResult picked = (SubjectDetailResult) shadowOf(select).getResultIntent()
                .getSerializableExtra("DATA");
        assertEquals("2", picked.getTs_id());
        // The price and address come from the copied seed; only the id and name were changed.
        assertEquals("200", picked.getPrice());
        assertEquals("北京市海淀区中关村大街1号3层301室", picked.getFull_address());
    }
}
