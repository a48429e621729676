/*
 * Builds the app's Android dialogs through static factory methods that all follow one pattern.
 * Each creates a Dialog with R.style.dialog, inflates a layout with no parent, sizes it through
 * LinearLayout.LayoutParams, wires click listeners, attaches the view with addContentView, and
 * returns the dialog without showing it, so the caller must call show(). Widths come from
 * Utils.getWindowWidth minus a margin, and heights either wrap the content or take a fraction of
 * Utils.getWindowHeight. Most confirm actions report back through callback interfaces declared in
 * the calling activities, and every cancel view only dismisses.
 */
package com.obdadex.xunke.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdadex.wyxunke.course.CourseTableActivity;
import com.obdadex.wyxunke.mine.CommonSetActivity;
import com.obdadex.wyxunke.mine.course.CourseDetailsActivity;
import com.obdadex.wyxunke.mine.wallet.AddCardsActivity;
import com.obdadex.wyxunke.myinfo.PersonInfoActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.adapter.BankAdapter;
import com.obdadex.wyxunke.teacher.adapter.DayAdapter;
import com.obdadex.xunke.models.DayModel;
import com.obdadex.xunke.results.ImageItemResult;
import com.obdadex.xunke.ui.utils.Utils;

import java.util.ArrayList;

/**
 * @ClassName: DialogWidget
 * @Description: Dialog管理类
 */
public class DialogWidget {

