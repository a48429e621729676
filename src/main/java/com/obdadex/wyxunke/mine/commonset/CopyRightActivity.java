/*
 * Shows a titled WebView whose page comes from a server configuration chosen by the CONFIG_TYPE
 * extra, or a fixed title and page when the intent has no extras. init reads the extra and calls
 * loaddata, which asks ServiceApi for the register or problem configuration. The shared callback
 * fills the title and loads the configured address. setEvent keeps link clicks inside the WebView,
 * and onKeyDown uses the back key to walk back through the WebView's history before closing.
 */
package com.obdadex.wyxunke.mine.commonset;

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

@ContentView(R.layout.activity_copyright)
public class CopyRightActivity extends BaseActivity {
    @InjectView(R.id.webview)
    private WebView webView;
    @InjectView(R.id.tv_web_title)
    private TextView title;
    @InjectView(R.id.back_cnp)
    private ImageView ivBack;

    /**
     * Intent extra key whose int value selects which configuration page loaddata requests.
     */
    public static final String CONFIG_TYPE = "CONFIG_TYPE";
    public static final int TYPE_HOME = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_PROBLEAN = 3;

    /**
     * Stays 0 until init reads the extra; a value with no matching branch in loaddata requests
     * nothing.
     */
    public int currentType = 0;

    /**
     * Shared by both configuration requests, so the register and problem pages are shown the same
     * way.
     */
    public Callback<CommonDataModel<Configuration>> callback = new Callback<CommonDataModel<Configuration>>() {
        @Override
        public void success(final CommonDataModel<Configuration> result, final Response response) {
            // Only a ret of 1 with non-null data updates the screen; any other response leaves the
            // title and page blank.
            if (result.getRet() == 1 && null != result.getData()) {
                title.setText(result.getData().getConfiguration_title());
                // An empty configuration value falls back to a fixed address, so the WebView
                // always receives a URL.
                webView.loadUrl(TextUtils.isEmpty(result.getData().getConfiguration_value()) ? "http://www.baidu.com" : result.getData()
                        .getConfiguration_value());
            }
        }

        @Override
        public void failure(final RetrofitError retrofitError) {
            showShortToast("网络异常数据加载失败");
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEvent();
        init();
    }

    public void init() {
        // JavaScript must be enabled before any loadUrl call so the first page runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        if (null != getIntent().getExtras()) {
            // getInt returns 0 when the key is absent, so extras without CONFIG_TYPE load nothing.
            currentType = getIntent().getExtras().getInt(CONFIG_TYPE);
            loaddata();
        } else {
            title.setText("51寻课");
            webView.loadUrl("http://news.company.example/");
        }
    }

    public void loaddata() {
        // TYPE_HOME has no branch, so a home type sends no request.
        if (currentType == TYPE_REGISTER) {
            ServiceApi.getConnection().registerConfig(callback);
        } else if (currentType == TYPE_PROBLEAN) {
            ServiceApi.getConnection().probleamConfig(callback);
        }
    }

    public void setEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in this view and returning true keeps navigation inside the activity
            // instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; only on the first page does it close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else{
                finish();
            }
        }
        // Reached for other keys too, and for back after finish() has been called.
        return super.onKeyDown(keyCode, event);
    }
}
