/*
 * Holds the app's push message permission name as a string constant.
 */
package com.obdadex.wyxunke.teacher;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String JPUSH_MESSAGE = "com.obdadex.wyxunke.teacher.permission.JPUSH_MESSAGE";
	}
}
