/*
 * Scales a bitmap down, keeping its aspect ratio, so that it fits within 480 by 800.
 */
package com.obdadex.wyxunke.function;

import android.graphics.Bitmap;

/**
 * 压缩图片：按比例缩小到 480x800 以内
 */
public class CutBitmap {
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	public Bitmap comp(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The smaller ratio decides the scale; for example 1000x500 gives min(0.48, 1.6) = 0.48,
		// so the result is 480x240.
		float scale = Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height);
		// A bitmap that already fits is returned itself, not a copy.
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}
}
