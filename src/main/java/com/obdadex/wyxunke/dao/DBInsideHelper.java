/*
 * Keeps one shared helper for the sys.db message database, which passes version 2 and the mapped
 * MessageItemModel class to AbDBHelper. getInstance creates the helper on first use, initialize
 * always replaces it, and dispose closes it but leaves the static field set.
 */
package com.obdadex.wyxunke.dao;

import android.content.Context;

import com.obdadex.wyxunke.dao.utils.AbDBHelper;
import com.obdadex.xunke.models.MessageItemModel;

/**
 * 消息数据库
 */
public class DBInsideHelper extends AbDBHelper {

    // 数据库名称和版本
    private static final String   DBNAME  = "sys.db";
    private static final int      DBVERSION = 2;
    // 映射的class
    private static final Class<?>[] clazz = {MessageItemModel.class};
    public static DBInsideHelper  mDBInsideHelper;
    public Context mContext;

    public DBInsideHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
        mContext = context;
    }

    public static DBInsideHelper getInstance(Context context) {
        if (null == mDBInsideHelper) {
            mDBInsideHelper = new DBInsideHelper(context);
        }
        return mDBInsideHelper;
    }


    public static void initialize(Context context) {
        mDBInsideHelper = new DBInsideHelper(context);
    }

    /**
     * The closed helper stays in the static field, so a later getInstance returns that same object
     * instead of building a new one.
     */
    public static void dispose() {
        if (null != mDBInsideHelper) {
            mDBInsideHelper.close();
        }
    }

}
