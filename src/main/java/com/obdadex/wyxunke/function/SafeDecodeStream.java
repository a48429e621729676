/*
 * Decodes an image from a content Uri or a file path at a reduced size. Each decode runs in two
 * passes over freshly opened streams: the first pass reads only the bounds, sampleSize turns those
 * bounds into a power-of-two sample size, and the second pass decodes the pixels at that size.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按指定的最大宽高缩小采样读取图片，避免大图占用过多内存
 */
public class SafeDecodeStream {
	private Context context;

	// Built in field initialisers, before the Activity or Service is attached, so only keep it.
	public SafeDecodeStream(Context context) {
		this.context = context;
	}

	public Bitmap safeDecodeStream(Uri uri, int maxWidth, int maxHeight) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// In this pass decodeStream only fills outWidth and outHeight; no pixel memory is
		// allocated.
		options.inJustDecodeBounds = true;
		decode(context.getContentResolver().openInputStream(uri), options);
		options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		// A new stream is opened because the first one was consumed and closed by decode.
		return decode(context.getContentResolver().openInputStream(uri), options);
	}

	public Bitmap safeDecodeStream(String path, int maxWidth, int maxHeight) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(new FileInputStream(path), options);
		options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		return decode(new FileInputStream(path), options);
	}

	/**
	 * Smallest power of two that brings both sides within the limits.
	 */
	private int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
		int sample = 1;
		// The division is integer division; for example 3000x2000 with limits 800x800 tries 1,
		// then 2 (1500 is over 800), then 4 (750 and 500 fit), and returns 4.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		return sample;
	}

	private Bitmap decode(InputStream in, BitmapFactory.Options options) {
		try {
			// The stream is closed whether decoding succeeds or throws.
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
