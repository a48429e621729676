/*
 * Does picture work asked for by start intents, where the Flag extra picks the job. onStart copies
 * the Path, bitmap and Flag extras into fields, which saveTemp and save then read. saveTemp
 * decodes one source with the sizes 480 and 800. The source is either a string starting with c,
 * parsed as a Uri, or one starting with /, used as a file path. save then writes it to path on a
 * new thread after passing it through cb.comp. The other two jobs copy up to five class or
 * personal temporary pictures into fixed names.
 */
package com.obdadex.wyxunke.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;

import com.obdadex.wyxunke.function.CutBitmap;
import com.obdadex.wyxunke.function.FileOperate;
import com.obdadex.wyxunke.function.KeepInXML;
import com.obdadex.wyxunke.function.SafeDecodeStream;
import com.obdadex.wyxunke.function.SavePhoto;

import java.io.FileNotFoundException;

/**
 * 图片操作
 * 
 * 
 */
public class PhotoService extends Service {
	private static final String TAG = "PhotoService";
	private SafeDecodeStream sds = new SafeDecodeStream(this);
	private CutBitmap cb = new CutBitmap();
	private SavePhoto sp = new SavePhoto(this);
	private KeepInXML kix = new KeepInXML(this);
	private String uri;
	private String flag;
	private Bitmap bitmap;
	private String path;
	private FileOperate fo;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// With a null intent the fields keep the previous start's values, so the previous flag's
		// job runs again.
		if (intent != null) {
			path = intent.getStringExtra("Path");
			uri = intent.getStringExtra("bitmap");
			flag = intent.getStringExtra("Flag");
		}
		// Flag 0 saves one decoded picture, 1 copies the class temps, 2 copies the personal temps;
		// any other or missing flag does nothing.
		if ("0".equals(flag)) {
			saveTemp();
		} else if ("1".equals(flag)) {
			try {
				add();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if ("2".equals(flag)) {
			try {
				addPersonalPhot();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 截取、保存相关图片
	 */
	public void saveTemp() {
		// Only the first character is checked; a uri starting with anything else leaves bitmap
		// unchanged and saves nothing.
		if (uri.subSequence(0, 1).equals("c")) {
			Uri u = Uri.parse(uri);
			try {
				bitmap = sds.safeDecodeStream(u, 480, 800);
				save();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (uri.subSequence(0, 1).equals("/")) {
			try {
				bitmap = sds.safeDecodeStream(uri, 480, 800);
				save();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断图片是否存在
	 */
	public Boolean isExist(String photoNum) {
		// This local path hides the field set by onStart; class_temp1, for example, gives
		// /sdcard/51xunke/class_temp1.png.
		String path = "/sdcard/51xunke/" + photoNum + ".png";
		// A new FileOperate is created and stored in fo on each call.
		fo = new FileOperate();
		return fo.isExist(path);
	}

	/**
	 * 课程添加照片
	 * 
	 * @throws FileNotFoundException
	 */
	public void add() throws FileNotFoundException {
		// Each of the five slots is checked on its own, so gaps are allowed: if only temp1 and
		// temp3 exist, only class1 and class3 are written.
		if (isExist("class_temp1")) {
			sp.saveBitmap("class1", "/sdcard/51xunke/class_temp1.png");
		}
		if (isExist("class_temp2")) {
			sp.saveBitmap("class2", "/sdcard/51xunke/class_temp2.png");
		}
		if (isExist("class_temp3")) {
			sp.saveBitmap("class3", "/sdcard/51xunke/class_temp3.png");
		}
		if (isExist("class_temp4")) {
			sp.saveBitmap("class4", "/sdcard/51xunke/class_temp4.png");
		}
		if (isExist("class_temp5")) {
			sp.saveBitmap("class5", "/sdcard/51xunke/class_temp5.png");
		}
	}

	public void addPersonalPhot() throws FileNotFoundException {
		// Same five-slot copy as add, from the personal temps into Photo1 to Photo5.
		if (isExist("personal_temp1")) {
			sp.saveBitmap("Photo1", "/sdcard/51xunke/personal_temp1.png");
		}
		if (isExist("personal_temp2")) {
			sp.saveBitmap("Photo2", "/sdcard/51xunke/personal_temp2.png");
		}
		if (isExist("personal_temp3")) {
			sp.saveBitmap("Photo3", "/sdcard/51xunke/personal_temp3.png");
		}
		if (isExist("personal_temp4")) {
			sp.saveBitmap("Photo4", "/sdcard/51xunke/personal_temp4.png");
		}
		if (isExist("personal_temp5")) {
			sp.saveBitmap("Photo5", "/sdcard/51xunke/personal_temp5.png");
		}
	}

	/**
	 * 保存bitmap
	 */
	public void save() {
		// The thread saves the path and bitmap of this start, even if another start replaces them.
		final String target = path;
		final Bitmap image = bitmap;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The write runs off the main thread, where onStart runs; nothing waits for it or
				// stops the service afterwards.
				sp.saveBitmap(target, cb.comp(image));
			}
		}).start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
