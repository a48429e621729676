/*
 * Shows a static about screen whose back icon closes the activity. Its rights label opens
 * WebViewActivity, with the config type set to the register page.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.main.WebViewActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back_about)
    private ImageView mBack;
    @InjectView(R.id.rights_about)
    private TextView mRights;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBack.setOnClickListener(this);
        mRights.setOnClickListener(this);
    }

    /**
     * One listener serves both views and tells them apart by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_about:
                finish();
                break;
            case R.id.rights_about: {
                Intent intent = new Intent(this, WebViewActivity.class);
                // The type extra tells WebViewActivity which configuration page to fetch.
                intent.putExtra(WebViewActivity.CONFIG_TYPE, WebViewActivity.TYPE_REGISTER);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
