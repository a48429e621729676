/*
 * Adds a new video entry or edits an existing one, with a name and a video URL. If the intent
 * carries a VideoItemResult under KEY_DATA, the fields are prefilled and save calls editVideos
 * with its id; otherwise save calls addVideos. Both requests share one callback, which shows the
 * server message and closes with RESULT_OK on any success response.
 */
package com.obdadex.wyxunke.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.function.SizeLimit;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.EditVideoModel;
import com.obdadex.xunke.results.VideoItemResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_myvedio)
public class MyVedioActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.back_myvedio)
	private ImageView mBack;
	@InjectView(R.id.et_name_myvedio)
	private EditText mName;
	@InjectView(R.id.et_content_myvedio)
	private EditText mContent;
	@InjectView(R.id.tv_save_myvedio)
	private TextView mSave;
	@InjectView(R.id.tv_num_myvedio)
	private TextView mNum;
	String content;
	String name;

    /**
     * Callers put the item to edit under this key; leaving it out puts the screen in add mode.
     */
    public static final String KEY_DATA="DATA";
    private VideoItemResult mVideoItemResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // With no extras, getExtras returns null and calling get on it throws a
        // NullPointerException. The catch keeps that from ending onCreate, and mVideoItemResult
        // stays null.
        try {
            mVideoItemResult = (VideoItemResult) getIntent().getExtras().get(KEY_DATA);
            if(mVideoItemResult!=null){
                mName.setText(mVideoItemResult.getName());
                // The content field holds the video URL, and that URL is what is sent back as
                // content.
                mContent.setText(mVideoItemResult.getVideo_url());

            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }

		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		// Links the content field to the counter view mNum.
		SizeLimit sl = new SizeLimit(this, mContent, mNum);
		sl.SizeCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_myvedio:
			finish();
			break;
		case R.id.tv_save_myvedio:
			content = mContent.getText().toString();
			name = mName.getText().toString();
            // Both the name and the URL must be non-empty before anything is sent.
            if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(content)){
                showLoadDialog("正在上传视频");
                // A null item means add mode, and a present item means edit by its video id.
                if(mVideoItemResult==null){
                    ServiceApi.getConnection().addVideos(
                            BaseApplication.getInstance().getLoginData().getToken(), name, content, callback);
                }else {
                    ServiceApi.getConnection().editVideos(
                            BaseApplication.getInstance().getLoginData().getToken(),mVideoItemResult.getVideo_id(), name, content, callback);
                }

            }else {
                showShortToast("请输入内容");
            }
		// The save case has no break and falls into default, which only breaks, so nothing extra
		// runs.
		default:
			break;
		}
	}

    private Callback<EditVideoModel> callback = new Callback<EditVideoModel>() {

        @Override
        public void success(EditVideoModel editVideoModel, Response response) {
            dismissLoadDialog();
            showShortToast(editVideoModel.getMsg());
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            // On failure only the dialog is dismissed, so the inputs stay and the user can retry.
            dismissLoadDialog();
        }
    };
}
