/*
 * Preview screen for a course being published, filled with five identical sample rows through
 * CoursePreViewAdapter. Back returns to the step-two screen, and the calendar icon opens
 * CoursePublishingActivity3_2. Publish calls WriteInCourseSQLFromXML.writeInCourse, then clears
 * the "course" preferences that step two saved, then shows a toast.
 */
package com.obdadex.wyxunke.course;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.adapter.CoursePreViewAdapter;
import com.obdadex.wyxunke.dao.WriteInCourseSQLFromXML;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_publishing3_1)
public class CoursePublishingActivity3_1 extends RoboActivity implements View.OnClickListener {
	@InjectView(R.id.back_cp3_1)
	private ImageView mBack;
	@InjectView(R.id.riil_cp3_1)
	private ImageView mRili;
	
	@InjectView(R.id.myListview_cp3_1)
	private ListView mListView;
	@InjectView(R.id.publish_cp3_1)
	private TextView mPublish;
	
	private CoursePreViewAdapter cpvAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mBack.setOnClickListener(this);
		mPublish.setOnClickListener(this);
		mRili.setOnClickListener(this);
		
		/**通过集合及Adapter的形式将需要读取内容显示在ListView中  */
		ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String, String>>();
		// The row keys Check, Visibility, Subject, StartTime, EndTime and Address are the ones
		// handed to the adapter; every row holds the same fixed text.
		for (int i = 0; i < 5; i++) {
			HashMap<String, String>map = new HashMap<String, String>();
			map.put("Check", "False");
			map.put("Visibility", "False");
			map.put("Subject", "C语言");
			map.put("StartTime", "2014年11月25日 18:30"+"\t\t"+"开始");
			map.put("EndTime", "2015年11月25日 18:30"+"\t\t"+"结束");
			map.put("Address","示例市示例区示例路1号");
			mlist.add(map);
		}
		cpvAdapter = new CoursePreViewAdapter(this,mlist);
		mListView.setAdapter(cpvAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_cp3_1:
			// Returns to the step 2 screen below, closing the preview screens above it.
			Intent to2 = new Intent(this,CoursePublishingActivity2.class);
			// CLEAR_TOP with SINGLE_TOP reuses the existing step-two instance, so its typed values
			// stay and onCreate does not run again.
			to2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(to2);
			break;
		case R.id.riil_cp3_1:
			Intent to3_2 = new Intent(this,CoursePublishingActivity3_2.class);
			startActivity(to3_2);
			break;
		case R.id.publish_cp3_1:
			//发布成功后进行写入数据库
			WriteInCourseSQLFromXML winto = new WriteInCourseSQLFromXML(this);
			winto.writeInCourse();
			
			//1. 清除掉XML中的数据
			SharedPreferences preferences = getSharedPreferences("course", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Clearing comes after writeInCourse, so the write still runs while the saved values
			// are in the file.
			editor.clear();
			editor.commit();
			
			//2. 提示发布成功
			Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
