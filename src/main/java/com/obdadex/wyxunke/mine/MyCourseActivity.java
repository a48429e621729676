/*
 * Shows the user's courses as pages in a ViewPager, with a row of tab labels above and an
 * indicator image that slides under the labels. init reads an optional start page from the launch
 * intent, builds the fragment list and adapter, installs the page listener and jumps to the start
 * page. initTabLineWidth then makes the indicator one third of the screen width. Tab clicks only
 * change the pager page, so label colours, the indicator and currentIndex are all updated from the
 * page listener.
 */
package com.obdadex.wyxunke.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.adapter.FragmentAdapter;
import com.obdadex.wyxunke.mine.course.AllCourseFragment;
import com.obdadex.wyxunke.mine.course.FinishedFragment;
import com.obdadex.wyxunke.mine.course.PredetermineFragment;
import com.obdadex.wyxunke.mine.course.UnpayedFragment;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 我的课程
 * 
 */

@ContentView(R.layout.activity_mycourse)
public class MyCourseActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	/**
	 * Key of the intent extra that picks the first page shown; its value must be an Integer,
	 * because init casts it directly.
	 */
	public static final String KEY_PAGE = "PAGE"; // 启动某页
	@InjectView(R.id.iv_back_mycourse)
	private ImageView mBack; // 返回
	@InjectView(R.id.id_tab_line_course)
	private ImageView mTabLine; // 滚动条
	@InjectView(R.id.id_unpayed_tv)
	private TextView mTabUnpayed;
	@InjectView(R.id.id_predetemine_tv)
	private TextView mTabPredetemine;
	@InjectView(R.id.id_all_tv)
	private TextView mTabAll;
	@InjectView(R.id.id_finished_tv)
	private TextView mTabFinish;
	@InjectView(R.id.id_page_course)
	private ViewPager mPageVp;
	private int screenWidth;// 屏幕的宽度
	/**
	 * Set only in onPageSelected; onPageScrolled compares it with the scroll position to tell
	 * which way the user is dragging.
	 */
	private int currentIndex;// 当前选中项的下标

	/**
	 * List order fixes the page indices used by onClick and onPageSelected: 0 is all courses, 1 is
	 * upcoming, 2 is finished.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	private PredetermineFragment mPredeterFg; // 即将上课
	private FinishedFragment mFinishFg; // 已结束课程
	private UnpayedFragment mUnpayedFg; // 未支付的订单
	private AllCourseFragment mAllFg; // 所有课程
	/**
	 * Stays 0 unless the intent carries KEY_PAGE.
	 */
	private int scrollpage = 0; // 启动页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTabAll.setOnClickListener(this);
		mTabFinish.setOnClickListener(this);
		mTabPredetemine.setOnClickListener(this);
		mTabUnpayed.setOnClickListener(this);
		mBack.setOnClickListener(this);
		init();
		initTabLineWidth();
	}

	/**
	 * 初始化
	 */
	private void init() {
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey(KEY_PAGE)) {
				// Any value that is not an Integer throws ClassCastException here.
				scrollpage = (Integer) getIntent().getExtras().get(KEY_PAGE);
			}
		}

		mAllFg = new AllCourseFragment();
		mPredeterFg = new PredetermineFragment();
		mFinishFg = new FinishedFragment();
		mUnpayedFg = new UnpayedFragment();

		mFragmentList.add(mAllFg); // 全部课程
		mFragmentList.add(mPredeterFg); // 即将上课
		mFragmentList.add(mFinishFg); // 结束上课

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			/**
			 * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPixels:当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
						.getLayoutParams();
				Log.e("offset:", offset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来
				 * 设置mTabLine的左边距
				 */

				if (currentIndex == 0 && position == 0) {// 0->1
					// Moving forward from the current page, the margin grows from the current
					// third by offset times a third. With screenWidth 1080 and offset 0.5, the
					// margin is 0.5*360 + 0*360 = 180. The base term uses integer division, but
					// the offset term uses a double.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 0) { // 1->0
					// Dragging back toward the previous page, position is one less than
					// currentIndex. With 1080 pixels and offset 0.75, the margin is -(0.25)*360 +
					// 1*360 = 270, so the line sits a quarter of a tab left of its home.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 1 && position == 1) { // 1->2
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 2 && position == 1) { // 2->1
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 2 && position == 2) { // 2->3
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 3 && position == 2) { // 3->2
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				}
				// The changed params must be set again for the view to lay out at the new margin.
				mTabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// Clears every label first so that only the newly selected tab stays red.
				resetTextView();
				switch (position) {
				case 0:

					mTabAll.setTextColor(getResources().getColor(
							R.color.red_l));
					break;
				case 1:

					mTabPredetemine.setTextColor(getResources().getColor(
							R.color.red_l));
					break;
				case 2:

					mTabFinish.setTextColor(getResources().getColor(
							R.color.red_l));
					break;
				case 3:
					mTabUnpayed.setTextColor(getResources().getColor(
							R.color.red_l));
					break;
				}
				// Recorded after the recolouring, so later scrolls measure their offset from this
				// page.
				currentIndex = position;
			}
		});
		// Applies the start page read from the intent, or page 0 when none was given.
		mPageVp.setCurrentItem(scrollpage);
	}

	/**
	 * 设置滚动条的宽度为屏幕的1/3
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		// screenWidth is filled in only here, after init has run, so the scroll maths relies on
		// this call having happened.
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
				.getLayoutParams();
		lp.width = screenWidth / 3;
		// Puts the indicator under currentIndex, which is already the start page if onPageSelected
		// has fired.
		lp.leftMargin = currentIndex * (screenWidth / 3);
		mTabLine.setLayoutParams(lp);
	}

	// 重置颜色
	private void resetTextView() {
		mTabUnpayed.setTextColor(getResources().getColor(R.color.textcolor));
		mTabPredetemine.setTextColor(getResources().getColor(R.color.textcolor));
		mTabAll.setTextColor(getResources().getColor(R.color.textcolor));
		mTabFinish.setTextColor(getResources().getColor(R.color.textcolor));
	}

	@Override
	public void onClick(View v) {
		// Each tab only moves the pager; highlighting and indicator movement follow through the
		// page listener.
		switch (v.getId()) {
		case R.id.iv_back_mycourse: // 返回
			finish();
			break;
		case R.id.id_all_tv: // 全部课程（展示所有课程信息）
			mPageVp.setCurrentItem(0);
			break;
		case R.id.id_predetemine_tv: // 即将上课(展示所有即将上课的课程)
			mPageVp.setCurrentItem(1);
			break;
		case R.id.id_finished_tv: // 已结束课程(展示所有已结束的课程)
			mPageVp.setCurrentItem(2);
			break;
		case R.id.id_unpayed_tv: // 未支付
			mPageVp.setCurrentItem(3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
