/*
 * Settings screen whose rows lead to other screens, a server version check, a logout request, or
 * clearing the image cache directory. Taps arrive in onClick, which switches on the view id. The
 * cache row instead opens a confirmation dialog, and its ClearCallback runs clearCache. download
 * asks the server for the current build, stores it in mVersionModel and offers a dialog whose
 * VersionCallback downloads that stored model. The shown cache size is measured again on every
 * onResume and after each clear.
 */
package com.obdadex.wyxunke.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.mine.commonset.AboutUsActivity;
import com.obdadex.wyxunke.mine.commonset.MessageSetActivity2;
import com.obdadex.wyxunke.mine.commonset.SafetySetActivity;
import com.obdadex.wyxunke.teacher.LoginActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.wyxunke.teacher.cache.ACache;
import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.wyxunke.teacher.util.Utils;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CommonDataModel;
import com.obdadex.xunke.models.StateModel;
import com.obdadex.xunke.models.VersionModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_commonset)
public class CommonSetActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.rl_aboutus_commonset) private RelativeLayout mAbout;
	@InjectView(R.id.iv_back_commonset) private ImageView mBack;
	@InjectView(R.id.rl_exit_commonset) private RelativeLayout mLogout;
	@InjectView(R.id.rl_message_commonset) private RelativeLayout mMessage;
	@InjectView(R.id.rl_safety_commonset) private RelativeLayout mSafety;
	@InjectView(R.id.rl_softupdat_commonset) private RelativeLayout mUpdate;
	
	@InjectView(R.id.tv_memory_size) private TextView tvMemroySize;
	@InjectView(R.id.rl_clear_memroy) private RelativeLayout rlClear;
	/**
	 * Handed to DialogWidget.createClearDialog so the dialog can trigger clearCache; when it does
	 * so is decided inside the dialog.
	 */
	private ClearCallback mClearCallback = new ClearCallback() {
		@Override
		public void clear() {
			clearCache();
		}
	};
	
	public static interface ClearCallback {
		public void clear();
	}
	
	public static interface VersionCallback{
		public void update();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // setEvent uses the injected views, so it runs only after super.onCreate has set up the
        // content.
        super.onCreate(savedInstanceState);
        
        setEvent();
    }

    public void setEvent() {
    	mBack.setOnClickListener(this);
    	mSafety.setOnClickListener(this);
    	mMessage.setOnClickListener(this);
    	mUpdate.setOnClickListener(this);
    	mAbout.setOnClickListener(this);
    	mLogout.setOnClickListener(this);
    	
    	rlClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DialogWidget.createClearDialog(getActivity(), mClearCallback).show();
			}
		});
    }
    
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Measured on every resume, so a size changed while another screen was in front is shown
    	// again.
    	getCacheSize();
    }

    @Override
    public void onClick(View v) {
        // Only the six views registered in setEvent reach this switch; the cache row has its own
        // listener.
        switch (v.getId()) {
        case R.id.iv_back_commonset:
            finish();
            break;
        case R.id.rl_safety_commonset:
        	Intent toSafety = new Intent(this, SafetySetActivity.class);
        	startActivity(toSafety);
        	break;
        case R.id.rl_message_commonset:
        	Intent toMessage = new Intent(this, MessageSetActivity2.class);
        	startActivity(toMessage);
        	break;
        case R.id.rl_softupdat_commonset:
        	download();
        	break;
        case R.id.rl_aboutus_commonset:
        	Intent toAbout = new Intent(this, AboutUsActivity.class);
        	startActivity(toAbout);
        	break;
        case R.id.rl_exit_commonset:
        	logout();
        	break;
        }
    }

    /**
     * Set only when the server reports a version name different from the installed one;
     * versionCallback ignores the tap while this is still null.
     */
    private VersionModel mVersionModel;
    public void download() {
    	showLoadDialog("正在版本检查！");
    	ServiceApi.getConnection().updateVersion("android", "teacher", new Callback<CommonDataModel<VersionModel>>() {
			public int getAPPVersionCodeFromAPP(Context ctx) {
		        int currentVersionCode = 0;
		        PackageManager manager = ctx.getPackageManager();
		        try {
		                PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
		                String appVersionName = info.versionName; // 版本名
		                currentVersionCode = info.versionCode; // 版本号
		                System.out.println(currentVersionCode + " " + appVersionName);
		        } catch (PackageManager.NameNotFoundException e) {
		                e.printStackTrace();
		        }
		        return currentVersionCode;
		    }
			@Override
			public void failure(RetrofitError arg0) {
				dismissLoadDialog();
			}

			@Override
			public void success(CommonDataModel<VersionModel> arg0, Response arg1) {
				dismissLoadDialog();
				// A reply counts only when ret is 1 and data is present; any other reply shows the
				// no-new-version toast.
				if(arg0.getRet() == 1 && arg0.getData() != null){
					// This is an exact string match of the installed version name against
					// version_number, so any difference offers the update, e.g. installed "1.10"
					// against server "1.2".
					if(Utils.getVersionName(getActivity()).equals(arg0.getData().getVersion_number())){
						Toast.makeText(getActivity(), "当前版本为最新版本！", 100).show();
					}else{
						mVersionModel = arg0.getData();
						DialogWidget.createVersionDialog(getActivity(), "发现新版本：" + mVersionModel.getVersion_name(), versionCallback).show();
					}
				}else{
					Toast.makeText(getActivity(), "暂无新版本！", 100).show();
				}
				
			}

			private int getVersion_number() {
				return 0;
			}
		});
    }
    
    public VersionCallback versionCallback = new VersionCallback() {
    	
    	@Override
    	public void update() {
    		if(mVersionModel != null){
    			// Downloads the model kept by the latest successful check, so a newer check
    			// replaces what gets downloaded.
    			DownLoadManager.getInstance(getActivity()).DownLoadFile(mVersionModel);
    		}
    	}
    };
   public void logout(){
	   showLoadDialog("正在注销");
	   // The stored login token identifies the session. The local cleanup runs only in success, so
	   // a network failure just closes the dialog.
	   ServiceApi.getConnection().logoutAction(BaseApplication.getInstance().getLoginData().getToken(), new Callback<StateModel>() {
		   
	   	@Override
	   	public void failure(RetrofitError arg0) {
	   		dismissLoadDialog();
	   	}
	   	
	   	@Override
	   	public void success(StateModel arg0, Response arg1) {
	   		dismissLoadDialog();
	   		showShortToast(arg0.getMsg());
	   		// Whatever message the server returned, the cached "CATCH_USER" entry is removed
	   		// before the application's exit routine runs and the login screen is opened.
	   		ACache.get(getActivity()).remove("CATCH_USER");
	   		BaseApplication.getInstance().exit();
	   		startActivity(LoginActivity.class);
	   	}
	   });
   }

	public void getCacheSize() {
		// A failure while measuring the directory is printed and the label keeps its previous
		// text.
		try {
			tvMemroySize.setText(FileUtils.getAutoFileOrFilesSize(FileUtils.getImageCacheDir()));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
    public void clearCache() {
		// Delete first, then measure again, so the label shows the emptied size by the time the
		// toast appears.
		FileUtils.deleteFile(FileUtils.getImageCacheDir());
		getCacheSize();
		Toast.makeText(this, "清除成功", 100).show();
	}

}
