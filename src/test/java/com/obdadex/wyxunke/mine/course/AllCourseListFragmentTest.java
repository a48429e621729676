/*
 * Hosts AllCourseListFragment in a bare RoboFragmentActivity, showing it loads on its own. It
 * waits for the logged-in teacher's two courses and checks their titles and order.
 */
package com.obdadex.wyxunke.mine.course;

import static org.junit.Assert.assertEquals;


import android.widget.ListView;

import com.obdadex.wyxunke.MyCourseTest;
import com.obdadex.wyxunke.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import roboguice.activity.RoboFragmentActivity;

public class AllCourseListFragmentTest extends MyCourseTest {

    @Test
    public void addedToAScreenItListsTheTeachersCourses() {
        login();
        RoboFragmentActivity host = Robolectric.buildActivity(RoboFragmentActivity.class).setup().get();
        // The fragment fills the activity's root content view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AllCourseListFragment())
                .commit();
        // The list view only exists once the transaction has run, hence the null check before
        // counting rows.
        waitFor(() -> host.findViewById(R.id.pull_search_list) != null
                && list(host.findViewById(R.id.pull_search_list)).getCount() == 2);
        ListView list = list(host.findViewById(R.id.pull_search_list));
        // The first line of each row's text is the course title.
        assertEquals("小学数学暑期班 小学数学提高班", texts(list).get(0).split("\n")[0] + " "
                + texts(list).get(1).split("\n")[0]);
    }
}
