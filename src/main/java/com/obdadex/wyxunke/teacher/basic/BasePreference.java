/*
 * Wraps the private preference file "base_preference"; each getInstance builds a new wrapper over
 * that same file, so all instances see the same values, and it needs BaseApplication to have run
 * onCreate.
 */
package com.obdadex.wyxunke.teacher.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in SharedPreferences.
 */
public class BasePreference {

    private static final String KEY_USED_APP = "USED_APP";

    private SharedPreferences preferences;

    private BasePreference(Context context) {
        preferences = context.getSharedPreferences("base_preference", Context.MODE_PRIVATE);
    }

    public static BasePreference getInstance() {
        return new BasePreference(BaseApplication.getInstance());
    }

    /**
     * True once the guide has been seen.
     */
    public boolean isUsedApp() {
        return preferences.getBoolean(KEY_USED_APP, false);
    }

    public void setUsedApp(boolean used) {
        // commit writes to disk before returning.
        preferences.edit().putBoolean(KEY_USED_APP, used).commit();
    }
}
