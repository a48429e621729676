/*
 * Loads one existing subject from the server and lets the teacher edit its subject, address,
 * price, discount, period, description and up to five photos before sending the changes back.
 * onCreate calls init, which reads the subject passed in the launching intent and requests its
 * full details; when they arrive, initData fills the form and the photo slots. Photos go through a
 * chooser dialog, then the camera or the gallery, then decoding, saving and an immediate upload;
 * each uploaded image is appended to imageList. Long-pressing a photo deletes it on the server and
 * then from imageList. The slot views and the comma-joined id string sent by loadData are both
 * built from imageList.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonDataModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.models.SubjectAddModel;
import com.obdadex.xunke.models.SubjectPicItemModel;
import com.obdadex.xunke.results.AddressResult;
import com.obdadex.xunke.results.ImageItemResult;
import com.obdadex.xunke.results.LessonTypeItem;
import com.obdadex.xunke.results.SubjectDetailResult;
import com.obdadex.xunke.ui.widgets.DialogWidget;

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
 * The injected views are first used in onCreate after super.onCreate returns, so the layout and
 * the fields below are expected to be ready by then.
 */
@ContentView(value = R.layout.activity_subject_edit)
@SuppressLint("SdCardPath")
public class EditSubjectActivity extends BaseActivity implements OnClickListener {
    @InjectView(value = R.id.iv_back_sbadd)
    private ImageView mBack;
    @InjectView(value = R.id.tv_subject_sbadd)
    private TextView mSubject;
    @InjectView(value = R.id.tv_address_sbadd)
    private TextView mAddress;
    @InjectView(value = R.id.tv_money_sbadd)
    private EditText mMoney;
    @InjectView(value = R.id.tv_rebate_sbadd)
    private EditText mRebate;
    @InjectView(value = R.id.tv_time_sbadd)
    private EditText mTime;
    @InjectView(value = R.id.tv_cancel_sbadd)
    private TextView mCancel;
    @InjectView(value = R.id.iv_down_sbadd)
    private ImageView mDown;
    @InjectView(value = R.id.tv_maxlength_sbadd)
    private TextView mMaxLength;
    @InjectView(value = R.id.photo1_sbadd)
    private ImageView mPhoto1;
    @InjectView(value = R.id.photo2_sbadd)
    private ImageView mPhoto2;
    @InjectView(value = R.id.photo3_sbadd)
    private ImageView mPhoto3;
    @InjectView(value = R.id.photo4_sbadd)
    private ImageView mPhoto4;
    @InjectView(value = R.id.photo5_sbadd)
    private ImageView mPhoto5;
    @InjectView(value = R.id.ll_photo_sbadd)
    private LinearLayout mPhotoLL;
    @InjectView(value = R.id.rl_subject_sbadd)
    private RelativeLayout mSub_RL;
    @InjectView(value = R.id.rl_address_sbadd)
    private RelativeLayout mAddress_RL;
    @InjectView(value = R.id.et_profile_sbadd)
    private EditText mProfile;
    @InjectView(value = R.id.add_subject_mysubject)
    private TextView mSubjectAdd;
    @InjectResource(value = R.drawable.flag_photo_add)
    Drawable addPhoto;

    private KeepInXML kix = new KeepInXML(this);
    /**
     * Used only by extractPhotoPath to decode the picked or captured image before it is saved and
     * uploaded.
     */
    private SafeDecodeStream sds = new SafeDecodeStream(this);
    private ViewImage vi = new ViewImage(this);
    private PhotoOperate po = new PhotoOperate(this);
    private FileOperate fo = new FileOperate();

    /**
     * The object passed under the "data" extra; only its ts_id is read, to fetch a fresh copy of
     * the subject from the server.
     */
    private SubjectDetailResult oldSubject;
    /**
     * The MediaStore row created before the camera starts. onActivityResult falls back to it when
     * the camera returns no Uri in its result intent.
     */
    private Uri cameraUri;
    /**
     * Stays null until the detail request succeeds, and loadData does nothing while it is null.
     * Its address id and subject id are the fallbacks when nothing new was picked.
     */
    private SubjectDetailResult mSubjectDetailResult;
    /**
     * Set only when SelectAddressActivity returns; null means the loaded address is kept.
     */
    private AddressResult mAddressResult;
    /**
     * Set only when ChooseSubjectActivity returns; null means the loaded subject id is sent.
     */
    private LessonTypeItem mLessonTypeItem;
    /**
     * Images in slot order: entry x is shown in imageViews slot x, and their ids, in this order,
     * become the picture list sent on save.
     */
    private ArrayList<ImageItemResult> imageList = new ArrayList<ImageItemResult>();

