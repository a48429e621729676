/*
 * Builds a screen for creating a new course: the user picks a subject and an address on other
 * screens, enters fee, duration, discount and description, attaches up to five photos, and
 * submits. Photos come from the camera or the album through showDialog. onActivityResult decodes
 * the returned image and saves it to a file, and uploadImage sends that file to the server. Each
 * item the server returns is appended to imageList and redrawn into the five slot views by
 * setImageViewData. loadData checks the inputs, joins the ids of the uploaded images and posts the
 * course, and on success closes with RESULT_OK.
 */
package com.obdadex.wyxunke.mine.subject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.function.FileOperate;
import com.obdadex.wyxunke.function.KeepInXML;
import com.obdadex.wyxunke.function.PhotoOperate;
import com.obdadex.wyxunke.function.SafeDecodeStream;
import com.obdadex.wyxunke.function.SizeLimit;
import com.obdadex.wyxunke.function.ViewImage;
import com.obdadex.wyxunke.mine.SelectAddressActivity;
import com.obdadex.wyxunke.myinfo.ImgActivity;
import com.obdadex.wyxunke.service.PhotoService;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.SubjectAddModel;
import com.obdadex.xunke.models.SubjectPicItemModel;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.results.ImageItemResult;
import com.obdadex.xunke.results.LessonTypeItem;

import java.io.File;
import java.io.FileNotFoundException;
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

/**
 * 课程管理:添加课程
 *
 */
