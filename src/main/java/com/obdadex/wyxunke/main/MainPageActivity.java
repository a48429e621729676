/*
 * Builds the app's four-tab main screen on TabActivity. For each tab it inflates an indicator view
 * with an icon and a label, and sets as content an Intent for one activity, so each tab runs its
 * own activity. The four arrays are read with the same index, so each index describes one tab.
 */
package com.obdadex.wyxunke.main;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obdadex.wyxunke.course.NoCourseActivity;
import com.obdadex.wyxunke.teacher.R;

public class MainPageActivity extends TabActivity {
	private TabHost mTabHost;
	private View view;
	/**
	 * The loop is bounded by mTabClass.length, so mTabImage, mTabText and mTabTag must be at least
	 * that long and in the same order.
	 */
	private int[] mTabImage = { R.drawable.selector_tabitem_image_home,
			R.drawable.selector_tabitem_image_course,
			R.drawable.selector_tabitem_image_message,
			R.drawable.selector_tabitem_image_mine };
	private int[] mTabText = { R.string.homepage,
			R.string.course, R.string.discover , R.string.mine };
	private String[] mTabTag = { "tab1",
			"tab2", "tab3" , "tab4"};

	
	private Class<?>[] mTabClass = new Class<?>[] { HomePageActivity.class,
			NoCourseActivity.class, DiscoverActivity.class, MineActivity.class };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpager);
		initUI();
	}
	
	@SuppressLint("InflateParams")
	private void initUI() {
		mTabHost = getTabHost();
		mTabHost.setup();

		for (int i = 0; i < mTabClass.length; i++) {
			// A fresh view is inflated for each tab because a view can have only one parent. The
			// field ends up holding only the last one.
			view = LayoutInflater.from(this).inflate(R.layout.tab_main_item,
					null, false);
			((ImageView) view.findViewById(R.id.tabwidget_item_image))
					.setImageResource(mTabImage[i]);
			((TextView) view.findViewById(R.id.tabwidget_item_text))
					.setText(mTabText[i]);
			mTabHost.addTab(mTabHost.newTabSpec(mTabTag[i])
					.setIndicator(view)
					.setContent(new Intent(this, mTabClass[i])));
		}
		// The app opens on the first tab, HomePageActivity.
		mTabHost.setCurrentTab(0);
	}

}
