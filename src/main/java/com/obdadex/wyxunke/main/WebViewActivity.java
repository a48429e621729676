/*
 * Shows a web page in a WebView under a title bar. When it is started with no extras, it loads a
 * fixed news page. When started with CONFIG_TYPE, it asks ServiceApi for a configuration and shows
 * that configuration's title and URL. Links open inside the WebView, and the back key steps
 * through its history before closing the activity.
 */
package com.obdadex.wyxunke.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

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

@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
	@InjectView(R.id.webview) private WebView webView;
	@InjectView(R.id.back_cnp) private ImageView ivBack;
	@InjectView(R.id.tv_web_title) private TextView title;
	
	public static final String CONFIG_TYPE = "CONFIG_TYPE";
	/**
	 * Only TYPE_REGISTER and TYPE_PROBLEAN make loaddata request a configuration. Any other value,
	 * TYPE_HOME included, loads no page and sets no title.
	 */
	public static final int TYPE_HOME = 1;
	public static final int TYPE_REGISTER = 2;
	public static final int TYPE_PROBLEAN = 3; 
	public int currentType = 0; // 当前状态用于区分返回的状态
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEvent();
		init();
	}

	public void init(){
		webView.getSettings().setJavaScriptEnabled(true);
		if(getIntent().getExtras() != null){
			// Bundle.getInt returns 0 when CONFIG_TYPE is missing, and 0 matches none of the
			// types.
			currentType = getIntent().getExtras().getInt(CONFIG_TYPE);
			loaddata();
		}else{
			title.setText("51寻课");
			webView.loadUrl("http://news.app.example/");
		}
	}
	
	public void loaddata(){
		if(currentType == TYPE_REGISTER){
			ServiceApi.getConnection().registerConfig(callback);
		}else if (currentType == TYPE_PROBLEAN) {
			ServiceApi.getConnection().probleamConfig(callback);
		}
	}
	
	public void setEvent(){
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//设置 webview 支持的网页视图
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back walks the WebView history first and finishes only when there is none. After
			// finishing, the key event still falls through to super.
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个页面
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public Callback<CommonDataModel<Configuration>> callback = new Callback<CommonDataModel<Configuration>>() {
		@Override
		public void success(CommonDataModel<Configuration> result, Response arg1) {
			// Only ret 1 with non-null data changes the page. An empty configuration_value falls
			// back to the fixed URL written here. Other results leave the screen unchanged and
			// show nothing.
			if (result.getRet() == 1 && null != result.getData()) {
				title.setText(result.getData().getConfiguration_title());
				webView.loadUrl(TextUtils.isEmpty(result.getData().getConfiguration_value()) ? "http://www.baidu.com" : result.getData().getConfiguration_value());
			}
		}

		@Override
		public void failure(RetrofitError error) {
			showShortToast("网络异常数据加载失败");
		}
	};
}
