/*
 * Robolectric tests of adding and editing a teaching address, with Geocoder replaced by a shadow
 * that knows one street at one position. The first test goes from the address list to the add
 * screen, through a simulated GPS fix and a save, and then edits the first row. After each return
 * it checks the addresses the server stores and the rows the list shows. The second test walks the
 * form's empty-field toasts in order, then a server refusal, then locating with no network.
 */
package com.obdadex.wyxunke.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obdadex.wyxunke.SubjectAddressTest;
import com.obdadex.wyxunke.mine.MyAddressActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Config(shadows = AddAddressActivityTest.StreetGeocoder.class)
public class AddAddressActivityTest extends SubjectAddressTest {

    /** The device's geocoder: it knows the street at one position. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static, so the test can set the known position and street before the activity creates
         * its geocoder.
         */
        static double lat;
        static double lng;
        static String street;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<Address>();
            // Compares doubles exactly, so only a fix with these very coordinates yields an
            // address; any other fix gets an empty list, never null.
            if (latitude == lat && longitude == lng) {
                Address address = new Address(Locale.CHINA);
                address.setAddressLine(0, street);
                found.add(address);
            }
            return found;
        }
    }

    @Test
    public void locateFillsTheStreetAndAnAddedThenEditedAddressReachesTheServer() {
        StreetGeocoder.lat = 39.9151;
        StreetGeocoder.lng = 116.4039;
        StreetGeocoder.street = "北京市东城区王府井大街1号";
        MyAddressActivity mine = start(MyAddressActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.listview_mysubject);
        // The list starts with one address, 中关村教学点, which stays at index 0 through the test.
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(mine, R.id.add_subject_mysubject);
        AddAddressActivity add = openForResult(mine, AddAddressActivity.class);
        assertEquals("添加地址", text(add, R.id.title));

        type(add, R.id.et_content_name, "王府井教学点");
        click(add, R.id.location);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9151);
        here.setLongitude(116.4039);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix to whatever location listener the add screen registered after the
        // locate click.
        shadowOf((LocationManager) add.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The street from the shadow geocoder is expected in the address field.
        waitFor(() -> "北京市东城区王府井大街1号".equals(text(add, R.id.et_content_achi)));
        type(add, R.id.et_content_name1, "2层");
        ((CheckBox) add.findViewById(R.id.defaultAddress)).setChecked(true);
        click(add, R.id.tv_save_achi);
        waitForToast("上传成功");
        returnResult(mine, add);

        // The new address is appended after the existing one, at index 1.
        Map<String, Object> added = server.addresses.addresses.get(1);
        assertEquals("王府井教学点", added.get("name"));
        // The full address is the street followed directly by the detail, with no separator:
        // 北京市东城区王府井大街1号 + 2层.
        assertEquals("北京市东城区王府井大街1号2层", added.get("full_address"));
        // Coordinates reach the server as strings.
        assertEquals("39.9151", added.get("lat"));
        assertEquals("116.4039", added.get("lng"));
        assertEquals("1", added.get("is_default"));
        // Making the new address the default clears the flag on the other one.
        assertEquals("0", server.addresses.addresses.get(0).get("is_default"));
        // Each row reads name, then 默认 if it is the default, then the full address.
        waitForRows(list, "中关村教学点 北京市海淀区中关村大街1号3层301室",
                "王府井教学点 默认 北京市东城区王府井大街1号2层");

        tapRow(list, 0);
        AddAddressActivity edit = openForResult(mine, AddAddressActivity.class);
        assertEquals("编辑地址", text(edit, R.id.title));
        assertEquals("中关村教学点", text(edit, R.id.et_content_name));
        // The editor splits the stored full address back into street and detail: 北京市海淀区中关村大街1号 and
        // 3层301室.
        assertEquals("北京市海淀区中关村大街1号", text(edit, R.id.et_content_achi));
        assertEquals("3层301室", text(edit, R.id.et_content_name1));
        type(edit, R.id.et_content_name1, "5层501室");
        click(edit, R.id.tv_save_achi);
        returnResult(mine, edit);
        assertEquals("北京市海淀区中关村大街1号5层501室", server.addresses.addresses.get(0).get("full_address"));
        waitForRows(list, "中关村教学点 北京市海淀区中关村大街1号5层501室",
                "王府井教学点 默认 北京市东城区王府井大街1号2层");
    }

    @Test
    public void eachEmptyFieldShowsItsToastAndTheServersRefusalItsMessage() {
        AddAddressActivity add = start(AddAddressActivity.class, new Intent().putExtra("MODE", "ADD"));
        click(add, R.id.tv_save_achi);
        assertEquals("请输入地址名称", toast());
        // A single space gets past the name check, so the next toast is for the address.
        type(add, R.id.et_content_name, " ");
        click(add, R.id.tv_save_achi);
        assertEquals("请输入地址", toast());
        type(add, R.id.et_content_achi, "北京市海淀区成府路28号");
        click(add, R.id.tv_save_achi);
        assertEquals("请输入详细地址", toast());
        // a blank name passes the form but not the server
        type(add, R.id.et_content_name1, "5层");
        click(add, R.id.tv_save_achi);
        waitFor(() -> String.valueOf(dialogText()).contains("请输入地址名称"));
        // The refused save adds nothing, so only the one address remains.
        assertEquals(1, server.addresses.addresses.size());

        // With no active network the app should see itself as offline.
        shadowOf((ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(add, R.id.location);
        assertEquals("网络异常,无法定位", toast());
    }
}
