/*
 * Shows a constant course list and links to the calendar view. onCreate wires both header images
 * to onClick and then fills the list once through setList. The back image closes the screen and
 * the calendar image opens CourseViewActivity2.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdadex.wyxunke.adapter.CoursePreViewAdapter;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

//有课程列表跳转页面1
@ContentView(R.layout.activity_course_view1)
public class CourseViewActivity1 extends RoboActivity implements View.OnClickListener {

    @InjectView(R.id.back_cv1)
    private ImageView mBack;
    @InjectView(R.id.riil_cv1)
    private ImageView mRili;
    @InjectView(R.id.listview_cv1)
    private ListView mListview;

    /**
     * Holds the adapter built in setList; a new one replaces it each time setList runs.
     */
    private CoursePreViewAdapter cpvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBack.setOnClickListener(this);
        mRili.setOnClickListener(this);
        // Listeners are wired before the list is filled; the rows are built in memory, so the list
        // is complete when onCreate returns.
        setList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_cv1:
                finish();//返回
                break;
            case R.id.riil_cv1:
                Intent toView2 = new Intent(this, CourseViewActivity2.class);
                startActivity(toView2);//跳转日历
                break;

            default:
                break;
        }

    }

    /**
     * 测试数据（课程列表）
     */
    public void setList() {
        // Builds five identical rows of constant text, one map per row, and passes the whole list
        // to CoursePreViewAdapter. Every value is a String, including the "False" flags, and the
        // start and end values put two tab characters between the date and its label.
        ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < 5; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Check", "False");
            map.put("Visibility", "False");  //课程删除图标(Visibility)

            map.put("Subject", "C语言"); //课程科目
            map.put("Visibility", "False");  //课程删除图标(Visibility)

            map.put("StartTime", "2014年11月25日 18:30" + "\t\t" + "开始"); //开始时间
            map.put("EndTime", "2015年11月25日 18:30" + "\t\t" + "结束");  //结束时间
            map.put("Address", "示例市示例区示例路1号");  //地址
            mlist.add(map);
        }

        cpvAdapter = new CoursePreViewAdapter(this, mlist);
        mListview.setAdapter(cpvAdapter);
    }


}
