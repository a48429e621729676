/*
 * Home screen: it wires two shortcut buttons and loads the page whose URL the home config request
 * returns into a WebView with JavaScript enabled. The request is sent in onCreate; its callback
 * loads the URL on success or shows a toast on a network failure.
 */
package com.obdadex.wyxunke.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdadex.wyxunke.course.CoursePublishingActivity1;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonDataModel;
import com.obdadex.xunke.models.Configuration;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Home tab: the home page from the server's home config, with the shortcuts to publish a course
 * and to complete the profile.
 */
@ContentView(R.layout.activity_homepager)
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.webview_homepage) private WebView webView;
	@InjectView(R.id.to_pulish_homepage) private View mPublish;
	@InjectView(R.id.to_complete_homepage) private View mComplete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPublish.setOnClickListener(this);
		mComplete.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links followed in the page load inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		ServiceApi.getConnection().homeConfig(callback);
	}

	@Override
	public void onClick(View v) {
		// Only these two views are given this listener, so any view other than mPublish is the
		// profile shortcut.
		if (v == mPublish) {
			startActivity(CoursePublishingActivity1.class);
		} else {
			startActivity(PersonInfoActivity.class);
		}
	}

	/**
	 * A field initialiser, so the callback already exists when onCreate passes it to homeConfig.
	 */
	private Callback<CommonDataModel<Configuration>> callback = new Callback<CommonDataModel<Configuration>>() {
		@Override
		public void success(CommonDataModel<Configuration> result, Response arg1) {
			// The page is loaded only when ret is 1 and data is present; otherwise the WebView
			// stays empty and no message is shown.
			if (result.getRet() == 1 && null != result.getData()) {
				webView.loadUrl(result.getData().getConfiguration_value());
			}
		}

		@Override
		public void failure(RetrofitError error) {
			showShortToast("网络异常数据加载失败");
		}
	};
}