@SuppressLint("SdCardPath")
@ContentView(R.layout.activity_subject_add)
public class AddSubjectActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.iv_back_sbadd)
	private ImageView mBack;// 返回
	@InjectView(R.id.ll_photo_sbadd)
	private LinearLayout mPhotoLL;// 选择图片取消LL
	@InjectView(R.id.iv_down_sbadd)
	private ImageView mDown;
	@InjectView(R.id.tv_cancel_sbadd)
	private TextView mCancel;// 选择图片取消
	@InjectView(R.id.photo1_sbadd)
	private ImageView mPhoto1;// 照片
	@InjectView(R.id.photo2_sbadd)
	private ImageView mPhoto2;
	@InjectView(R.id.photo3_sbadd)
	private ImageView mPhoto3;
	@InjectView(R.id.photo4_sbadd)
	private ImageView mPhoto4;
	@InjectView(R.id.photo5_sbadd)
	private ImageView mPhoto5;
	@InjectView(R.id.add_subject_mysubject)
	private TextView mSubjectAdd;// 添加课程
	@InjectView(R.id.rl_subject_sbadd)
	private RelativeLayout mSub_RL;
	@InjectView(R.id.tv_subject_sbadd)
	private TextView mSubject;// 选择科目
	@InjectView(R.id.rl_address_sbadd)
	private RelativeLayout mAddress_RL;// 地址
	@InjectView(R.id.tv_address_sbadd)
	private TextView mAddress;// 地址
	@InjectView(R.id.tv_time_sbadd)
	private EditText mTime;// 时长
	@InjectView(R.id.tv_money_sbadd)
	private EditText mMoney;// 费用
	@InjectView(R.id.tv_rebate_sbadd)
	private EditText mRebate;// 折扣
	@InjectView(R.id.et_profile_sbadd)
	private EditText mProfile;// 描述
	@InjectView(R.id.tv_maxlength_sbadd)
	private TextView mMaxLength;// 字数

	/**
	 * Same drawable that initImageViews and setImageData put into empty slots by resource id.
	 */
	@InjectResource(R.drawable.flag_photo_add)
	Drawable addPhoto;

	/**
	 * Set only from the subject screen's reply (request 11); loadData refuses to submit while it
	 * is null.
	 */
	private LessonTypeItem mLessonTypeItem;
	/**
	 * Set only from the address screen's reply (request 100); loadData refuses to submit while it
	 * is null.
	 */
	private AddressResult mAddressResult = null;

	/**
	 * Request codes for the dopickphoto and doTakePhoto paths; the camera and album paths that
	 * showDialog starts use 7 and 8 instead.
	 */
	public static final int TAKE_PHOTO = 1;
	public static final int PHOTO_ZOOM = 0;
	public static final int PHOTO_RESULT = 2;
	public static final int VEDIO_RESULT = 10;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Last decoded image from extractPhotoPath; setPhoto shows this bitmap in the slot named by
	 * the stored flag.
	 */
	private Bitmap bitMap;
	private KeepInXML kix = new KeepInXML(this);
	private SafeDecodeStream sds = new SafeDecodeStream(this);
	private ViewImage vi = new ViewImage(this);
	private PhotoOperate po = new PhotoOperate(this);
	private FileOperate fo = new FileOperate();
	private String imageDir;
	private Uri uri;


	/**
	 * Server-side image items in upload order; its size decides which slots show an image, and its
	 * ids become the comma list sent by loadData.
	 */
	private ArrayList<ImageItemResult> imageList = new ArrayList<>();
	/**
	 * The five photo slots in display order, filled once by init; a slot's position here is its
	 * index tag.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<>();
	/**
	 * Index of the empty slot last tapped, taken from its imagetag.
	 */
	private int sum_photo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setClick();
        SizeLimit sl = new SizeLimit(this, mProfile, mMaxLength);
		// Hooks the description field to the character counter view through SizeLimit.
		sl.SizeCount();
    }

	public void init() {
		// Slot order here fixes which view is index 0 to 4 in every later loop.
		imageViews.add(mPhoto1);
		imageViews.add(mPhoto2);
		imageViews.add(mPhoto3);
		imageViews.add(mPhoto4);
		imageViews.add(mPhoto5);
		setImageViewData();
	}
	public void setImageViewData() {
		initImageViews();
		setImageData();
	}
	/**
	 * Resets every slot to the empty placeholder, with no imagedata tag and its own index as
	 * imagetag, and shows only slot 0; setImageData then overrides this for slots that hold
	 * uploads. Listeners are reattached on every reset.
	 */
	public void initImageViews() {
		for (int x = 0; x < imageViews.size(); x++) {
			imageViews.get(x).setImageResource(
					R.drawable.flag_photo_add);
			imageViews.get(x).setTag(R.id.imagedata, null);
			imageViews.get(x).setTag(R.id.imagetag, x);
			if (x == 0) {
				imageViews.get(x).setVisibility(View.VISIBLE);
			} else {
				imageViews.get(x).setVisibility(View.INVISIBLE);
			}

			imageViews.get(x).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A null imagedata tag marks an empty slot: tapping it opens the photo source
					// dialog, while tapping a filled slot opens ImgActivity with that image's URL.
					if (v.getTag(R.id.imagedata) == null) {
						sum_photo = (Integer) v.getTag(R.id.imagetag);
						showDialog(getActivity(),sum_photo+"");

					} else {
						Intent intent = new Intent(getActivity(),
							 ImgActivity.class);
						intent.putExtra(ImgActivity.KEY_URL, ((ImageItemResult) v.getTag(R.id.imagedata)).getImage_url());
						getActivity().startActivity(intent);

					}
				}
			});

			imageViews.get(x).setOnLongClickListener(
					new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Returning true consumes the long press, so it does nothing and does
							// not fall through to a click.
							return true;
						}
					});
		}
	}
	/**
	 * With n uploaded images, slots 0 to n-1 show them and carry their item as imagedata, slot n
	 * shows the add placeholder, and later slots are hidden. For example, n = 2 gives images in
	 * slots 0 and 1, add in slot 2, and slots 3 and 4 hidden. With n = 5 every slot shows an image
	 * and no add slot remains.
	 */
	public void setImageData() {
		for (int x = 0; x < imageViews.size(); x++) {
			if (x < imageList.size()) {
				
				imageViews.get(x).setVisibility(View.VISIBLE);
				imageViews.get(x).setTag(R.id.imagedata, imageList.get(x));
				DownLoadManager.getInstance(this).getFinalSmallBitmap()
						.display(imageViews.get(x), imageList.get(x).getImage_url());
			} else if (x == imageList.size()&& imageList.size()<imageViews.size()) {
				imageViews.get(x).setVisibility(View.VISIBLE);
				imageViews.get(x).setImageResource(
						R.drawable.flag_photo_add);
			} else {
				imageViews.get(x).setVisibility(View.INVISIBLE);
				imageViews.get(x).setImageResource(
						R.drawable.flag_photo_add);
			}
		}
	}
	public void setClick() {// 设置点击事件
		mBack.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mSub_RL.setOnClickListener(this);
		mDown.setOnClickListener(this);
		mSubjectAdd.setOnClickListener(this);
		mAddress_RL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submits the course after loadData's input checks.
		case R.id.add_subject_mysubject:// 上传
			loadData();
			break;
		case R.id.iv_back_sbadd:// 返回
			this.finish();
			break;
		// Collapses the photo row and brings back the expand arrow; iv_down_sbadd below does the
		// reverse.
		case R.id.tv_cancel_sbadd:// 选择图片取消
			mDown.setVisibility(View.VISIBLE);
			mPhotoLL.setVisibility(View.GONE);
			mCancel.setVisibility(View.GONE);
			break;
		case R.id.rl_subject_sbadd:// 选择科目
			Intent toChoose = new Intent(AddSubjectActivity.this,
					ChooseSubjectActivity.class);
			// The reply arrives in onActivityResult under 11, carrying a LessonTypeItem under
			// "LESSON_TYPE".
			startActivityForResult(toChoose, 11);
			break;
		case R.id.rl_address_sbadd:// 选择地址
			Intent intent = new Intent(this, SelectAddressActivity.class);
			// The reply arrives in onActivityResult under 100, carrying an AddressResult under
			// "DATA".
			startActivityForResult(intent, 100);
			break;
		case R.id.iv_down_sbadd:// 选择图片显示LL
			mDown.setVisibility(View.GONE);
			mPhotoLL.setVisibility(View.VISIBLE);
			mCancel.setVisibility(View.VISIBLE);
			break;
		case R.id.photo1_sbadd:// 第一张
			showDialog(this,"1");
			mPhoto2.setVisibility(View.VISIBLE);
			break;
		case R.id.photo2_sbadd:// 第二张
			showDialog(this,"2");
			mPhoto3.setVisibility(View.VISIBLE);
			break;
		case R.id.photo3_sbadd:// 第三张
			showDialog(this,"3");
			mPhoto4.setVisibility(View.VISIBLE);
			break;
		case R.id.photo4_sbadd:// 第四张
			showDialog(this,"4");
			mPhoto5.setVisibility(View.VISIBLE);
			break;
		case R.id.photo5_sbadd:// 第五张
			showDialog(this,"5");
			break;

		default:
			break;
		}
	}

	/**
	 * 加载图片
	 */
	public void showDialog(Context context, final String flag) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, so the custom bottom-sheet
		// layout takes the place of the default AlertDialog content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.common_buttom_getphoto);
		// Full width, content height, with the bottom slide animation.
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Button takephoto = (Button) window.findViewById(R.id.iv_takephoto_bp);// 去拍照
		Button choosepic = (Button) window.findViewById(R.id.iv_choosepic_bp);// 去相册
		Button cancel = (Button) window.findViewById(R.id.iv_cancle_bp);//取消
		takephoto.setOnClickListener(new View.OnClickListener() {// 去拍照

			@Override
			public void onClick(View arg0) {
				// Each choice starts its activity and then closes the dialog; the picked image
				// comes back through onActivityResult.
				loadImageFromCamera();
				dialog.cancel();
			}
		});
		choosepic.setOnClickListener(new View.OnClickListener() {// 去相册

			@Override
			public void onClick(View arg0) {
				loadImageFromAlbum();
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {// 取消

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 从相册中取图片
	 */
	public void dopickphoto(String flag) {
		// Wraps an image GET_CONTENT request in a chooser and starts it under PHOTO_ZOOM, then
		// stores the slot flag through kix under "flag"/"class_photo" for setPhoto to read back.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(intent, null);
		startActivityForResult(wrapperIntent, PHOTO_ZOOM);
		kix.writeIn("flag", "class_photo", flag);
	}

	/**
	 * 照相获取图片
	 */
	protected void doTakePhoto(String flag) {
		// Creates the 51xunke folder under external storage if missing and asks the camera to
		// write temp.png there, under request TAKE_PHOTO; the slot flag is stored the same way as
		// in dopickphoto.
		File file = Environment.getExternalStorageDirectory();
		String path = file.getPath() + "/51xunke";
		File f = new File(path);
		if (!f.exists()) {
			f.mkdir();
		}
		imageDir = "temp.png";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的图像捕获功能
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(path, imageDir)));
		startActivityForResult(intent, TAKE_PHOTO);
		kix.writeIn("flag", "class_photo", flag);
	}
	/**
	 * 启动后台任务，保存图片，保存路径
	 */
	public void BeginService(String path, String picture) {
		// Starts PhotoService with Flag "0"; the "bitmap" extra carries the image file path, not a
		// bitmap.
		Intent service = new Intent(this, PhotoService.class);
		service.putExtra("Flag", "0");
		service.putExtra("Path", path);
		service.putExtra("bitmap", picture);
		startService(service);
	}
	/**
	 * 显示图片
	 */
	public void setPhoto(String path) {
		// The flag stored by dopickphoto or doTakePhoto picks the slot: "1" to "5" map to mPhoto1
		// to mPhoto5 and to the names class_temp1 to class_temp5 that onDestroy deletes. Any other
		// flag shows nothing, and the path is still uploaded.
		String flag = kix.readOut("flag", "class_photo");
		if (flag.equals("1")) {
			mPhoto1.setImageBitmap(bitMap);
			BeginService("class_temp1", path);
		} else if (flag.equals("2")) {
			mPhoto2.setImageBitmap(bitMap);
			BeginService("class_temp2", path);
		} else if (flag.equals("3")) {
			mPhoto3.setImageBitmap(bitMap);
			BeginService("class_temp3", path);
		} else if (flag.equals("4")) {
			mPhoto4.setImageBitmap(bitMap);
			BeginService("class_temp4", path);
		} else if (flag.equals("5")) {
			mPhoto5.setImageBitmap(bitMap);
			BeginService("class_temp5", path);
		}
		uploadImage(path);
	}
	
	/**
	 * Kept in a field because the camera often returns no data Intent; onActivityResult then falls
	 * back to this URI.
	 */
	private Uri cameraUri;
	private void loadImageFromCamera(){
		// Without mounted external storage no MediaStore entry is created and the user only gets a
		// toast.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 下面这句指定调用相机拍照后的照片存储的路径
	        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	        // The title comes from the pattern yyyy_MM_dd_HH_mm_ss, so two shots taken within the
	        // same second get the same title.
	        String filename = timeStampFormat.format(new Date());
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.TITLE, filename);
	        // Inserting a MediaStore row first yields a content URI for the camera to write the
	        // full-size photo into.
	        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					cameraUri);
			startActivityForResult(cameraIntent, 7);
		} else {
			showShortToast("没有SD卡");
		}
	}
	
	private void loadImageFromAlbum(){
		// Picks from the MediaStore image collection under request 8; the chosen URI comes back in
		// data.getData().
		Intent albumIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(albumIntent, 8);
	}
	private void extractPhotoPath(Uri tempUri){
		try {
			if(tempUri==null||tempUri.equals("")){
				showShortToast("照片获取失败");
				return;
			}
			// Decodes through sds with 480 and 800 as arguments, saves the bitmap to a file, and
			// uploads that file. A FileNotFoundException is only logged, so nothing is uploaded
			// and the user sees no message.
			bitMap = sds.safeDecodeStream(tempUri, 480, 800);
			String tempPath = FileUtils.saveBitmap(bitMap);
			uploadImage(tempPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; a cancelled picker or screen leaves all state as it
		// was.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 7:// 拍照
				
				if ( resultCode == RESULT_OK) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Uri tempUri = null;
						// The photo URI is taken from the returned Intent when present, and
						// otherwise from cameraUri. If both are absent nothing happens.
						if (data != null && data.getData() != null) {
							tempUri = data.getData();
							extractPhotoPath(tempUri);
						} else {
							if (cameraUri != null) {
								tempUri = cameraUri;
								extractPhotoPath(tempUri);
							}
						}
					} else {
						showShortToast("SD不可用 ");
					}
				} else {
					
					showShortToast("取消上传");
				}
				break;
			case 8:// 相册
				// A null Intent from the album is treated as a cancel before getData is read.
				if(data==null){
					showShortToast("取消上传");
					return;
				}
				if (resultCode == RESULT_OK) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Uri tempUri = data.getData();
						extractPhotoPath(tempUri);
						
					} else {
						showShortToast("SD不可用 ");
					}

				} else {

					showShortToast("照片获取失败");
				}
				
				break;
			case 11:
				// Stores the chosen subject and shows its name; loadData later sends its subject
				// id.
				mLessonTypeItem = (LessonTypeItem) data.getExtras()
						.getSerializable("LESSON_TYPE");
				mSubject.setText(mLessonTypeItem.getSubject_name());
				break;
			case 100:
				// Stores the chosen address and shows its full text; loadData later sends its
				// address id.
				mAddressResult = (AddressResult) data.getExtras().get("DATA");
				mAddress.setText(mAddressResult.getFull_address());
				break;
			default:
				break;

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 刪除本地图片
		po.deletePhoto("class_temp1", "class_temp2", "class_temp3",
				"class_temp4", "class_temp5");
	}

	public void loadData() {
		// Checks run in this order and stop at the first miss: subject, address, fee, duration,
		// description. An empty discount is not an error and becomes "100".
		if (mLessonTypeItem == null) {
			showShortToast("请添加分类");
			return;
		}
		if (mAddressResult == null) {
			showShortToast("请添加地址");
			return;
		}
		String price = mMoney.getText().toString();
		if(TextUtils.isEmpty(price)){
			showShortToast("请输入费用");
			return;
		}
		String distance = mRebate.getText().toString();
		if(TextUtils.isEmpty(distance))
			distance = "100";
		String period = mTime.getText().toString();
		if(TextUtils.isEmpty(period)){
			showShortToast("请输入时长");
			return;
		}
		
		String brife = mProfile.getText().toString();
		if (TextUtils.isEmpty(brife)) {
			showShortToast("请输入描述内容");
			return;
		}

		// 图片ID以逗号分隔
		StringBuffer sb = new StringBuffer();
		// Joins image ids with commas and no trailing comma: ids 12, 15, 20 give "12,15,20"; no
		// uploads give an empty string.
		for (int x = 0; x < imageList.size(); x++) {
			sb.append(imageList.get(x).getImage_id());
			if(x!=imageList.size()-1)
				sb.append(",");
		}
		// The loading dialog is dismissed in both callbacks, so it stays up until the server
		// replies or the request fails.
		showLoadDialog("正在添加课程");
		ServiceApi
				.getConnection()
				.SubjectAdd(BaseApplication.getInstance().getLoginData().getToken(),
						mLessonTypeItem.getSubject_id(),
						mAddressResult.getAddress_id(), price, distance,
						period, sb.toString(), brife,
						new Callback<SubjectAddModel>() {

							@Override
							public void success(SubjectAddModel arg0,
									Response arg1) {
								dismissLoadDialog();
								// RESULT_OK tells the caller a subject was added. On a refusal or
								// a failure the screen stays open with its input intact.
								if (arg0.getRet() != 1) {
									showShortToast(arg0.getMsg());
									return;
								}
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void failure(RetrofitError arg0) {
								dismissLoadDialog();
								showPromptDialog("网络连接异常，请检查");
							}
						});
	}
	
	public void uploadImage(String imgPath){
		// Each call uploads one file as image/png, with the login token sent as a separate text
		// part.
		showLoadDialog("正在上传图片");
		File file = new File(imgPath);
		String mine = "image/png";
		TypedFile typedFile = new TypedFile(mine, file);
		TypedString token = new TypedString(
				BaseApplication.getInstance().getLoginData().getToken());
		
		ServiceApi.getConnection().subjectPicturesUpload(token,
				typedFile,
				new Callback<SubjectPicItemModel>() {
					@Override
					public void failure(RetrofitError arg0) {
						dismissLoadDialog();
						showPromptDialog("网络连接异常，请检查");
					}

					@Override
					public void success(SubjectPicItemModel arg0, Response arg1) {
						dismissLoadDialog();
						// An image counts as attached only when ret is 1 and data is present. Any
						// other reply, or a failure, leaves imageList and the slots unchanged and
						// says so.
						if (arg0.getRet()==1&&arg0.getData()!=null) {
							imageList.add(arg0.getData());
							// Rebuilding all slots moves the add placeholder to the next free
							// position after the new image.
							setImageViewData();
							
						} else {
							showShortToast(arg0.getMsg());
						}
					}
				});
	}
}
