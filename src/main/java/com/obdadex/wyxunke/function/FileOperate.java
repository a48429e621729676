package com.obdadex.wyxunke.function;

import java.io.File;

/**
 * sd卡文件操作：判断文件是否存在、删除文件
 */
public class FileOperate {

	public boolean isExist(String path) {
		return new File(path).exists();
	}

	/**
	 * name is a bare picture name, stored as /sdcard/51xunke/<name>.png.
	 */
	public boolean isPicExist(String name) {
		return isExist("/sdcard/51xunke/" + name + ".png");
	}

	public void deleteFiles(String path) {
		new File(path).delete();
	}
}
