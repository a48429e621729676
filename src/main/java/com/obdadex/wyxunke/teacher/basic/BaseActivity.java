/*
 * Gives each screen shared helpers and keeps it registered with BaseApplication from onCreate
 * until onDestroy. At most one load dialog is tracked per screen: showLoadDialog closes any
 * earlier one before opening the next, and dismissLoadDialog may be called whether or not one is
 * showing. Prompt dialogs are returned untracked, so the caller dismisses them.
 */
package com.obdadex.wyxunke.teacher.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.widget.ToastView;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import roboguice.activity.RoboActivity;

/**
 * Base of the app's screens: RoboGuice injection, the load and prompt dialogs, toasts and
 * starting screens by class. Every screen registers with BaseApplication while it is open.
 */
public class BaseActivity extends RoboActivity {

    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so BaseApplication.exit no longer reaches a screen that is
        // being destroyed.
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    protected void showLoadDialog(String msg) {
        dismissLoadDialog();
        loadDialog = DialogWidget.createDialog(this, "", msg);
        loadDialog.show();
    }

    protected void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next showLoadDialog starts
        // fresh.
        loadDialog = null;
    }

    protected Dialog showPromptDialog(String msg) {
        Dialog dialog = DialogWidget.createPromptDialog(this, msg);
        dialog.show();
        return dialog;
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showCenterToast(String text) {
        ToastView toast = new ToastView(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // Extras are optional; null leaves the intent without any.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void defaultFinish() {
        finish();
    }
}
