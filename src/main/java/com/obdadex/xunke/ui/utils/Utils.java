/*
 * Converts dp to pixels and reads the screen size from the display metrics.
 */
package com.obdadex.xunke.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕尺寸相关工具
 */
public class Utils {

    public static int dpToPx(Resources res, int dp) {
        // applyDimension scales by the density and Math.round takes the nearest pixel: at density
        // 1.5, 3 dp is 4.5 and becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    /**
     * Screen width in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
