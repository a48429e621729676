/*
 * Reads string values from a named SharedPreferences file and writes single values into a SQLite
 * table through DatabaseHelper. writeToDB opens a new helper and writable database on every call.
 * It checks whether the _id = 1 row exists, updates or inserts, and closes the database before
 * returning.
 */
package com.obdadex.wyxunke.function;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdadex.wyxunke.dao.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该方法实现从xml和内存卡中取数据  并存入本地数据库
 */
@SuppressLint({ "NewApi","SimpleDateFormat" })
public class ContentToDB {
	private Context context;
	
	private DatabaseHelper database;
	private SQLiteDatabase db;
	
	public ContentToDB(Context context) {
		this.context = context;
	}
	
	public String getContent(String tablename, String key) {
				
				SharedPreferences mSharedpreference = context
						.getSharedPreferences(tablename,
								Context.MODE_PRIVATE);
				// A missing key returns "", so callers can't tell it apart from a stored empty
				// string.
				return mSharedpreference.getString(key, "");
	}
	
	// Keeps one fixed row with _id = 1 in the given table: it is updated when present and inserted
	// otherwise. create_time is rewritten on every call.
	public void writeToDB(String table,String Key,String value) {
		
		database = new DatabaseHelper(context);
		db = database.getWritableDatabase();
		
		// The table and column names are joined into the SQL text, so they must be valid
		// identifiers. The three-argument rawQuery takes a cancellation signal, which needs a
		// newer API level and is the reason for the NewApi suppression.
		Cursor c = db.rawQuery("select * from "+table +" where _id = 1",null,null);
		// Only whether the row exists matters here, and the cursor is closed as soon as it has
		// been counted.
		int count = c.getCount();
		c.close();
		if(count != 0){
			// 值通过绑定参数传入
			String sql = "update "+table+" set "+Key+" = ?," +
					"create_time = ? " +
							"where _id = 1 ";
			db.execSQL(sql, new Object[] { value,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) });
		}else{
			ContentValues cv = new ContentValues();// 实例化ContentValues
			cv.put("_id", 1);// 固定记录 _id = 1
			cv.put(Key, value);
					
			cv.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));// 添加创建时间
			db.insert(table, null, cv);// 执行插入操作
		}
		db.close();
	}
	
}