    /**
     * 创建默认样式Dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createDialog(Context mContext, String title, String message) {
        // Both dimensions wrap the inflated content here, unlike the other factories, which
        // compute the width from the window size.
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_default, null);
        TextView mTextView_content = (TextView) mView.findViewById(R.id.tv_dialog_message);
        mTextView_content.setText(message);
        // A touch outside does not close this dialog, and this method wires no button. It stays
        // open until the caller dismisses it or the user presses back, which a Dialog treats as
        // cancel by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }

    /**
     * 创建提示框
     *
     * @param mContext 上下文对象
     * @param text     Dialog显示信息
     * @return 返回Dialog对象
     */
    public static Dialog createPromptDialog(final Context mContext, String text) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);
      // The 120 is subtracted as is, not passed through dpToPx like the 80 in the other factories,
      // so the margin does not follow screen density. A window width of 1080 gives a 960-wide
      // dialog.
      ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - 120,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt, null);
        TextView tvVersionContent = (TextView) mView.findViewById(R.id.tv_version_content);
        // The prompt text goes into tv_version_content in dialog_prompt. btCancel is the only
        // control and just closes the dialog, as does a touch outside.
        tvVersionContent.setText(text);
        Button btCancel = (Button) mView.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }

    /**
     * 创建删除课程表dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createDeleteDialog(Context mContext, final int position, final CourseTableActivity
            .DeleteTableCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        // The 80 dp margin is converted with dpToPx and subtracted from the window width. If
        // dpToPx(80) returns 240, a 1080-wide window gives an 840-wide dialog.
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);

        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) mView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is asked to close before deleteItem runs, so it does not stay on
                // screen while the callback works. position is passed through unchanged and is not
                // checked here.
                dialog.dismiss();
                callback.deleteItem(position);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 创建清楚缓存dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createClearDialog(Context mContext, final CommonSetActivity.ClearCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_clear, null);

        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) mView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uses the same order as the delete dialog: close first, then clear(). tv_cancel
                // and a touch outside close without calling the callback.
                dialog.dismiss();
                callback.clear();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 创建选择银行dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createSelectBankDialog(Context mContext, final ArrayList<String> data, final
    AddCardsActivity.SelectBankCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        // The width follows the 80 dp margin rule, and the height is fixed at half the window
        // height, for example 960 for a 1920-tall window, so a long bank list gets a bounded
        // height.
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding,
                Utils.getWindowHeight(mContext) / 2);

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bank, null);
        ListView lv = (ListView) mView.findViewById(R.id.lv_bank_list);
        BankAdapter mBankAdapter = new BankAdapter(mContext, data);
        lv.setAdapter(mBankAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked row position and indexes data directly, which relies on
                // BankAdapter showing one row per element of data in the same order. Here the
                // callback runs before dismiss, the reverse of the confirm buttons elsewhere.
                callback.select(data.get(arg2));
                dialog.dismiss();
            }
        });
        // A touch outside closes the dialog without calling select, so the callback fires only for
        // an actual row tap.
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 创建选择银行dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createSelectDialog(Context mContext, final AddCardsActivity.SelectBankCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Unlike createSelectBankDialog, this uses the dialog_pay layout with four hard-wired bank
        // views instead of a list. Each view passes its own fixed bank-name string to select().
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay, null);
        TextView tv_bank_zhaoshang = (TextView) mView.findViewById(R.id.tv_bank_zhaoshang);
        tv_bank_zhaoshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each handler closes first and then reports. Nothing is driven by data, so adding
                // a bank means adding a view to dialog_pay and another listener here.
                dialog.dismiss();
                callback.select("招商银行");
            }
        });
        TextView tv_bank_nonghnag = (TextView) mView.findViewById(R.id.tv_bank_nonghnag);
        tv_bank_nonghnag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                callback.select("中国农业银行");
            }
        });
        TextView tv_bank_gongshang = (TextView) mView.findViewById(R.id.tv_bank_gongshang);
        tv_bank_gongshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                callback.select("中国工商银行");
            }
        });

        TextView tv_bank_jianshe = (TextView) mView.findViewById(R.id.tv_bank_jianshe);
        tv_bank_jianshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                callback.select("中国建设银行");
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 创建取消课程提示框
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createDeleteCourseDialog(Context mContext, final CourseDetailsActivity.CancelCourseCallback
            callback) {
        // Follows the same confirm pattern as createDeleteDialog, but without a position: tv_sure
        // closes and calls sureDelete(), while tv_cancel and a touch outside only close.
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding, LinearLayout.LayoutParams.WRAP_CONTENT);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_course, null);

        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) mView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                callback.sureDelete();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 创建自定义时间dialog
     *
     * @param mContext 上下文对象
     * @return 返回Dialog对象
     */
    public static Dialog createCustomTeacheDialog(Context mContext, final ArrayList<DayModel> data) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        // The window height is divided by 5 before multiplying by 3, so integer division truncates
        // first: 1920 gives 384 * 3 = 1152, and 1924 gives the same 1152.
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding, Utils.getWindowHeight(mContext) / 5 * 3);

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_day, null);
        // lv_bank_list is looked up inside dialog_day, so that layout must declare a ListView
        // under that id. DayAdapter draws the caller's DayModel list.
        ListView lv = (ListView) mView.findViewById(R.id.lv_bank_list);
        final DayAdapter mBankAdapter = new DayAdapter(mContext, data);
        lv.setAdapter(mBankAdapter);
        // No callback is passed. Each tap changes the DayModel object inside the caller's own
        // list, so the selections live in that list and must be read from it, and
        // notifyDataSetChanged redraws the rows with the new state.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 切换该天的选中状态
                data.get(arg2).setSelect(!data.get(arg2).isSelect());
                mBankAdapter.notifyDataSetChanged();
            }
        });
        // tv_close only dismisses, as does a touch outside; either way, the toggles already made
        // remain in data.
        TextView colse = (TextView) mView.findViewById(R.id.tv_close);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


    /**
     * 删除照片
     *
     * @param mContext         上下文对象
     * @param mImageItemResult 要删除的照片
     * @return 返回Dialog对象
     */
    public static Dialog createDeleteImageDialog(Context mContext, final ImageItemResult mImageItemResult, final
    PersonInfoActivity.DeleteImageCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout
                .LayoutParams(Utils.getWindowWidth(mContext) - padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_image, null);

        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) mView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The image is fixed when the dialog is built, so deleting a different image needs
                // a new dialog created with that item.
                dialog.dismiss();
                callback.deleteItem(mImageItemResult);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }

    /**
     * 检测升级
     *
     * @param mContext 上下文对象
     * @param content  版本信息
     * @param callback 监听事件
     * @return 返回Dialog对象
     */
    public static Dialog createVersionDialog(Context mContext, String content, final CommonSetActivity
            .VersionCallback callback) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout.LayoutParams(Utils.getWindowWidth(mContext) -
                padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);    //高度自适应

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete1, null);

        // The version text goes into the view with id tv_pay_alipay in dialog_delete1; the layout
        // must declare that id.
        TextView tvMsg = (TextView) mView.findViewById(R.id.tv_pay_alipay);
        tvMsg.setText(content);
        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) mView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // update() runs only from tv_sure, after the dialog is asked to close; cancelling
                // or touching outside skips it.
                dialog.dismiss();
                callback.update();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }

    /**
     * 检测升级（仅显示信息）
     *
     * @param mContext  上下文对象
     * @param content1  版本信息
     * @param callback1 监听事件
     * @return 返回Dialog对象
     */
    public static Dialog createVersionDialog1(Context mContext, String content1, final CommonSetActivity
            .VersionCallback callback1) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        int padding = Utils.dpToPx(mContext.getResources(), 80);   //dialog距离左右边缘距离
        ViewGroup.LayoutParams pMLayoutParams = new LinearLayout.LayoutParams(Utils.getWindowWidth(mContext) -
                padding,
                LinearLayout.LayoutParams.WRAP_CONTENT);    //高度自适应

        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete1, null);

        TextView tvMsg = (TextView) mView.findViewById(R.id.tv_pay_alipay);
        tvMsg.setText(content1);
        // Uses the same layout and text view as createVersionDialog, but only tv_cancel is wired
        // here, so the dialog just shows content1 and closes on cancel or a touch outside.
        TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(mView, pMLayoutParams);
        return dialog;
    }


}
