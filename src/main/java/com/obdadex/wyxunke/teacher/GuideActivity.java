/*
 * Shows the guide pages in a ViewPager, inflating each page layout when the pager needs it and
 * removing it when the pager drops it. The guide button records that the app has been used, starts
 * LoginActivity and then calls defaultFinish.
 */
package com.obdadex.wyxunke.teacher;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BasePreference;

/**
 * The guide shown on first use. Its button marks the app as used and opens login.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The layouts in order; their count is the number of pages.
     */
    private int[] pages = { R.layout.guide_activity_page1, R.layout.guide_activity_page2,
            R.layout.guide_activity_page3 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_activity_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches its
                // key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The layout is inflated with attachToRoot false and added once by addView below,
                // so it is not added twice.
                View page = LayoutInflater.from(GuideActivity.this).inflate(pages[position], container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key is the page view, so it can be removed from the container directly.
                container.removeView((View) object);
            }
        });
        findViewById(R.id.guide_activity_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before LoginActivity starts, so the flag is set before
                // the guide closes.
                BasePreference.getInstance().setUsedApp(true);
                startActivity(LoginActivity.class);
                defaultFinish();
            }
        });
    }
}
