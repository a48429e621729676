/*
 * Writes pictures to /sdcard/51xunke/<name>.png, either by compressing a Bitmap or by copying an
 * existing file byte for byte. An existing file with the same name is overwritten.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将图片保存为sd卡上的 /sdcard/51xunke/<name>.png，ViewImage、PhotoOperate 按同样的路径读取
 */
public class SavePhoto {
	private static final String DIR = "/sdcard/51xunke/";
	private Context context;

	public SavePhoto(Context context) {
		this.context = context;
	}

	public void saveBitmap(String name, Bitmap bitmap) {
		// mkdirs also returns false when the directory already exists, so its result is not
		// checked.
		new File(DIR).mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(DIR + name + ".png");
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Copies the image file at srcPath to <name>.png.
	 */
	public void saveBitmap(String name, String srcPath) throws FileNotFoundException {
		// The input is opened before the try block, so a missing source throws to the caller
		// before the directory or the target file is created.
		InputStream in = new FileInputStream(srcPath);
		new File(DIR).mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(DIR + name + ".png");
			byte[] buffer = new byte[8192];
			int len;
			// The bytes are copied unchanged, so the result has the source's format even though
			// its name ends in .png.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * Takes null because a stream whose constructor threw was never assigned.
	 */
	private void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
