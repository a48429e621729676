/*
 * Full-screen picture viewer: it loads the image from the URL passed in the intent and closes on
 * any tap of the layout.
 */
package com.obdadex.wyxunke.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.controlers.DownLoadManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows the picture whose URL it is handed; a tap closes it.
 */
@ContentView(R.layout.activity_img)
public class ImgActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller passes the picture's URL.
	 */
	public static final String KEY_URL = "URL";

	@InjectView(R.id.rl_img) private RelativeLayout mLayout;
	@InjectView(R.id.iv_img) private ImageView mImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra(KEY_URL);
		// Without the extra nothing is loaded, but a tap still closes the screen.
		if (url != null) {
			DownLoadManager.getInstance(this).getFinalSmallBitmap().display(mImage, url);
		}
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
