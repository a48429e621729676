/*
 * Works on PNG files in a fixed sdcard folder, named by their base names. It can show the existing
 * files in ImageViews, count them or delete them. Each action first checks through FileOperate
 * that the file exists, and display goes through ViewImage.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 该类是一个图片操作类 
 * 1. 该类实现了多张图片的加载，显示达到用户编辑状态下使其可以多张图片进行添加与编辑，同时显示提交所选择的图片张数的功能。
 * 2. 该类实现了用户在已上传图片列表中对图片进行删除功能
 * 
 **/
public class PhotoOperate {
	private Context context;
	private FileOperate fo = new FileOperate();
	private ViewImage vi;
	public PhotoOperate(Context context) {
		
		this.context = context;
		vi = new ViewImage(context);
	}
	
	public void removeAllView(){
		
	}
	
	/**
	 * s[i] pairs with img[i], so img needs at least s.length entries. Views whose file is missing
	 * keep their earlier visibility.
	 */
	public void initPhoto(String[] s,ImageView... img){
		for(int i=0;i<s.length;i++){
			if(fo.isPicExist(s[i])){     //判断图片文件是否存在
			img[i].setVisibility(View.VISIBLE);	
			vi.view(img[i], s[i]);
			}
		}
	}
	
	public void addImageItem(){
		
	}
	
	public int getNum(String[] s){  // 返回所选图片的个数
		int num=0;
		for(int i=0;i<s.length;i++){
			if(fo.isPicExist(s[i])){
				num++;
			}
		}
		return num;
	}
	
	public void deletePhoto(String ... filename ){  //filename为图片名称,从sd卡中删除存在的图片
		for(int i=0;i<filename.length;i++){
			if(fo.isPicExist(filename[i])){
				// The path is built the same way as in ViewImage.view, so one base name refers to
				// the same file in both places.
				String imgPath = "/sdcard/51xunke/"+filename[i]+".png";
				fo.deleteFiles(imgPath);
			}
		}
	}
}
