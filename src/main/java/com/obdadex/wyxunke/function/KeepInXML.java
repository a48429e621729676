/*
 * Stores, reads and wipes string values in private SharedPreferences files, each chosen by name.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 该类实现了将用户输入的一些基本信息保留在本地xml文件中
 */
public class KeepInXML{
	private Context context;
	
	public KeepInXML(Context context) {
		this.context = context;
	}

	public void writeIn(String name, String key, String value) {
		SharedPreferences mSharedPreference = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(key, value);
		// commit writes before it returns, so a readOut right after this call sees the new value.
		editor.commit();
	}

	public String readOut(String name, String key) {
				
		SharedPreferences mSharedpreference = context
				.getSharedPreferences(name,
						Context.MODE_PRIVATE);
		// A missing key yields "".
		return mSharedpreference.getString(key, "");
	}
	
	public void clear(String name){
		SharedPreferences mSharedPreference = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreference.edit();
		// Removes every key in the named file, not only the keys written through writeIn.
		editor.clear();
		editor.commit();
	}
}
