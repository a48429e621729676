/*
 * Copies one course draft from the "course" SharedPreferences file into a new xktl_course row in
 * xunke.db. The constructor opens a writable connection through DatabaseHelper. writeInCourse
 * reads each preference with a fallback default, stamps create_time with the current time, inserts
 * the row and closes the connection, so each object supports only one writeInCourse call.
 */
package com.obdadex.wyxunke.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将SharedPreferences中保存的课程信息写入课程表
 */
public class WriteInCourseSQLFromXML {
    private DatabaseHelper database;
    private SQLiteDatabase db;
    Context context;
    public WriteInCourseSQLFromXML(Context c){
        context=c;
        // Opening the database here runs DatabaseHelper.onCreate on the first use of xunke.db.
        // This object holds the connection until writeInCourse closes it.
        database = new DatabaseHelper(c);
        db=database.getWritableDatabase();

    }
    public void writeInCourse(){
        // Every key is read with getString, so each must have been stored as a string; a value
        // stored as another type makes getString throw ClassCastException.
        SharedPreferences pf = context.getSharedPreferences("course", Context.MODE_PRIVATE);
        ContentValues cv = new ContentValues();
        cv.put("teach_adress", pf.getString("Address", "china"));
        cv.put("teach_name",pf.getString("Teacher", "wnag"));
        cv.put("teach_telephone",pf.getString("PhoneNum","0"));
        cv.put("audition", pf.getString("ListenerNum","0"));
        cv.put("admissions",pf.getString("StuNum","0") );
        cv.put("subject_name",pf.getString("Subject","0"));
        cv.put("teach_mode",pf.getString("Style","小班"));
        cv.put("fit_age", pf.getString("Age","0"));
        cv.put("integral", pf.getString("Type","0"));
        cv.put("all_amount",pf.getString("PeriodAll","0") );
        cv.put("pre_amount", pf.getString("PeriodEvery","0"));
        cv.put("frequency", pf.getString("Frequency","0"));
        cv.put("repeate_count", pf.getString("Repeat","0"));
        cv.put("course_start_date",pf.getString("StartTime","0"));
        cv.put("total_price",pf.getString("Money","0") );
        cv.put("sale_price",pf.getString("Accounts","0"));
        cv.put("discount", pf.getString("Discount","0"));
        cv.put("one_price",pf.getString("Earnest","0"));
        cv.put("deposit_percent", pf.getString("EarnestBit","0"));
        cv.put("unsubscribe", pf.getString("Unsubscribe","0"));
        cv.put("unsubscribe_limit",pf.getString("TimeForward","0"));
        // The 24-hour pattern uses the device's default time zone and gives the text form that
        // SQLite's date functions can read.
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    //设置格式
        cv.put("create_time", dateformat.format(new Date()));
        // cv always holds values, so passing null as nullColumnHack is enough for the insert to be
        // valid SQL.
        db.insert("xktl_course", null, cv);
        db.close();

    }
}
