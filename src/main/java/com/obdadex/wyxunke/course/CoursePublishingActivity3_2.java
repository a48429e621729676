/*
 * Shows a single-select calendar of course dates, lets the user move between months, and publishes
 * the course being built. onCreate marks a few dates through three parallel arrays handed to the
 * CalendarView, and tapping a day that matches a marked entry fills the list with a schedule row
 * through showList. The header label is rebuilt from the calendar's "year-month" string after
 * setup and after every month change. Publishing writes the course to the database through
 * WriteInCourseSQLFromXML, then wipes the "course" preferences.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.calendar.CalendarView;
import com.obdadex.wyxunke.dao.WriteInCourseSQLFromXML;
import com.obdadex.wyxunke.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_publishing3_2)
public class CoursePublishingActivity3_2 extends RoboActivity implements
		View.OnClickListener, CalendarView.OnItemClickListener {

	@InjectView(R.id.myListview_cp3_2)
	private ListView mList;
	@InjectView(R.id.publish_cp3_2)
	private TextView mPublish;
	@InjectView(R.id.back_cp3_2)
	private ImageView mBack;
	@InjectView(R.id.change_cp3_2)
	private ImageView mChange;
	@InjectView(R.id.calendar)
	private CalendarView calendar;
	@InjectView(R.id.calendarLeft_cp3_2)
	private ImageButton calendarLeft;
	@InjectView(R.id.calendarRight_cp3_2)
	private ImageButton calendarRight;
	@InjectView(R.id.calendarCenter_cp3_2)
	private TextView calendarCenter;
	ArrayList<HashMap<String, String>> mlist;
	SimpleAdapter mSchedule;// 排期适配器
	/**
	 * Works in parallel with year and month: entry i of all three arrays together describes one
	 * marked date, and slots never set stay 0.
	 */
	private int[] day;
	private int[] year;
	private int[] month;
	private SimpleDateFormat format;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChange.setOnClickListener(this);
		mPublish.setOnClickListener(this);
		mBack.setOnClickListener(this);
		calendarLeft.setOnClickListener(this);
		calendarRight.setOnClickListener(this);
		calendar.setOnItemClickListener(this);
		// Only the first three of the 100 slots are filled, but OnItemClick scans all 100, so the
		// unfilled slots are compared as zeros.
		day = new int[100];
		month = new int[100];
		year = new int[100];
		year[0] = 2015;
		year[1] = 2015;
		year[2] = 2015;
		month[0] = 11;
		month[1] = 10;
		month[2] = 12;
		day[0] = 11;
		day[1] = 12;
		day[2] = 13;
		// Shared by the parsing here and by OnItemClick, which relies on the yyyy-MM-dd pattern to
		// split a date into exactly three numeric parts.
		format = new SimpleDateFormat("yyyy-MM-dd");
		calendar.setSelectMore(false); // 单选
		Date date = null;
		try {
			date = format.parse("2015-01-01");
			System.out.println("day[0]=" + day[0]);
			calendar.setCalendarData(date, year, month, day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// getYearAndmonth yields parts joined by "-"; part 0 becomes the year and part 1 the month
		// in the header label.
		String[] ya = calendar.getYearAndmonth().split("-");
		calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
			
	}
	@Override
	public void onClick(View v) {
		Intent to2;
		Intent to3_1;
		switch (v.getId()) {
		case R.id.back_cp3_2:
			to2 = new Intent(this,CoursePublishingActivity2.class);		
			// CLEAR_TOP together with SINGLE_TOP returns to an existing instance of the previous
			// step instead of stacking a new one, closing the activities above it.
			to2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(to2);
			break;
		case R.id.change_cp3_2:
			to3_1 = new Intent(this,CoursePublishingActivity3_1.class);		
			startActivity(to3_1);
			break;
		case R.id.calendarLeft_cp3_2:
			// clickLeftMonth and clickRightMonth return the newly shown year-month, so the header
			// is refreshed from their result rather than tracked here.
			String[] ya1 = calendar.clickLeftMonth().split("-");
			calendarCenter.setText(ya1[0] + "年" + ya1[1] + "月");
			break;
		case R.id.calendarRight_cp3_2:
			String[] ya2 = calendar.clickRightMonth().split("-");
			calendarCenter.setText(ya2[0] + "年" + ya2[1] + "月");
			break;
		case R.id.publish_cp3_2:
			// 将课程信息写入数据库
			WriteInCourseSQLFromXML w = new WriteInCourseSQLFromXML(this);
			w.writeInCourse();
			//清空sharepreference数据
			SharedPreferences sp = this.getSharedPreferences("course", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			Toast.makeText(getApplicationContext(), "分布成功", Toast.LENGTH_SHORT)
			.show();
			break;
		}
	}

	@Override
	public void OnItemClick(Date selectedStartDate, Date selectedEndDate,
			Date downDate) {

		if (calendar.isSelectMore()) { // 多选
			Toast.makeText(
					getApplicationContext(),format.format(selectedStartDate) + "到"
							+ format.format(selectedEndDate), Toast.LENGTH_SHORT)
					.show();
		} else { // 单选
			// Integer parsing drops leading zeros, so a month part of "07" compares as 7 against
			// the month array.
			String[] getTime = format.format(downDate).split("-");
			int selected_year =  Integer.parseInt(getTime[0]);
			int selected_month =  Integer.parseInt(getTime[1]);
			int selected_day =  Integer.parseInt(getTime[2]);
			// showList runs once per matching slot, and each call rebuilds the list from scratch,
			// so a repeated match only redraws the same row.
			for(int i = 0;i < year.length;i ++){
			if( year[i]==selected_year &&month[i]==selected_month && day[i]==selected_day){
				// 更新课程列表
				showList();
			}
		   }		
		}
	}

	/**
	 * Builds a fresh one-row list and a new SimpleAdapter on each call; the key array and the view
	 * id array are matched by position, so the first key fills the first view id, and so on.
	 */
	public void showList() {
		mlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("times", "29号");
		map.put("Subject", "C语言");
		map.put("StartTime", "2014年11月25日 18:30"+" (开始)");
		map.put("EndTime", "2015年11月25日 18:30"+" (结束)");
		map.put("adress", "示例市示例区示例路1号");
		mlist.add(map);
		mSchedule = new SimpleAdapter(this, mlist,
				R.layout.listitem_course_preview, new String[] { "times",
						"Subject", "StartTime", "EndTime", "adress"}, new int[] {
						R.id.times_cpli, R.id.subject_cpli, R.id.starttime_cpli,
						R.id.endtime_cpli, R.id.adress_cpli });
		mList.setAdapter(mSchedule);
	}

}
