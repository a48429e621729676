/*
 * Checks the address list in its two modes: plain management with edit and delete, and select mode
 * entered through the SELECT_ADDRESS extra, which ends the screen with the tapped address as its
 * result. Addresses are added to the stub server's list before the screen starts. The address
 * helper copies the seeded entry so every field the screen reads is present, then overrides the
 * id, name, full address and default flag.
 */
package com.obdadex.wyxunke.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.AddressResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MyAddressActivityTest extends SubjectAddressTest {

    /**
     * Row text of the seeded address: name, its default marker, then the full address with the
     * detail part appended.
     */
    private static final String SEEDED = "中关村教学点 默认 北京市海淀区中关村大街1号3层301室";

    @Test
    public void listsAddressesAndDeletesTheSelectedOnes() {
        address("2", "望京教学点");
        address("3", "国贸教学点");
        MyAddressActivity mine = start(MyAddressActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        // Added rows show no default marker because their is_default is "0".
        waitForRows(list, SEEDED, "望京教学点 北京市朝阳区2号", "国贸教学点 北京市朝阳区3号");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_edit_mysuject).getVisibility());

        click(mine, R.id.tv_edit_mysuject);
        // Rows 1 and 2 are the two added addresses; the seeded row stays.
        tapRow(list, 1);
        tapRow(list, 2);
        click(mine, R.id.tv_delect_mysubject);
        waitForToast("删除成功");
        waitForRows(list, SEEDED);
        // A finished delete leaves edit mode: the button shows its edit label again and the add
        // button returns.
        assertEquals("编辑", text(mine, R.id.tv_edit_mysuject));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.add_subject_mysubject).getVisibility());
        // Only the seeded address is left on the server.
        assertEquals(1, server.addresses.addresses.size());
    }

    @Test
    public void selectModeReturnsTheTappedAddressToTheCourseChange() {
        // as CourseChangeActivity opens it
        MyAddressActivity mine = start(MyAddressActivity.class, new Intent().putExtra("SELECT_ADDRESS", true));
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        waitForRows(list, SEEDED);
        tapRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        AddressResult picked = (AddressResult) shadowOf(mine).getResultIntent().getSerializableExtra("ADDRESS_DATA");
        // The result carries the seeded id "1", and its address field holds only the detail part,
        // not the full text shown in the row.
        assertEquals("1", picked.getAddress_id());
        assertEquals("3层301室", picked.getAddress());
    }

    private void address(String id, String name) {
        // A copy, so the overrides leave the seeded map untouched; LinkedHashMap keeps its key
        // order.
        Map<String, Object> address = new LinkedHashMap<String, Object>(server.addresses.addresses.get(0));
        address.put("address_id", id);
        address.put("name", name);
        address.put("full_address", "北京市朝阳区" + id + "号");
        address.put("is_default", "0");
        server.addresses.addresses.add(address);
    }
}