    /**
     * The five photo slots, in the order init adds them; that position is also stored on each view
     * as its imagetag.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Index of the last empty slot tapped, updated from the view's imagetag before the chooser
     * opens.
     */
    private int sum_photo = 1;
    /**
     * Holds the bitmap from the most recent decode in extractPhotoPath.
     */
    private Bitmap bitMap;
    private Uri uri;
    private String imageDir;

    public static final int PHOTO_ZOOM = 0;

    public static final int TAKE_PHOTO = 1;

    public static final int PHOTO_RESULT = 2;
    public static final String KEY_DATA = "data";
    /**
     * 视频
     */
    public static final int VEDIO_RESULT = 10;
    /**
     * 表示所有图片类型
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setClick();
        SizeLimit sl = new SizeLimit(this, mProfile, mMaxLength);
        sl.SizeCount();
    }

    public void init() {
        // getExtras() is dereferenced directly, so the launching intent must carry a
        // SubjectDetailResult under "data" or this line throws.
        oldSubject = (SubjectDetailResult) getIntent().getExtras().get("data");
        // The order of these adds fixes slot indexes 0 to 4 for photo1 to photo5.
        imageViews.add(mPhoto1);
        imageViews.add(mPhoto2);
        imageViews.add(mPhoto3);
        imageViews.add(mPhoto4);
        imageViews.add(mPhoto5);
        // Drawn once with an empty imageList, so only the first add slot shows until the details
        // arrive.
        setImageViewData();
        // Asynchronous; the form is filled later by initData from the success callback.
        loadSubjectInfo();
    }

    public void initData() {
        // imageList is appended to, not cleared. initData is called only from the success of
        // loadSubjectInfo.
        if (mSubjectDetailResult.getImages() != null && mSubjectDetailResult.getImages().size() > 0) {
            imageList.addAll(mSubjectDetailResult.getImages());
        }
        mSubject.setText(mSubjectDetailResult.getSubject_name());
        mAddress.setText(mSubjectDetailResult.getFull_address());
        // Price, discount and period are set as the strings the server returned; loadData reads
        // them back unchanged unless the user edits them.
        mMoney.setText(mSubjectDetailResult.getPrice());
        mRebate.setText(mSubjectDetailResult.getDiscount());
        mTime.setText(mSubjectDetailResult.getPeriod());
        mProfile.setText(mSubjectDetailResult.getBrife());
        // Redraws the slots now that imageList holds the subject's existing images.
        setImageViewData();
    }

    /**
     * Resets every slot and then fills it. The reset clears old imagedata tags, so a deleted image
     * does not stay attached to a slot that is now empty.
     */
    public void setImageViewData() {
        initImageViews();
        setImageData();
    }

