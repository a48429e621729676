/*
 * Shows and edits a teacher's profile: a list header holding avatar, sex, text fields and a
 * five-slot photo strip, with a video list below it. Header text is read from the app-wide user
 * data in BaseApplication. After an edit screen returns, init redraws the header and the save
 * button appears so editUserInfo can send every field. Photos from camera or album (request codes
 * 7 and 8) are decoded, saved and uploaded, and imageList is mirrored into the imageViews slots by
 * index. videoList is reloaded after MyVedioActivity returns and shrinks on a long-press delete.
 */
package com.obdadex.wyxunke.myinfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.android.pullrefresh.PullToRefreshListView;
import com.obdadex.wyxunke.adapter.VedioListAdapter;
import com.obdadex.wyxunke.function.ImageClick;
import com.obdadex.wyxunke.function.KeepInXML;
import com.obdadex.wyxunke.function.PhotoOperate;
import com.obdadex.wyxunke.function.SafeDecodeStream;
import com.obdadex.wyxunke.function.SavePhoto;
import com.obdadex.wyxunke.service.PhotoService;
import com.obdadex.wyxunke.teacher.EditUserInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.AddImageModel;
import com.obdadex.xunke.models.ImageListModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.models.UserDetailModel;
import com.obdadex.xunke.models.VideoListModel;
import com.obdadex.xunke.results.ImageItemResult;
import com.obdadex.xunke.results.UserResult;
import com.obdadex.xunke.results.VideoItemResult;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_personinfo)
@SuppressLint({ "SdCardPath", "NewApi", "SimpleDateFormat" })
public class PersonInfoActivity extends BaseActivity{
	
	@InjectView(R.id.back_pi)
	private ImageView mBack;
	@InjectView(R.id.tv_save_pi)
	private TextView mSave;

	private View mHeadView;

	// Views below are found in mHeadView, not in the activity layout, so they only exist after
	// initView has inflated the header.
	private ImageView mAddHeadphoto;
	private TextView tvEditPhoto;
	private ImageView mVedioAdd;
	private TextView mName;
	private TextView mMan;
	private TextView mWoman;
	private ImageView mPhoto1;
	private ImageView mPhoto2;
	private ImageView mPhoto3;
	private ImageView mPhoto4;
	private ImageView mPhoto5;

	private TextView mSchool;
	private TextView mMajor;
	private TextView mEducation;
	private TextView mTeacherAge;
	private TextView mTeacherAge1;
	private RelativeLayout mIntroductionRL;
	private RelativeLayout mAchievementRL;
	private Boolean flag = false;
	private String vedio_name = "";
	private String vedio_content = "";
	private String headPath;
	// Index of the photo slot an upload targets. init sets it from po.getNum(img), and tapping an
	// empty slot overwrites it with that slot's index.
	private int sum_photo = 1;
	// Decoder that downscales images from a path or Uri. setHeadPhoto and savePhoto replace it
	// with one built on the application context.
	private SafeDecodeStream sds = new SafeDecodeStream(this);
	private PhotoOperate po = new PhotoOperate(this);
	private String imageDir;
	private Uri uri;
	private Uri cameraUri;
	private Bitmap bitMap;
	public static final int PHOTO_ZOOM = 0; // 缩放
	public static final int TAKE_PHOTO = 1; // 拍照
	public static final int PHOTO_RESULT = 2;// 处理结果
	public static final int VEDIO_RESULT = 10;// 上传视频
	public static final int PERSONAL_INFO = 11;// 修改个人资料完成
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private ImageClick ic = new ImageClick(this);
	// Names passed to po.getNum in init to compute sum_photo.
	private String[] img = { "Photo1", "Photo2", "Photo3", "Photo4", "Photo5" };
	@InjectView(R.id.pull_search_list)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mList;
	private VedioListAdapter vlAdapter;
	private ImageItemResult deleteItem;
	// Server-side photos. The item at index x is always drawn in imageViews slot x, which
	// deleteImageItem relies on when it removes by slot index.
	private ArrayList<ImageItemResult> imageList = new ArrayList<ImageItemResult>();
	// The five photo slots, in on-screen order.
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	
	// Index into videoList of the row whose delete request is in flight, or -1 when none is
	// pending.
	private int deleteVideoPosition = -1;
	
