/*
 * Shows a month calendar with a few test course dates and, when one of those dates is tapped, a
 * one-row course list below it. onCreate fills the parallel year, month and day arrays, opens the
 * calendar on January 2015 with single selection, and writes the shown year and month into the
 * centre label. The left and right buttons page the calendar and rewrite that label. OnItemClick
 * compares the tapped date with the arrays to decide whether showList runs, and the header images
 * open HavingCourseActivity and CourseViewActivity1.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.calendar.CalendarView;
import com.obdadex.wyxunke.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

//有课程列表跳转页面2
@ContentView(R.layout.activity_course_publishing3_2)
public class CourseViewActivity2 extends RoboActivity implements View.OnClickListener,
        CalendarView.OnItemClickListener {

    @InjectView(R.id.back_cp3_2)
    private ImageView mBack;
    @InjectView(R.id.change_cp3_2)
    private ImageView mChange;
    @InjectView(R.id.tv_title_cp3_2)
    private TextView mTitle;
    @InjectView(R.id.publish_cp3_2)
    private TextView mPublish;
    @InjectView(R.id.tv_title1_cp3_2)
    private TextView mTitle1;
    @InjectView(R.id.calendar)
    private CalendarView calendar;//日历
    @InjectView(R.id.calendarLeft_cp3_2)
    private ImageButton calendarLeft;//左按钮
    @InjectView(R.id.calendarRight_cp3_2)
    private ImageButton calendarRight;//右按钮
    @InjectView(R.id.calendarCenter_cp3_2)
    private TextView calendarCenter;//年月设置

    /**
     * Pattern yyyy-MM-dd is used both for the initial parse in onCreate and for splitting tapped
     * dates in OnItemClick, so months are read as 1 to 12.
     */
    private SimpleDateFormat format;
    /**
     * Parallel arrays: index i describes one course date as year[i], month[i] and day[i]. All
     * three must keep the same length, because OnItemClick indexes them together.
     */
    private int[] day;
    private int[] month;
    private int[] year;
    @InjectView(R.id.myListview_cp3_2)
    private ListView mList;
    SimpleAdapter mSchedule;
    ArrayList<HashMap<String, String>> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("查看课表");
        mTitle1.setText("日历预览");
        mPublish.setVisibility(View.GONE);

        mChange.setOnClickListener(this);
        mBack.setOnClickListener(this);
        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        calendar.setOnItemClickListener(this);
        //测试的有课程日期
        day = new int[100];
        month = new int[100];
        year = new int[100];
        year[0] = 2015;
        //假设课程为2015年
        year[1] = 2015;
        year[2] = 2015;
        month[0] = 11;//课程日期月
        month[1] = 10;
        month[2] = 12;
        day[0] = 11;//课程日期日
        day[1] = 12;
        day[2] = 13;
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setSelectMore(false);//不允许多选
        try {
            Date date = format.parse("2015-01-01");
            System.out.println("day[0]=" + day[0]);
            calendar.setCalendarData(date, year, month, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar reports its shown month as a hyphen-separated string, and parts 0 and 1
        // become the label, so that string must hold at least two parts.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_cp3_2:
                Intent toHavingCourse = new Intent(this, HavingCourseActivity.class);
                startActivity(toHavingCourse);//跳转课表管理
                break;
            case R.id.change_cp3_2:
                Intent toCourseList = new Intent(this, CourseViewActivity1.class);
                startActivity(toCourseList);//跳转课程列表
                break;
            case R.id.calendarLeft_cp3_2:
                // clickLeftMonth and clickRightMonth return the newly shown month in the same
                // hyphen form, so the label follows each page turn.
                String[] ya = calendar.clickLeftMonth().split("-");
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
                break;
            case R.id.calendarRight_cp3_2:
                String[] ya1 = calendar.clickRightMonth().split("-");
                calendarCenter.setText(ya1[0] + "年" + ya1[1] + "月");
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(Date selectedStartDate, Date selectedEndDate,
                            Date downDate) {
        int selected_year;
        int selected_month;
        int selected_day;
        // Multi-select is switched off in onCreate, so taps take the single-date branch below; the
        // range toast applies only if that setting changes.
        if (calendar.isSelectMore()) {
            Toast.makeText(getApplicationContext(),
                    format.format(selectedStartDate) + "到" + format.format(selectedEndDate),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Example: a tap on 11 November 2015 formats as 2015-11-11, splits into 2015, 11 and
            // 11, and matches index 0.
            String[] getTime = format.format(downDate).split("-");
            selected_year = Integer.parseInt(getTime[0]);//选择的年
            selected_month = Integer.parseInt(getTime[1]);//选择的月
            selected_day = Integer.parseInt(getTime[2]);//选择的日


            // The loop scans all 100 slots without stopping, so a date listed twice calls showList
            // twice. Each call rebuilds the same one-row list, so the result does not change.
            for (int i = 0; i < year.length; i++) {
                if (year[i] == selected_year && month[i] == selected_month && day[i] == selected_day) {
                    showList();//显示listview
                }
            }
        }
    }

    /**
     * 显示listview
     */
    public void showList() {
        // Builds a new list and adapter on every call, so the shown row is replaced rather than
        // added to. The keys in the from array must match the map keys, including the spelling
        // adress, or SimpleAdapter binds an empty text to that view.
        mlist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("times", "29号");
        map.put("Subject", "C语言");
        map.put("StartTime", "2014年11月25日 18:30 (开始)");
        map.put("EndTime", "2015年11月25日 18:30 (结束)");
        map.put("adress", "示例市示例区示例路1号");
        mlist.add(map);

        mSchedule = new SimpleAdapter(this, mlist,
                R.layout.listitem_course_preview,
                new String[]{"times", "Subject", "StartTime", "EndTime",
                        "adress"},
                new int[]{R.id.times_cpli, R.id.subject_cpli,
                        R.id.starttime_cpli,
                        R.id.endtime_cpli, R.id.adress_cpli});
        mList.setAdapter(mSchedule);
    }

}
