/*
 * Checks the address picker. The list starts with the seeded address, and the plus button opens
 * AddAddressActivity for a result. The filled form saves a new address on the stub server. Once
 * the result is passed back the list reloads, and tapping a row ends the picker with that address
 * under DATA.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.teacher.AddAddressActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.AddressResult;

import org.junit.Test;

public class SelectAddressActivityTest extends SubjectAddressTest {

    @Test
    public void plusAddsAnAddressAndATapReturnsIt() {
        SelectAddressActivity select = start(SelectAddressActivity.class);
        ListView list = (ListView) select.findViewById(R.id.listview_mysubject);
        waitForRows(list, "中关村教学点 默认 北京市海淀区中关村大街1号3层301室");

        click(select, R.id.jia_cnp);
        // openForResult returns the add screen that the plus button started.
        AddAddressActivity add = openForResult(select, AddAddressActivity.class);
        assertEquals("添加地址", text(add, R.id.title));
        type(add, R.id.et_content_name, "五道口教学点");
        type(add, R.id.et_content_achi, "北京市海淀区成府路28号");
        type(add, R.id.et_content_name1, "5层");
        click(add, R.id.tv_save_achi);
        // Handing the add screen's result back to the picker makes it reload its list.
        returnResult(select, add);
        // The new row has no default marker, and its full address joins the street with the detail
        // "5层".
        waitForRows(list, "中关村教学点 默认 北京市海淀区中关村大街1号3层301室",
                "五道口教学点 北京市海淀区成府路28号5层");

        tapRow(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressResult picked = (AddressResult) shadowOf(select).getResultIntent().getSerializableExtra("DATA");
        // The stub server gave the new address id "2".
        assertEquals("2", picked.getAddress_id());
        assertEquals("北京市海淀区成府路28号5层", picked.getFull_address());
    }
}