    /**
     * Runs on every redraw and sets fresh click and long-click listeners, which replace the ones
     * set on the previous pass.
     */
    public void initImageViews() {
        for (int x = 0; x < imageViews.size(); x++) {
            imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            // imagedata holds the ImageItemResult shown in the slot, or null when the slot is an
            // add button. The listeners below pick their branch by this tag.
            imageViews.get(x).setTag(R.id.imagedata, null);
            imageViews.get(x).setTag(R.id.imagetag, x);
            // Only slot 0 is visible after the reset; setImageData then decides which slots to
            // show.
            if (x == 0) {
                imageViews.get(x).setVisibility(View.VISIBLE);
            } else {
                imageViews.get(x).setVisibility(View.INVISIBLE);
            }
            imageViews.get(x).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty slot opens the camera/gallery chooser. A filled slot opens
                    // ImgActivity with that image's URL.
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
            imageViews.get(x).setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Only filled slots offer delete. Returning true consumes the long press, so
                    // the click listener does not also fire.
                    if (v.getTag(R.id.imagedata) != null) {
                        final ImageItemResult item = (ImageItemResult) v.getTag(R.id.imagedata);
                        DialogWidget.createDeleteImageDialog(getActivity(), item, mDeleteImageCallback).show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Three cases per slot. With two images, slots 0 and 1 show those images, slot 2 is the
     * visible add button, and slots 3 and 4 are hidden. With five images, every slot shows an
     * image and there is no add button.
     */
    public void setImageData() {
        for (int x = 0; x < imageViews.size(); x++) {
            if (x < imageList.size()) {
                imageViews.get(x).setVisibility(View.VISIBLE);
                imageViews.get(x).setTag(R.id.imagedata, imageList.get(x));
                // Loads the thumbnail from the image's URL into the slot through the shared
                // DownLoadManager.
                DownLoadManager.getInstance(this).getFinalSmallBitmap().display(
                        imageViews.get(x), imageList.get(x).getImage_url());
            } else if (x == imageList.size() && imageList.size() < imageViews.size()) {
                imageViews.get(x).setVisibility(View.VISIBLE);
                imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            } else {
                imageViews.get(x).setVisibility(View.INVISIBLE);
                imageViews.get(x).setImageResource(R.drawable.flag_photo_add);
            }
        }
    }

    public void loadSubjectInfo() {
        showLoadDialog("正在获取科目信息");
        // The token comes from the stored login data, so a logged-in session is required here and
        // in every other request below.
        String token = BaseApplication.getInstance().getLoginData().getToken();
        ServiceApi.getConnection().detailSubject(token, oldSubject.getTs_id(), new Callback<CommonDataModel<SubjectDetailResult>>() {
            @Override
            public void success(CommonDataModel<SubjectDetailResult> model, Response response) {
                dismissLoadDialog();
                // Success needs ret 1 and non-null data. Otherwise the server message is shown,
                // mSubjectDetailResult stays null, and saving does nothing.
                if (model.getRet() == 1 && model.getData() != null) {
                    mSubjectDetailResult = model.getData();
                    initData();
                } else {
                    showShortToast(model.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissLoadDialog();
                showPromptDialog("网络连接异常，请检查");
            }
        });
    }

    /**
     * The five photo slots are not registered here; their listeners come from initImageViews.
     */
    public void setClick() {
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
            case R.id.add_subject_mysubject:
                // Validates the form and sends the edit request.
                loadData();
                break;
            case R.id.iv_back_sbadd://返回
                finish();
                break;
            case R.id.tv_cancel_sbadd://点击取消事件
                // Collapses the photo panel and brings back the expand arrow; the branch for
                // iv_down_sbadd does the reverse.
                mDown.setVisibility(View.VISIBLE);
                mPhotoLL.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                break;
            case R.id.rl_subject_sbadd://点击选择科目
                Intent toChoose = new Intent(this, ChooseSubjectActivity.class);
                // Request code 11 is handled in onActivityResult, which reads a LessonTypeItem
                // from the "LESSON_TYPE" extra.
                startActivityForResult(toChoose, 11);
                break;
            case R.id.rl_address_sbadd:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                // Request code 100 is handled in onActivityResult, which reads an AddressResult
                // from the "DATA" extra.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_down_sbadd://点击照相下拉按钮
                mDown.setVisibility(View.GONE);
                mPhotoLL.setVisibility(View.VISIBLE);
                break;
            case R.id.photo1_sbadd:
                showDialog(this, "1");
                mPhoto2.setVisibility(View.VISIBLE);
                break;
            case R.id.photo2_sbadd:
                showDialog(this, "2");
                mPhoto3.setVisibility(View.VISIBLE);
                break;
            case R.id.photo3_sbadd:
                showDialog(this, "3");
                mPhoto4.setVisibility(View.VISIBLE);
                break;
            case R.id.photo4_sbadd:
                showDialog(this, "4");
                mPhoto5.setVisibility(View.VISIBLE);
                break;
            case R.id.photo5_sbadd:
                showDialog(this, "5");
                break;
        }
    }

    /**
     * Shows a full-width chooser with camera, gallery and cancel buttons. The flag argument is not
     * read inside.
     */
    public void showDialog(Context context, String flag) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // AlertDialog builds its own layout when show() is called, so the custom content is set on
        // its window only after show().
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_buttom_getphoto);
        // Full screen width, height wrapping the three buttons, with the AnimBottom animation.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Button takephoto = (Button) window.findViewById(R.id.iv_takephoto_bp);
        Button choosepic = (Button) window.findViewById(R.id.iv_choosepic_bp);
        Button cancel = (Button) window.findViewById(R.id.iv_cancle_bp);
        takephoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadImageFromCamera();
                // The picker activity is started first and the dialog is then dismissed; its
                // result comes back through onActivityResult with code 7.
                dialog.cancel();
            }
        });
        choosepic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadImageFromAlbum();
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 调用相机
     */
    private void loadImageFromCamera() {
        // 下面这句指定调用相机拍照后的照片存储的路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断内存卡是否可用
            // Only runs when external storage is mounted; otherwise a toast is shown and no camera
            // starts.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The current time formatted as yyyy_MM_dd_HH_mm_ss becomes the title of the new
            // MediaStore entry.
            String filename = timeStampFormat.format(new Date());

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            // Inserts an empty image row and passes its Uri as EXTRA_OUTPUT, so the camera writes
            // the full photo there. The Uri is kept because the result intent may carry no Uri.
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // Request code 7 marks a camera result in onActivityResult.
            startActivityForResult(intent, 7);
        } else {
            showShortToast("没有SD卡");
        }
    }

    /**
     * 激活相册操作
     */
    private void loadImageFromAlbum() {
        // 调用图库
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 8 marks a gallery pick; the chosen image's Uri comes back as
        // data.getData().
        startActivityForResult(picture, 8);
    }


    /**
     * Decodes the image at uri, writes it to a file with FileUtils.saveBitmap and uploads that
     * file. If decoding throws FileNotFoundException, the trace is printed and nothing is
     * uploaded.
     */
    private void extractPhotoPath(Uri uri) {
        if (uri != null && !uri.equals("")) {
            try {
                // Called with the values 480 and 800; the result is also kept in bitMap.
                bitMap = sds.safeDecodeStream(uri, 480, 800);
                // The returned path is handed straight to uploadImage.
                String path = FileUtils.saveBitmap(bitMap);
                uploadImage(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showShortToast("照片获取失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result, such as a cancelled camera or picker, falls through with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //照相
                case 7://直接上传服务器，然后获取imageUrl
                    if (resultCode == RESULT_OK) {
                        // 判断是否有SD卡
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            showShortToast("SD不可用 ");
                            return;
                        }
                        // Uses the Uri in the result intent when present, otherwise the cameraUri
                        // created before the camera was launched.
                        if (data != null && data.getData() != null) {//部份手机返回的data所包含的Uri中是包含值的
                            extractPhotoPath(data.getData());
                        } else if (cameraUri != null) {//否则使用拍照前保存的cameraUri来处理图片
                            extractPhotoPath(cameraUri);
                        }

                    } else {
                        showShortToast("取消上传");
                    }
                    break;
                case 8:
                    if (data == null) {
                        showShortToast("取消上传");
                    } else if (resultCode == RESULT_OK) {
                        // 判断是否有SD卡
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
                case 11://获得返回的值
                    // Changes only the label and the subject id that loadData will send; nothing
                    // is saved until the user submits.
                    mLessonTypeItem = (LessonTypeItem) data.getExtras().getSerializable("LESSON_TYPE");
                    mSubject.setText(mLessonTypeItem.getSubject_name());
                    break;
                case 100:
                    // After this, loadData sends this address's id instead of the loaded one.
                    mAddressResult = (AddressResult) data.getExtras().get("DATA");
                    mAddress.setText(mAddressResult.getFull_address());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        po.deletePhoto("class_temp1", "class_temp2", "class_temp3", "class_temp4", "class_temp5");
    }

    /**
     * Checks run in this order and stop at the first failure: address, price, period, then
     * description. Discount is optional.
     */
    public void loadData() {
        // Nothing is saved until the subject's details have loaded.
        if (mSubjectDetailResult == null) {
            return;
        }
        // An address counts as present if one was picked or if the loaded subject already has a
        // non-empty full address.
        if (mAddressResult == null && TextUtils.isEmpty(mSubjectDetailResult.getFull_address())) {
            showShortToast("请添加地址");
            return;
        }
        String price = mMoney.getText().toString();
        if (TextUtils.isEmpty(price)) {
            showShortToast("请输入费用");
            return;
        }
        String discount = mRebate.getText().toString();
        if (TextUtils.isEmpty(discount)) {
            // An empty discount is sent as "100".
            discount = "100";
        }
        String period = mTime.getText().toString();
        if (TextUtils.isEmpty(period)) {
            showShortToast("请输入时长");
            return;
        }
        String brife = mProfile.getText().toString();
        if (TextUtils.isEmpty(brife)) {
            showShortToast("请输入描述内容");
            return;
        }
        // Joins image ids with commas in slot order, so ids 12 and 15 give "12,15"; with no images
        // an empty string is sent.
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < imageList.size(); x++) {
            sb.append(imageList.get(x).getImage_id());
            if (x != imageList.size() - 1) {
                sb.append(",");
            }
        }
        String addressId;
        // Falls back to the loaded subject's address id when no new address was picked.
        if (mAddressResult == null) {
            addressId = mSubjectDetailResult.getAddress_id();
        } else {
            addressId = mAddressResult.getAddress_id();
        }
        showLoadDialog("正在修改科目");
        // The subject id likewise falls back to the loaded one when ChooseSubjectActivity was
        // never used; brife is sent as the description.
        ServiceApi.getConnection().SubjectEdit(BaseApplication.getInstance().getLoginData().getToken(),
                mSubjectDetailResult.getTs_id(), mLessonTypeItem == null ? mSubjectDetailResult.getSubject_id() : mLessonTypeItem.getSubject_id(), addressId, price, discount, period, sb.toString(), brife, new Callback<SubjectAddModel>() {
                    @Override
                    public void success(SubjectAddModel model, Response response) {
                        dismissLoadDialog();
                        // On ret 1 the caller receives RESULT_OK and the screen closes. The server
                        // message is shown as a toast in both cases.
                        if (model.getRet() == 1) {
                            EditSubjectActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                        showShortToast(model.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissLoadDialog();
                        showPromptDialog("网络连接异常，请检查");
                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadImage(String path) {
        showLoadDialog("正在上传图片");
        String mimeType = "image/png";
        // The saved file is sent as image/png with the token as a plain-text part.
        final TypedFile fileToSend = new TypedFile(mimeType, new File(path));
        TypedString token = new TypedString(BaseApplication.getInstance().getLoginData().getToken());
        ServiceApi.getConnection().subjectPicturesUpload(token, fileToSend, new Callback<SubjectPicItemModel>() {
            @Override
            public void success(SubjectPicItemModel result, Response response) {
                dismissLoadDialog();
                // The new image is appended rather than placed at sum_photo. Only the slot at
                // index imageList.size() is visible as empty, so it lands in the tapped slot. That
                // also means uploads start only while there are fewer than five images. Only ret 1
                // with data attaches an image.
                if (result.getRet() == 1 && result.getData() != null) {
                    imageList.add(result.getData());
                    setImageViewData();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissLoadDialog();
                showPromptDialog("网络连接异常，请检查");
            }
        });
    }

    /**
     * 删除科目图片
     */
    public void deleteImage(final ImageItemResult data) {
        // The loading dialog is shown by mDeleteImageCallback before this call, and the success
        // and failure callbacks dismiss it.
        ServiceApi.getConnection().deleteSubjectPic(
                BaseApplication.getInstance().getLoginData().getToken(), data.getImage_id(),
                new Callback<StateModel>() {
                    @Override
                    public void success(StateModel model, Response response) {
                        dismissLoadDialog();
                        if (model.getRet() == 1) {
                            showShortToast(model.getMsg());
                            // Removes only the first entry whose image id equals the deleted one;
                            // the list stays unchanged if none matches.
                            for (int x = 0; x < imageList.size(); x++) {
                                if (imageList.get(x).getImage_id().equals(data.getImage_id())) {
                                    imageList.remove(x);
                                    break;
                                }
                            }
                            // Later images move up one slot. Deleting slot 1 of three moves the
                            // third image into slot 1 and makes slot 2 the add button.
                            setImageViewData();
                        } else {
                            showShortToast(model.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissLoadDialog();
                    }
                });
    }

    /**
     * Handed to DialogWidget.createDeleteImageDialog on long press. deleteItem shows the loading
     * dialog and then starts the server delete for the given item.
     */
    public PersonInfoActivity.DeleteImageCallback mDeleteImageCallback = new PersonInfoActivity.DeleteImageCallback() {
        @Override
        public void deleteItem(ImageItemResult item) {
            showLoadDialog("正在删除图片");
            deleteImage(item);
        }
    };
}
