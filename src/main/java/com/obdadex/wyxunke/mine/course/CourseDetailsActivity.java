/*
 * Shows one course passed in the "DATA" extra, along with its order list, and lets the user cancel
 * the course. onCreate fills the header from the course and the current user's avatar, then calls
 * loadData, which fetches the orders for the course id. The same list object is shared with
 * CourseFinshInfoAdapter, and the no-data views are toggled to match it. Tapping an order opens
 * PredictDetailsActivity, and an OK result there reloads the orders. Cancelling shows a
 * confirmation dialog whose callback runs deletecourse; on success this returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.obdadex.wyxunke.mine.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.adapter.CourseFinshInfoAdapter;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.wyxunke.teacher.basic.BaseApplication;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.CourseItemModel;
import com.obdadex.xunke.models.DeleteCourseModel;
import com.obdadex.xunke.models.OrderItemModel;
import com.obdadex.xunke.models.OrderListModel;
import com.obdadex.xunke.ui.widgets.DialogWidget;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_course_details)
public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers must put a CourseItemModel under this key, because onCreate reads it without checks.
     */
    public static final String KEY_DATA = "DATA";
    @InjectView(R.id.iv_back_cd)
    private ImageView mBack;

    @InjectView(R.id.iv_message_cd)
    private ImageView mMessage;

    @InjectView(R.id.iv_photo_cd)
    private ImageView mPhoto;

    @InjectView(R.id.tv_subject_cd)
    private TextView mSubject;  //科目

    @InjectView(R.id.tv_time_cd)
    private TextView mTime;

    @InjectView(R.id.tv_distubetime_cd)
    private TextView mDistubeTime;

    @InjectView(R.id.tv_address_cd)
    private TextView mAdress;

    @InjectView(R.id.tv_content_cd)
    private TextView mContent;

    @InjectView(R.id.listview_cd)
    private ListView mlistview;
    private CourseFinshInfoAdapter mCourseFinshInfoAdapter;
    /**
     * The page stays at 1 and nothing changes it, so each load asks for the same single page.
     */
    private int page = 1;
    @InjectView(R.id.rll_nodata_view)
    private RelativeLayout rllNodataView;

    @InjectView(R.id.bt_cancle)
    private Button tvCancel;

    @InjectView(R.id.tv_no_data)
    private TextView tvNoDataView;

    /**
     * Set once in onCreate, before loadData and initCourseInfo, which both read it.
     */
    private CourseItemModel mCourseItemModel;

    /**
     * This list is shared by reference with mCourseFinshInfoAdapter and is replaced in place on
     * each successful load.
     */
    private ArrayList<OrderItemModel> orderList = new ArrayList<OrderItemModel>();
    private String State;
    /**
     * Stored in a field so dismissDialog can close it from either network callback.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent has no extras, and calling get on it then
        // throws, so a missing "DATA" extra fails at this point.
        mCourseItemModel = (CourseItemModel) getIntent().getExtras().get(KEY_DATA);

        mBack.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mCourseFinshInfoAdapter = new CourseFinshInfoAdapter(this, orderList);
        mlistview.setAdapter(mCourseFinshInfoAdapter);
        // Hidden until the first reply arrives, so an empty result is not shown as "no data" while
        // the request is pending.
        rllNodataView.setVisibility(View.GONE);
        loadData();
        initCourseInfo();
        setEvent();
    }

    /**
     * 初始化数据
     */
    private void initCourseInfo() {

        // The photo comes from the logged-in user's data, not from the course item, and falls back
        // to a bundled image when the avatar URL is empty.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getUserData().getAvatar_small())) {
            DownLoadManager.getInstance(this).getFinalCircleBitmap().display(mPhoto, BaseApplication.getInstance().getUserData().getAvatar_small());
        } else {
            mPhoto.setImageResource(R.drawable.photography);
        }

        mSubject.setText(mCourseItemModel.getCourse_title());
        mTime.setText(mCourseItemModel.getStart_date());
        mDistubeTime.setText(mCourseItemModel.getCreate_time());
        mAdress.setText(mCourseItemModel.getFull_address());
    }

    public void setEvent() {

        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent toPreDetail = new Intent(CourseDetailsActivity.this, PredictDetailsActivity.class);
                // The position indexes orderList directly, which relies on the list having no
                // header rows that would shift positions.
                toPreDetail.putExtra("ORDER_ID", orderList.get(position).getOrders_id());
                // Request code 200 is not checked later, since onActivityResult reacts to any
                // RESULT_OK.
                startActivityForResult(toPreDetail, 200);
            }
        });

        // The dialog receives mCancelCourseCallback, whose sureDelete calls deletecourse.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消课程

                DialogWidget.createDeleteCourseDialog(getActivity(), mCancelCourseCallback).show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_cd:
                finish();
                break;
            case R.id.iv_message_cd:
                Toast.makeText(getApplicationContext(), "有消息", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public void loadData() {
        // Each call requests page 1, "desc" and 100 for this course id, and the reply is handled
        // asynchronously.
        ServiceApi.getConnection().Showlistorders(BaseApplication.getInstance().getLoginData().getToken(), page, "desc", 100, mCourseItemModel.getCourse_id(), new Callback<OrderListModel>() {
            @Override
            public void success(OrderListModel model, Response response) {
                // ret 0 only shows the server message and leaves the list and no-data views as
                // they were. Any other ret is handled as a success.
                if (model.getRet() == 0) {
                    Toast.makeText(CourseDetailsActivity.this, model.getMsg(), 100).show();
                } else {
                    // Null data keeps the previous rows, and the visibility check below then
                    // reflects those rows.
                    if (model.getData() != null) {
                        orderList.clear();
                        orderList.addAll(model.getData());
                        mCourseFinshInfoAdapter.notifyDataSetChanged();
                    }
                    // For example, 3 orders hide both no-data views, while 0 orders show both.
                    if (orderList.size() > 0) {
                        tvNoDataView.setVisibility(View.GONE);
                        rllNodataView.setVisibility(View.GONE);
                    } else {
                        tvNoDataView.setVisibility(View.VISIBLE);
                        rllNodataView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(CourseDetailsActivity.this, "网络异常，请检查", 100).show();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, an order screen that returns OK leads to a fresh request that replaces the
        // rows.
        if (resultCode == Activity.RESULT_OK) {
            //刷新列表
            loadData();
        }
    }


    /**
     * Implemented by mCancelCourseCallback and handed to DialogWidget.createDeleteCourseDialog.
     */
    public interface CancelCourseCallback {
        void sureDelete();
    }

    private CancelCourseCallback mCancelCourseCallback = new CancelCourseCallback() {
        @Override
        public void sureDelete() {
            deletecourse();
        }
    };

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Checks for null and for showing, so a dialog that was never created or is already closed
        // is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 取消课程
     */
    public void deletecourse() {
        // The progress dialog is stored in dialog so both callbacks can close it through
        // dismissDialog.
        dialog = DialogWidget.createDialog(this, "", "正在取消课程");
        dialog.show();
        // The course id comes from the model received in onCreate, and the reply is handled
        // asynchronously.
        ServiceApi.getConnection().Deletecourse(BaseApplication.getInstance().getLoginData().getToken(), mCourseItemModel.getCourse_id(), new
                Callback<DeleteCourseModel>() {
                    @Override
                    public void success(DeleteCourseModel model, Response response) {
                        dismissDialog();
                        if (model.getRet() == 1) {
                            // RESULT_OK reaches the list fragment that started this screen with
                            // code 500, and that fragment then refreshes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        // The server message is shown whatever ret is, so it also appears after
                        // finish on success.
                        Toast.makeText(CourseDetailsActivity.this.getActivity(), model.getMsg(), 100).show();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissDialog();
                        // On network failure the screen stays open, and the user can try the
                        // cancel again.
                        Toast.makeText(CourseDetailsActivity.this.getActivity(), "网络异常，请检查", 100).show();
                    }
                });
    }

}
