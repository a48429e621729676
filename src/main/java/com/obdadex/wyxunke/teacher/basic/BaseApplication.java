package com.obdadex.wyxunke.teacher.basic;

import android.app.Activity;
import android.app.Application;

import com.obdadex.wyxunke.teacher.cache.ACache;
import com.obdadex.xunke.results.LoginResult;
import com.obdadex.xunke.results.UserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the login and the teacher's profile, and the open screens so that they can be closed
 * together (exit) or by class name (exit(String)).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private LoginResult loginData;
    private UserResult userData;
    private List<Activity> activityList = new ArrayList<Activity>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public LoginResult getLoginData() {
        return loginData;
    }

    /**
     * Also caches the login under "CATCH_USER", which StartActivity reads back on the next launch.
     */
    public void setLoginData(LoginResult loginData) {
        this.loginData = loginData;
        ACache.get(this).put("CATCH_USER", loginData);
    }

    public UserResult getUserData() {
        return userData;
    }

    public void setUserData(UserResult userData) {
        this.userData = userData;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every open screen; the process keeps running, as callers start a screen next.
     */
    public void exit() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Finishes the open screens of the given class name.
     */
    public void exit(String className) {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                activityList.remove(activity);
            }
        }
    }
}
