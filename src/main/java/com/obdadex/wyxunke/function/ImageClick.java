/*
 * Attaches handlers to any number of ImageViews. A tap opens ImgActivity and shows a short toast;
 * a long press shows a different toast. Each call sets one listener per image passed, replacing
 * any listener of the same kind that the view had.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdadex.wyxunke.myinfo.ImgActivity;

/**
 * 该类实现了图片一般点击和长按的功能
 */
public class ImageClick {
	private Context context;
	public ImageClick(Context context) {
		this.context = context;
	}

	public void click(ImageView... img){ //可以点击多张图片的情况
		for(int i=0;i<img.length;i++){
		img[i].setOnClickListener(new View.OnClickListener() {
	       	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ImgActivity.class);
				context.startActivity(intent);
				Toast.makeText(context, "click",Toast.LENGTH_SHORT).show();
			}
		});
		}
	}
	
	public void longClick(ImageView... img){ //可以长按多张图片的情况
		for(int i=0;i<img.length;i++){
			img[i].setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(context, "Longclick",Toast.LENGTH_SHORT).show();
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
			}
	}
	
}
