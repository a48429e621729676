/*
 * Shows a splash screen and, after a three-second fade, routes to the next screen. A first run
 * opens GuideActivity. A returning user with a cached login result has it restored and checked
 * through a user-detail request; otherwise LoginActivity opens. The detail callback opens
 * MainPageActivity when the server accepts the cached session and LoginActivity when it does not,
 * and every path finishes this screen.
 */
package com.obdadex.wyxunke.teacher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdadex.wyxunke.main.MainPageActivity;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.basic.BasePreference;
import com.obdadex.wyxunke.teacher.cache.ACache;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.UserDetailModel;
import com.obdadex.xunke.results.LoginResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StartActivity extends BaseActivity {

    private ImageView ivDefaultBg;
    private Animation anim_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        bindViewById();
    }

    public void bindViewById() {
        RelativeLayout startView = (RelativeLayout) findViewById(R.id.splash_id);
        ivDefaultBg = (ImageView) findViewById(R.id.iv_welcome);
        anim_in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);

        // The fade runs from 30% to full opacity over 3000 ms, and its end, rather than a timer,
        // triggers the routing.
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(3000);
        startView.setAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (BasePreference.getInstance().isUsedApp()) {
                    // The cache is read twice here. The stored object is cast to LoginResult, so
                    // it must have been saved as one under the key CATCH_USER.
                    if (ACache.get(getActivity()).getAsObject("CATCH_USER") != null) {
                        LoginResult mUserResult = (LoginResult) ACache.get(getActivity()).getAsObject("CATCH_USER");
                        // The cached result is stored first, so the token passed to userDetial is
                        // read back from the application.
                        BaseApplication.getInstance().setLoginData(mUserResult);
                        ServiceApi.getConnection().userDetial(BaseApplication.getInstance().getLoginData().getToken(),
                                userCallback);

                    } else {
                        // A returning user with no cached result goes to login. The guide path
                        // below is taken when isUsedApp is false.
                        startActivity(LoginActivity.class, null);
                        defaultFinish();
                    }
                } else {
                    startActivity(GuideActivity.class,null);
                    defaultFinish();
                }
            }

        });

    }

    private Callback<UserDetailModel> userCallback = new Callback<UserDetailModel>() {

        @Override
        public void success(UserDetailModel result, Response response) {
            dismissLoadDialog();
            // A null body or any ret other than 1 treats the cached session as invalid and opens
            // login. A network failure opens login once its prompt is closed.
            if (result != null && result.getRet() == 1) {
                BaseApplication.getInstance().setUserData(result.getData());
                startActivity(MainPageActivity.class);
                defaultFinish();
            } else {
                startActivity(LoginActivity.class);
                defaultFinish();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            dismissLoadDialog();
            // Routing waits until the prompt is dismissed, so the user sees the failure before the
            // login screen opens.
            showPromptDialog("网络连接异常，请检查").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startActivity(LoginActivity.class);
                    defaultFinish();
                }
            });
        }
    };
}
