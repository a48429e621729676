/*
 * Shows the signed-in user's avatar, name, sex, phone and email, read from the application-wide
 * user data, and lets each one be changed. Name, phone and email open EditUserInfoActivity under
 * request code PERSONAL_INFO, and a successful return re-reads the shared user data through
 * initData. An avatar change runs from a bottom dialog to the camera (request 7) or the gallery
 * (8), then to a crop screen (9), and the cropped bitmap is saved, uploaded with the login token
 * and handled by userCallback. onResume calls init, which refreshes every field and shows a local
 * head photo file over the avatar when that file exists.
 */
package com.obdadex.wyxunke.myinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.dialogutil.SexSelectDialogUtil;
import com.obdadex.wyxunke.function.SafeDecodeStream;
import com.obdadex.wyxunke.teacher.EditUserInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.UserDetailModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity implements OnClickListener {

	/**
	 * Views are injected from the activity_personal layout, which is set by the ContentView
	 * annotation, so they can be used from onCreate on.
	 */
	@InjectView(R.id.iv_back_personal)
	private ImageView mBack;

	@InjectView(R.id.tv_save_personal)
	private TextView mSave;

	@InjectView(R.id.iv_myhead_personal)
	private ImageView mHeadPhoto;

	@InjectView(R.id.et_name_personal)
	private TextView mName;

	@InjectView(R.id.et_sex_personal)
	private TextView mSex;

	@InjectView(R.id.rl_sex_personal)
	private RelativeLayout mSexRL;

	@InjectView(R.id.et_phone_personal)
	private TextView mPhone;

	@InjectView(R.id.et_email_personal)
	private TextView mEmail;

	/**
	 * Created in init, and only when the local head photo file exists.
	 */
	private SafeDecodeStream sds;
	/**
	 * MySetResult sends this to the caller as the "Photo" extra, as the string "true" or "false".
	 */
	private Boolean flag = false;

	private String name;
	private String sex;
	private String phone;
	private String email;

	private String imageDir = null;
	/**
	 * onActivityResult handles camera, gallery and crop results under the literal codes 7, 8 and
	 * 9, not under these constants.
	 */
	public static final int PHOTO_ZOOM = 0;
	public static final int TAKE_PHOTO = 1;
	public static final int PHOTO_RESULT = 2;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request code for all three EditUserInfoActivity launches; an OK result under it triggers
	 * initData.
	 */
	public static final int PERSONAL_INFO = 11;
	/**
	 * Content URI inserted into MediaStore before the camera starts; onActivityResult falls back
	 * to it when the camera returns no data URI.
	 */
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setEventListener();
	}

	/**
	 * Reads BaseApplication's user data again on each call, so it also refreshes the screen after
	 * an edit or upload; any empty field gets a Chinese prompt text instead.
	 */
	public void initData() {
		if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getAvatar_small())) {
			DownLoadManager.getInstance(this).getFinalCircleBitmap().display(mHeadPhoto, BaseApplication.getInstance().getUserData().getAvatar_small());
		} else {
			mHeadPhoto.setImageResource(R.drawable.add_head_photo);
		}
		// The save button stays hidden, so its branch in onClick cannot be reached through this
		// view.
		mSave.setVisibility(View.INVISIBLE);
		mName.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getReal_name()) ? "点击设置姓名" : BaseApplication.getInstance().getUserData()
				.getReal_name());
		// The stored sex must be numeric, or Integer.valueOf throws NumberFormatException; for
		// example "2" gives setGender(2), which returns "女", and "3" gives the prompt text.
		mSex.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getSex()) ? "点击设置性别"
				: setGender(Integer.valueOf(BaseApplication.getInstance().getUserData().getSex())));
		mPhone.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getMobile_no()) ? "点击设置号码" : BaseApplication.getInstance().getUserData()
				.getMobile_no());
		mEmail.setText(TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getEmail()) ? "点击设置邮箱" : BaseApplication.getInstance().getUserData()
				.getEmail());
	}

	/**
	 * Each edit launch passes the field's key under "PARAM" and its current value under "DATA".
	 */
	public void setEventListener() {
		// 返回
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns RESULT_OK with no extras, so the caller gets no field values from
				// this path.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		// 编辑姓名
		mName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonalActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_REALNAME");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getReal_name());
				PersonalActivity.this.startActivityForResult(bundle, PERSONAL_INFO);
			}
		});
		// 修改电话
		mPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonalActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_MOBILE");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getMobile_no());
				PersonalActivity.this.startActivityForResult(bundle, PERSONAL_INFO);
			}
		});
		// 编辑邮箱
		mEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bundle = new Intent(PersonalActivity.this, EditUserInfoActivity.class);
				bundle.putExtra("PARAM", "EDIT_EMAIL");
				bundle.putExtra("DATA", BaseApplication.getInstance().getUserData().getEmail());
				PersonalActivity.this.startActivityForResult(bundle, PERSONAL_INFO);
			}
		});
		// 选择性别
		mSexRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog utility is given mSex along with this activity.
				new SexSelectDialogUtil(PersonalActivity.this, mSex).showCustomDialog();
			}
		});
		// 修改头像
		mHeadPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(PersonalActivity.this);
			}
		});
	}

	// 初始化设置头像
	@SuppressLint("SdCardPath")
	public void init() {
		// initData sets mHeadPhoto from the avatar URL or the placeholder, and the local file,
		// when there is one, is shown over it.
		initData();
		// Because onResume calls this method, and onActivityResult runs before onResume, any
		// bitmap or URL avatar set earlier is replaced by the local file whenever that file
		// exists.
		Bitmap photo = null;
		// 获取图片
		String imgPath = "/sdcard/51xunke/headphoto.png";
		// 判断文件是否存在
		File f = new File(imgPath);
		if (f.exists()) {
			sds = new SafeDecodeStream(getApplicationContext());
			try {
				// The file is decoded against the bounds 480 by 800; if it cannot be opened, photo
				// stays null and the view is cleared.
				photo = sds.safeDecodeStream(imgPath, 480, 800);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			mHeadPhoto.setImageBitmap(photo);
		}
	}

	// 返回时设置结果
	public void MySetResult() {
		// Values come from the shown text, so an empty field is returned as its prompt text.
		name = mName.getText().toString();
		sex = mSex.getText().toString();
		phone = mPhone.getText().toString();
		email = mEmail.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("Name", name);
		intent.putExtra("Sex", sex);
		intent.putExtra("Phone", phone);
		intent.putExtra("Email", email);
		if (flag) {
			intent.putExtra("Photo", "true");
		} else {
			intent.putExtra("Photo", "false");
		}
		setResult(RESULT_OK, intent);
	}

	/**
	 * Click handling by view id; back finishes without a result here, and save first packs the
	 * fields with MySetResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_personal:
			finish();
			break;
		case R.id.tv_save_personal:// 暂时不用
			MySetResult();
			finish();
			break;
		case R.id.iv_myhead_personal:
			showDialog(PersonalActivity.this);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	public void showDialog(Context context) {
		// show() runs before the window is changed, so the dialog window exists before its
		// content, full-width layout and bottom animation are applied.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.common_buttom_getphoto);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);

		Button takephoto = (Button) window.findViewById(R.id.iv_takephoto_bp);
		Button choosepic = (Button) window.findViewById(R.id.iv_choosepic_bp);
		Button cancel = (Button) window.findViewById(R.id.iv_cancle_bp);

		takephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击拍照上传，启动相机拍照
				loadImageFromCamera();
				// Each option starts its picker, then closes the dialog.
				dialog.cancel();
			}
		});
		choosepic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击从图库中选择图片上传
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

	/**
	 * 从相机中获取图片
	 */
	private void loadImageFromCamera() {
		// 判断存储卡可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Runs only with mounted external storage; the timestamp pattern gives a title made of
			// underscore-separated date and time fields.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 时间戳作为文件名
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = timeStampFormat.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			// The inserted MediaStore row is the camera's output target, and its URI is kept so it
			// can be used if the result intent carries none.
			cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, 7);
		} else {
			showShortToast("没有SD卡");
		}
	}

	/**
	 * 从相册中选择图片
	 */
	private void loadImageFromAlbum() {

		// Gallery pick result comes back under request code 8.
		Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(picture, 8);
	}

	private void startPhotoZoom(Uri uri) {
		// Square crop (aspect 1:1) at 300 by 300; "return-data" asks for the bitmap in the result
		// extras under "data", which saveCropPhoto reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 9);
	}

	/**
	 * Saves the cropped bitmap through FileUtils, shows it, then uploads the saved file as
	 * image/png together with the token while a loading dialog is shown.
	 */
	private void saveCropPhoto(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			headPath = FileUtils.saveBitmap(bitmap);
			mHeadPhoto.setImageBitmap(bitmap);
			String mimeType = "image/png";
			TypedFile fileToSend = new TypedFile(mimeType, new File(headPath));
			TypedString token = new TypedString(BaseApplication.getInstance().getLoginData().getToken());
			showLoadDialog("正在上传头像");
			ServiceApi.getConnection().editUserHeader(token, fileToSend, userCallback);
		} else {
			showShortToast("照片获取失败");
		}
	}

	/**
	 * Path of the last saved crop, set by saveCropPhoto just before upload.
	 */
	private String headPath;

	private void extractPhotoPath(Uri uri) {
		// Any non-null URI goes to the crop step; a null one only shows a failure toast.
		if (null != uri && !uri.equals("")) {
			startPhotoZoom(uri);
		} else {
			showShortToast("照片获取失败");
		}
	}

	/**
	 * On failure, shows a network error prompt. On success with ret 1, it replaces the shared user
	 * data, sets RESULT_OK and refreshes the fields; any other ret shows the server message; a
	 * null result only closes the loading dialog.
	 */
	private Callback<UserDetailModel> userCallback = new Callback<UserDetailModel>() {
		@Override
		public void failure(RetrofitError arg0) {
			dismissLoadDialog();
			showPromptDialog("网络连接异常，请检查");
		}

		@Override
		public void success(UserDetailModel result, Response response) {
			dismissLoadDialog();
			if (null != result) {
				if (result.getRet() == 1) {
					BaseApplication.getInstance().setUserData(result.getData());
					showShortToast("修改成功");
					setResult(Activity.RESULT_OK);
					initData();
				} else {
					showPromptDialog(result.getMsg());
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results stop here, before any request code is handled.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case PERSONAL_INFO:
			initData();
			break;
		// Uses the URI returned by the camera if there is one, otherwise cameraUri; if both are
		// missing, nothing happens.
		case 7:
			if (resultCode == Activity.RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					showShortToast("SD不可用 ");
					return;
				}
				if (data != null && data.getData() != null) {
					extractPhotoPath(data.getData());
				} else {
					// 相机未返回地址时使用拍照前插入的地址
					if (cameraUri != null) {
						extractPhotoPath(cameraUri);
					}
				}
			} else {
				showShortToast("取消上传");
			}
			break;
		// A gallery result with no data is treated as a cancel.
		case 8:
			if (data == null) {
				showShortToast("取消上传");
				return;
			}
			if (resultCode == Activity.RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					showShortToast("SD不可用 ");
					return;
				}
				Uri uri = data.getData();
				extractPhotoPath(uri);
			} else {
				showShortToast("照片获取失败");
			}

			break;
		// Crop results go to saveCropPhoto, which handles the case of missing extras.
		case 9:
			if (data == null) {
				showShortToast("取消上传");
				return;
			}
			saveCropPhoto(data);
			break;
		default:
			break;
		}

	}

	/**
	 * Maps 1 to "男" and 2 to "女"; any other value returns the prompt text. Case 1 also writes
	 * straight into mSex. The parameter shadows the field flag.
	 */
	public String setGender(int flag) {
		String s = "点击设置性别";
		switch (flag) {
		case 1:
			mSex.setText("男");
			s = "男";
			break;
		case 2:
			s = "女";
			break;
		}
		return s;
	}
}
