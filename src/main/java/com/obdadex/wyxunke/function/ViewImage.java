/*
 * Loads /sdcard/51xunke/<name>.png through SafeDecodeStream with the arguments 480 and 800, then
 * puts the result on an ImageView.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileNotFoundException;

/**
 * 该类从sd卡读取本地图片并显示到ImageView
 *
 **/
public class ViewImage {
	private Context context;
	private SafeDecodeStream sds;
	public ViewImage(Context context) {
		this.context = context;
		sds = new SafeDecodeStream(context);
	}
	
	public void view(ImageView img, String path) {
		String imgPath = "/sdcard/51xunke/"+path+".png";
		Bitmap bitmap = null;
		try {
			bitmap = sds.safeDecodeStream(imgPath, 480, 800);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the file is missing, the exception is only printed and the view gets a null bitmap,
		// which clears any earlier image.
		img.setImageBitmap(bitmap);
	}
}