	private UserResult userResult = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. initView must find the views before setEventListener attaches listeners
		// to them. setImageViewData draws the strip with a single "+" slot until getImageList's
		// callback fills it.
		super.onCreate(savedInstanceState);
		initView();
		setEventListener();
		init();
		loadVideoList();
		setImageViewData();
		getImageList();
	}
	
	public void initView(){
		// Hidden until an edit screen returns RESULT_OK for PERSONAL_INFO, so there is nothing to
		// submit before then.
		mSave.setVisibility(View.INVISIBLE);
		// All three pull and scroll loading modes are off, so the widget behaves as a plain
		// ListView wrapper.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mList = mPullToRefreshListView.getRefreshableView();
		// Inflated with no parent and then added as a list header, so it scrolls together with the
		// videos.
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_personinfo_head, null);
		mAddHeadphoto = (ImageView) mHeadView.findViewById(R.id.add_headphoto_pi);
		tvEditPhoto = (TextView) mHeadView.findViewById(R.id.editphoto);
		mVedioAdd = (ImageView) mHeadView.findViewById(R.id.show_jia_pi);
		mName = (TextView) mHeadView.findViewById(R.id.tv_name_pi);
		mMan = (TextView) mHeadView.findViewById(R.id.man_pi);
		mWoman = (TextView) mHeadView.findViewById(R.id.woman_pi);
		mPhoto1 = (ImageView) mHeadView.findViewById(R.id.iv1_pi);
		mPhoto2 = (ImageView) mHeadView.findViewById(R.id.iv2_pi);
		mPhoto3 = (ImageView) mHeadView.findViewById(R.id.iv3_pi);
		mPhoto4 = (ImageView) mHeadView.findViewById(R.id.iv4_pi);
		mPhoto5 = (ImageView) mHeadView.findViewById(R.id.iv5_pi);
		mSchool = (TextView) mHeadView.findViewById(R.id.et_school_pi);
		mMajor = (TextView) mHeadView.findViewById(R.id.et_major_pi);
		mEducation = (TextView) mHeadView.findViewById(R.id.et_education_pi);
		mTeacherAge = (TextView) mHeadView.findViewById(R.id.et_teaching_age_pi);
		mTeacherAge1 = (TextView) mHeadView.findViewById(R.id.et_teaching_age_pi1);
		mIntroductionRL = (RelativeLayout)mHeadView.findViewById(R.id.rl_introduction_pi);
		mAchievementRL = (RelativeLayout)mHeadView.findViewById(R.id.rl_achievement_pi);
		// The false argument makes the header not selectable, but it still occupies adapter
		// position 0. The item listeners therefore subtract one to index videoList.
		mList.addHeaderView(mHeadView,null,false);
		vlAdapter = new VedioListAdapter(this, videoList);
		mList.setAdapter(vlAdapter);
		imageViews.add(mPhoto1);
		imageViews.add(mPhoto2);
		imageViews.add(mPhoto3);
		imageViews.add(mPhoto4);
		imageViews.add(mPhoto5);
	}

	public void setEventListener(){
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}); 
		
		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editUserInfo();
			}
		});
		mAddHeadphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// Opens MyVedioActivity with no DATA extra to add a new video. A RESULT_OK return triggers
		// loadVideoList.
		mVedioAdd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent toAddVedio = new Intent(PersonInfoActivity.this, MyVedioActivity.class);
				startActivityForResult(toAddVedio, VEDIO_RESULT);
			}
		});
		mIntroductionRL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent toIntroduce = new Intent(PersonInfoActivity.this, IntroduceActivity.class);
				startActivity(toIntroduce);
			}
		});
		mAchievementRL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent toAchieve = new Intent(PersonInfoActivity.this, AchieveActivity.class);
				startActivity(toAchieve);
			}
		});
		tvEditPhoto.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			    setImageData();
			}
			
		});
		mSchool.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each profile field opens the same editor. PARAM names the field and DATA carries
				// its current value from the app-wide user data. All use request code
				// PERSONAL_INFO, so onActivityResult handles them alike.
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_SCHOOL");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getSchool());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mMajor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_PROFESSIONAL");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getProfessional());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mEducation.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_DEGREE");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getDegree());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mTeacherAge.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_TEACHERAGE");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getTeach_age());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mTeacherAge1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_ORGANIZATION");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getOrganization());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mIntroductionRL.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_BRIEF");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getBrief());
				startActivityForResult(bundle, PERSONAL_INFO);
			}
			
		});
		mAchievementRL.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonInfoActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_TEACHER_RESULT");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getTeach_result());
				startActivityForResult(bundle, PERSONAL_INFO);
				}
			
		});
		mAddHeadphoto.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Shares request code PERSONAL_INFO with the field editors, so returning OK here
				// also refreshes the header and reveals the save button.
				Intent toPersonal = new Intent(PersonInfoActivity.this, PersonalActivity.class);
				startActivityForResult(toPersonal, PERSONAL_INFO);
			}
			
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header. For example, tapping the first video row gives
				// position 1, which opens MyVedioActivity with videoList.get(0).
				if (position !=  0){
					Intent toAddVedio = new Intent(PersonInfoActivity.this, MyVedioActivity.class);
					toAddVedio.putExtra("DATA", (Serializable) videoList.get(position-1));
					startActivityForResult(toAddVedio, VEDIO_RESULT);
				}
			}
		});
		mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				if (position != 0) {
					// Saved so the delete callback knows which row to remove once the server
					// confirms.
					deleteVideoPosition = position - 1;
					deleteVideoList(videoList.get(deleteVideoPosition));
				}

				// Returning true consumes the long press, so the list does not also deliver an
				// item click (which would open the editor) for the same row.
				return true;
			}
		});
	}
	
	@SuppressLint("SdCardPath")
	public void init() {

		// Called from onCreate, onResume, after a PERSONAL_INFO result and after a successful
		// save, so it only reads state and can run repeatedly.
		mName.setText(BaseApplication.getInstance().getUserData().getReal_name());
		if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getAvatar_small())) {
			DownLoadManager.getInstance(this).getFinalCircleBitmap().display(mAddHeadphoto,
					BaseApplication.getInstance().getUserData().getAvatar_small());
		} else {
			mAddHeadphoto.setImageResource(R.drawable.add_head_photo);
		}
		// An empty sex defaults to "1", which setSex draws as the man flag selected.
		setSex(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getSex()) ? "1" : BaseApplication.getInstance().getUserData().getSex());
		
		// Empty fields show a prompt text in place of a value. The prompt is display only and
		// never written back into the user data.
		mSchool.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getSchool()) ? "点击设置学院" : BaseApplication.getInstance().getUserData().getSchool());
		mMajor.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getProfessional()) ? "点击设置专业" : BaseApplication.getInstance().getUserData().getProfessional());
		mEducation.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getDegree()) ? "点击设置学历" : BaseApplication.getInstance().getUserData().getDegree());
		mTeacherAge.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getTeach_age()) ? "点击设置教龄" : BaseApplication.getInstance().getUserData().getTeach_age());
		mTeacherAge1.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getOrganization()) ? "点击我的机构" : BaseApplication.getInstance().getUserData().getOrganization());
		
		sum_photo = po.getNum(img) + 1;
	}
	
	/**
	 * 设置头像
	 */

	public void setHeadPhoto(String img) {
		Bitmap photo = null;
		// Reads a fixed path on external storage. If the file is missing nothing changes. If
		// decoding throws, photo stays null and the image view is set to a null bitmap.
		String imgPath = "/sdcard/51xunke/" + img + ".png";
		File f = new File(imgPath);
		if (f.exists()) {
			sds = new SafeDecodeStream(getApplicationContext());
			try {
				photo = sds.safeDecodeStream(imgPath, 480, 800);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			mAddHeadphoto.setImageBitmap(photo);
		}
	}

	/**
	 * 保存头像
	 */
	public void savePhoto() {
		Bitmap photo = null;
		// Decodes the fixed head image and re-saves it through SavePhoto under the name
		// "headphoto". It does nothing when the source file does not exist.
		String imgPath = "/sdcard/51xunke/" + "head" + ".png";
		File f = new File(imgPath);
		if (f.exists()) {
			sds = new SafeDecodeStream(getApplicationContext());
			try {
				photo = sds.safeDecodeStream(imgPath, 480, 800);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			SavePhoto sp = new SavePhoto(this);
			sp.saveBitmap("headphoto", photo);
		}
	}

	/**
	 * 弹出对话框
	 */
	public void showDialog(Context context, final String flag) {
		// The dialog is shown before its window content is replaced. AlertDialog builds its own
		// content when first shown, which would otherwise overwrite the custom bottom-sheet
		// layout.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.common_buttom_getphoto);
		// Full width, wrap height, with the bottom animation style, so the three buttons appear as
		// a sheet along the bottom edge.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Button takephoto = (Button) window.findViewById(R.id.iv_takephoto_bp);
		Button choosepic = (Button) window.findViewById(R.id.iv_choosepic_bp);
		Button cancel = (Button) window.findViewById(R.id.iv_cancle_bp);
		takephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadImageFromCamera();
				dialog.cancel();
			}
		});
		choosepic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadImageFromAlbum();
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	private void loadImageFromCamera() {
		// Creating a MediaStore entry first gives the camera a target Uri. It is kept in cameraUri
		// because camera apps that honour EXTRA_OUTPUT may return no data Intent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamp only sets the new entry's title, so two shots in the same second get
			// the same title but still separate entries.
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = formatDate.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			// The result arrives in onActivityResult as case 7.
			startActivityForResult(intent, 7);
		} else {
			showShortToast("没有SD卡");
		}
	}

	private void loadImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The result arrives in onActivityResult as case 8, carrying the picked image's Uri.
		startActivityForResult(intent, 8);
	}

	private void extractPhotoPath(Uri uri) {
		if (uri != null && !uri.equals("")) {
			try {
				// Decodes downscaled, writes the bitmap to a file via FileUtils and uploads that
				// file. A FileNotFoundException stops the chain with only a stack trace and no
				// message to the user.
				bitMap = sds.safeDecodeStream(uri, 480, 800);
				String path = FileUtils.saveBitmap(bitMap);
				uploadImage(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			showShortToast("照片获取失败");
		}
	}
	
	/**
	 * 开启上传图片的服务
	 */
	public void BeginService(String path,String picture){
		// Passes the image to PhotoService through Intent extras: Flag "0", the path, and the
		// picture string under "bitmap".
		Intent service = new Intent(this, PhotoService.class);
		service.putExtra("Flag", "0");
		service.putExtra("Path", path);
		service.putExtra("bitmap", picture);
		startService(service);
	}
	
	@InjectResource(R.drawable.flag_man_normal)
	private Drawable mManNormal;
	@InjectResource(R.drawable.flag_man_press)
	private Drawable mManPress;
	@InjectResource(R.drawable.flag_woman_normal)
	private Drawable mWomanNormal;
	@InjectResource(R.drawable.flag_woman_press)
	private Drawable mWomanPress;
	
	@InjectResource(R.color.man_color)
	private int man_color;
	@InjectResource(R.color.woman_color)
	private int woman_color;
	
	/**
	 * 设置性别
	 * @param sex 1 为男  2 为女   
	 */
	public void setSex(String sex) {
		// setCompoundDrawables draws each drawable within its own bounds, so each one is given its
		// minimum size first or it would draw nothing.
		mManNormal.setBounds(0, 0, mManNormal.getMinimumWidth(), mManNormal.getMinimumHeight());
		mManPress.setBounds(0, 0, mManPress.getMinimumWidth(), mManPress.getMinimumHeight());
		mWomanNormal.setBounds(0, 0, mWomanNormal.getMinimumWidth(), mWomanNormal.getMinimumHeight());
		mWomanPress.setBounds(0, 0, mWomanPress.getMinimumWidth(), mWomanPress.getMinimumHeight());
		// Only "1" and "2" are handled. Any other value leaves both labels as they were.
		if(sex.equals("1")){
			mMan.setTextColor(man_color);
			mWoman.setTextColor(Color.WHITE);
			mMan.setCompoundDrawables(mManPress, null, null, null);
			mWoman.setCompoundDrawables(mWomanNormal, null, null, null);
		}else if(sex.equals("2")){
			mMan.setTextColor(Color.WHITE);
			mWoman.setTextColor(woman_color);
			mMan.setCompoundDrawables(mManNormal, null, null, null);
			mWoman.setCompoundDrawables(mWomanPress, null, null, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads user data each time the screen returns to the foreground, so edits saved
		// elsewhere show up here.
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every case and go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 7 and 8 are the request codes used by loadImageFromCamera and
				// loadImageFromAlbum. They must stay distinct from VEDIO_RESULT (10) and
				// PERSONAL_INFO (11).
				case 7:
					if (resultCode == RESULT_OK) {
						// 返回图片uri
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							// Returning here, and in the other early returns below, skips the
							// super.onActivityResult call at the end.
							showShortToast("SD不可用 ");
							return;
						}
						// An Intent Uri is used when one is present. Otherwise the Uri reserved in
						// loadImageFromCamera is used, and if both are null nothing is uploaded.
						if (data != null && data.getData() != null) {
							extractPhotoPath(data.getData());
						} else if (cameraUri != null) {
							extractPhotoPath(cameraUri);
						}
					} else {
						showShortToast("取消上传");
					}
					break;
				case 8:
					if (data == null) {
						showShortToast("取消上传");
						return;
					}
					if (resultCode == RESULT_OK) {
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							showShortToast("SD不可用 ");
							return;
						} else {
							Uri uri = data.getData();
							extractPhotoPath(uri);
						}
					} else {
						showShortToast("照片获取失败");
					}
					break;
				case VEDIO_RESULT:
					loadVideoList();
					break;
				case PERSONAL_INFO:
					init();
    				// Edits are held in the app-wide user data and only sent when the user taps
    				// save, which calls editUserInfo.
    				mSave.setVisibility(View.VISIBLE);
    				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Clears the two stored keys and the five temporary personal images before the activity
		// goes away.
		KeepInXML kix = new KeepInXML(this);
		kix.clear("Introduction");
		kix.clear("Achievement");
		// 删除缓存中的图片
		po.deletePhoto("personal_temp1", "personal_temp2", "personal_temp3","personal_temp4", "personal_temp5");
		super.onDestroy();
	}

	
	/**
	 * 上传图片
	 */
	public void uploadImage(String path) {
		showLoadDialog("正在上传图片");
		String mimeType = "image/png";
		// Sent as a multipart file labelled image/png together with the login token as a text
		// part.
		TypedFile fileToSend = new TypedFile(mimeType, new File(path));
		TypedString token = new TypedString(BaseApplication.getInstance().getLoginData().getToken());
		ServiceApi.getConnection().addPictures(token, fileToSend, new Callback<AddImageModel>() {
			@Override
			public void failure(RetrofitError error) {
				dismissLoadDialog();
			}

			@Override
			public void success(AddImageModel result, Response response) {
				dismissLoadDialog();
				// Only a ret of 1 with a returned item adds the photo, and it is appended so it
				// takes the next free slot. The server message is shown in every success case.
				if (result.getRet() == 1 && result.getData() != null) {
					imageList.add(result.getData());
					setImageViewData();
				}
				showShortToast(result.getMsg());
			}
		});
	}

	/**
	 * 获取图片列表
	 */
	public void getImageList() {
		// The reply replaces imageList entirely. When data is null the list is still cleared, but
		// the strip is not redrawn, so it keeps showing the old photos.
		ServiceApi.getConnection().queryPictures(BaseApplication.getInstance().getLoginData().getToken(), "", "", 20,
				new Callback<ImageListModel>() {
					@Override
					public void failure(RetrofitError error) {
						dismissLoadDialog();
					}

					@Override
					public void success(ImageListModel result, Response response) {
						dismissLoadDialog();
						imageList.clear();
						if (result.getData() != null) {
							imageList.addAll(result.getData());
							setImageViewData();
						}
					}
				});
	}
	
	/**
	 * 初始化ImageLayout
	 */
	public void setImageViewData(){
		// Resets every slot's listeners and tags first, then fills them from imageList.
		initImageViews();
		setImageData();
	}
	
	/**
	 * 按图片列表填充图片控件，列表后的第一个控件显示“+”，其余隐藏
	 */
	@SuppressWarnings("deprecation")
	public void setImageData(){
		// Worked example with two photos: slots 0 and 1 show them, slot 2 shows the "+" add image,
		// and slots 3 and 4 are hidden. With five or more photos every slot shows a photo and no
		// add slot remains. Photos past the fifth are not drawn.
		for(int x=0;x<imageViews.size();x++){
			if(x<imageList.size()){
				imageViews.get(x).setVisibility(View.VISIBLE);
				// The tag holds the item itself. The click and long-click handlers use it to tell
				// a filled slot from an empty one.
				imageViews.get(x).setTag(R.id.imagedata, imageList.get(x));
				DownLoadManager.getInstance(this).getFinalSmallBitmap().display(imageViews.get(x), imageList.get(x).getImage_url());
            } else if(x==imageList.size()&&imageList.size()<imageViews.size()){
            	imageViews.get(x).setVisibility(View.VISIBLE);
            	imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            }else{
            	imageViews.get(x).setVisibility(View.INVISIBLE);
            	imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            }
		}
	}
	
	public void initImageViews(){
		for(int x=0;x<imageViews.size();x++){
			imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            imageViews.get(x).setTag(R.id.imagedata, null);
            // The slot index stored here becomes sum_photo when an empty slot is tapped.
            imageViews.get(x).setTag(R.id.imagetag, x);
            // Before the list arrives only slot 0 is visible, as the add button.
            if(x == 0) {
            	imageViews.get(x).setVisibility(View.VISIBLE);
            } else {
            	imageViews.get(x).setVisibility(View.INVISIBLE);
            }
			imageViews.get(x).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// An empty slot opens the camera/album chooser, and a filled slot opens
					// ImgActivity with its image URL.
					if (v.getTag(R.id.imagedata) == null) {
						sum_photo = (Integer) v.getTag(R.id.imagetag);
						showDialog(getActivity(), sum_photo + "");
					} else {
						Intent intent = new Intent(getActivity(), ImgActivity.class);
						intent.putExtra(ImgActivity.KEY_URL, ((ImageItemResult) v.getTag(R.id.imagedata)).getImage_url());
						getActivity().startActivity(intent);
					}
				}
			});
			imageViews.get(x).setOnLongClickListener(new View.OnLongClickListener(){

				public boolean onLongClick(View v) {
					// Only filled slots offer deletion. Returning true for both cases keeps the
					// long press from also firing the click handler.
					if (v.getTag(R.id.imagedata) != null) {
						ImageItemResult item = (ImageItemResult) v.getTag(R.id.imagedata);
						DialogWidget.createDeleteImageDialog(getActivity(), item, mDeleteImageCallback).show();
					}
					return true;
				}
				
			});
		}
	}
	
	// Hands the chosen photo back from the delete dialog built by DialogWidget.
	public interface DeleteImageCallback{
		public void deleteItem(ImageItemResult result);
	}
	
	public DeleteImageCallback mDeleteImageCallback = new DeleteImageCallback(){

		@Override
		public void deleteItem(ImageItemResult result) {
			// The loading dialog opened here is dismissed by deleteImageItem's callbacks.
			showLoadDialog("正在删除图片");
			deleteImageItem(result);
		}
		
	};
	
	/**
	 * 删除图片
	 * @param item
	 */
	public void deleteImageItem(ImageItemResult item){
		// Stored in a field so the async success callback can match the confirmed item by id.
		this.deleteItem = item;
		ServiceApi.getConnection().delPictures(BaseApplication.getInstance().getLoginData().getToken(),
				item.getImage_id(), new Callback<StateModel>() {
					@Override
					public void failure(RetrofitError error) {
						dismissLoadDialog();
					}

					@Override
					public void success(StateModel result, Response response) {
						dismissLoadDialog();
						showShortToast(result.getMsg());
						if (result.getRet() == 1) { // 删除成功
							// Finds the slot whose tagged item has the deleted id and removes the
							// same index from imageList. Since slot x shows imageList.get(x),
							// deleting slot 1 out of three drops imageList[1], and the redraw
							// shifts the third photo into slot 1.
							for(int x=0;x<imageViews.size();x++){
								if(imageViews.get(x).getVisibility() == View.VISIBLE && imageViews.get(x).getTag(R.id.imagedata)!=null){
									ImageItemResult select = (ImageItemResult)imageViews.get(x).getTag(R.id.imagedata);
									if(select.getImage_id().equals(deleteItem.getImage_id())){
										imageList.remove(x);
										setImageViewData();
										break;
									}
								}
									
							}
						}
					}
				});
	}
	
	// The adapter was given this list in initView, so it is changed in place with
	// clear/addAll/remove and then the adapter is notified.
	private ArrayList<VideoItemResult> videoList = new ArrayList<VideoItemResult>();

	/**
	 * 加载视频列表
	 */
	public void loadVideoList() {
		// A null data field keeps the current videos. A failure is ignored and leaves the list as
		// it was.
		ServiceApi.getConnection().queryVideos(
				BaseApplication.getInstance().getLoginData().getToken(), "",
				"", 100, new Callback<VideoListModel>() {
					@Override
					public void failure(RetrofitError error) {

					}

					@Override
					public void success(VideoListModel result, Response response) {
						if (result.getData() != null) {
							videoList.clear();
							videoList.addAll(result.getData());
						}
						vlAdapter.notifyDataSetChanged();
					}
				});
	}
	
	/**
	 * 删除个人视频
	 * @param item
	 */
	public void deleteVideoList(VideoItemResult item){
		showLoadDialog("正在删除视频");
		// Sends the video id of the row chosen by long press. On success the index stored in
		// deleteVideoPosition is removed.
		ServiceApi.getConnection().delVideos(BaseApplication.getInstance().getLoginData().getToken(), item.getVideo_id(), new Callback<StateModel>(){

			@Override
			public void failure(RetrofitError error) {
				dismissLoadDialog();
			}

			@Override
			public void success(StateModel result, Response response) {
				dismissLoadDialog();
				showShortToast(result.getMsg());
				// The entry removed is the one at the index saved on long press, not one looked up
				// by video id. It is removed only when ret is 1.
				if (result.getRet() != 1) {
					return;
				}
				videoList.remove(deleteVideoPosition);
				vlAdapter.notifyDataSetChanged();
				deleteVideoPosition = -1;
			}
			
		});
	}
	
	public void editUserInfo(){
		showLoadDialog("正在提交数据");
		// Sends every profile field from the app-wide user data in one request, including fields
		// the user did not touch.
		ServiceApi.getConnection().editUserInfo(
				BaseApplication.getInstance().getLoginData().getToken(),
				BaseApplication.getInstance().getUserData().getReal_name(),
				BaseApplication.getInstance().getUserData().getSex(),
				BaseApplication.getInstance().getUserData().getMobile_no(),
				BaseApplication.getInstance().getUserData().getEmail(),
				BaseApplication.getInstance().getUserData().getSchool(),
				BaseApplication.getInstance().getUserData().getProfessional(),
				BaseApplication.getInstance().getUserData().getDegree(),
				BaseApplication.getInstance().getUserData().getTeach_age(),
				BaseApplication.getInstance().getUserData().getBrief(),
				BaseApplication.getInstance().getUserData().getTeach_result(),
				BaseApplication.getInstance().getUserData().getOrganization(),
		new Callback<UserDetailModel>() {
			public void success(UserDetailModel result, Response arg1) {
				dismissLoadDialog();
				// On ret 1 the server's returned user data replaces the app-wide copy and init
				// redraws from it. Any other ret shows the server's message, and a null result
				// only closes the loading dialog.
				if(result != null){
					if(result.getRet() == 1){
						BaseApplication.getInstance().setUserData(result.getData());
						showShortToast("修改成功");
						init();
					}else{
						showPromptDialog(result.getMsg());
					}
				}
			}

			public void failure(RetrofitError arg0) {
				dismissLoadDialog();
				showPromptDialog("网络连接异常，请检查");
			}
		});
	}
	
}
