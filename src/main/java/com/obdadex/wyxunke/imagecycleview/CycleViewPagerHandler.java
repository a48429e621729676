/*
 * A Handler subclass that only stores the Context passed to its constructor and overrides no
 * message handling.
 */
package com.obdadex.wyxunke.imagecycleview;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;
	
	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}

}
