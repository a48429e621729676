/*
 * Lets the user pick a lesson type from a tree of up to three levels, shown in three lists that
 * fill in as the user drills down. loadData fills the first level from the service; tapping an
 * item that has children copies them into the next list, and tapping an item without children (or
 * any third-level item) returns it under "LESSON_TYPE" with RESULT_OK and finishes. Each adapter
 * holds the same list object as its matching subjectTypedata field, so handlers change the field
 * in place and then notify that adapter. The adapters must exist before setEvent and loadData run,
 * because both call notifyDataSetChanged on them.
 */
package com.obdadex.wyxunke.mine.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;
import com.obdadex.xunke.controlers.ServiceApi;
import com.obdadex.xunke.models.LessonTypeModel;
import com.obdadex.xunke.results.LessonTypeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择科目
 */
@ContentView(R.layout.activity_subject_choose)
public class ChooseSubjectActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_back_sc)
    private ImageView mBack;
    @InjectView(R.id.tv_conform_sc)
    private TextView mConform;
    private SubjectSelectAdapter ssAdapter;
    private SubjectSelectAdapter1 ssAdapter1;
    private SubjectSelectAdapter2 ssAdapter2;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    /**
     * Read from the launching intent's "Position" extra; getStringExtra gives null when the extra
     * is absent.
     */
    private String position;
    List<String> strs = new ArrayList<>();
    List<String> strs1 = new ArrayList<>();
    List<String> strs2 = new ArrayList<>();

    @InjectView(R.id.list1)
    private ListView lv1;
    @InjectView(R.id.list2)
    private ListView lv2;
    @InjectView(R.id.list3)
    private ListView lv3;


    /**
     * The three tree levels. They are only cleared and refilled, never reassigned, because each
     * adapter keeps a reference to the list it was built with, and a new list would not be seen.
     */
    private ArrayList<LessonTypeItem> subjectTypedata1 = new ArrayList<LessonTypeItem>();
    private ArrayList<LessonTypeItem> subjectTypedata2 = new ArrayList<LessonTypeItem>();
    private ArrayList<LessonTypeItem> subjectTypedata3 = new ArrayList<LessonTypeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        position = intent.getStringExtra("Position");
        // With no extra this logs "null...".
        Log.i("Position", position + "...");
        // Adapters are created first so the click handlers and the load callback never see a null
        // adapter.
        initListView1();
        initListView2();
        initListView3();
        setEvent();

        mBack.setOnClickListener(this);
        mConform.setOnClickListener(this);

        loadData();
    }

    private void initListView1() {
        // The null check makes a repeated call a no-op instead of swapping in a new adapter.
        if (ssAdapter == null) {
            ssAdapter = new SubjectSelectAdapter(ChooseSubjectActivity.this, subjectTypedata1);
            lv1.setAdapter(ssAdapter);
        }
    }

    private void initListView2() {
        if (ssAdapter1 == null) {
            ssAdapter1 = new SubjectSelectAdapter1(ChooseSubjectActivity.this, subjectTypedata2);
            lv2.setAdapter(ssAdapter1);
        }
    }

    private void initListView3() {
        if (ssAdapter2 == null) {
            ssAdapter2 = new SubjectSelectAdapter2(ChooseSubjectActivity.this,
                    subjectTypedata3);
            lv3.setAdapter(ssAdapter2);
        } else {
            ssAdapter2.notifyDataSetChanged();
        }
        // Divider height and scroll bar settings for the second and third lists are applied on
        // every call, whichever branch ran.
        lv2.setDividerHeight(2);
        lv2.setVerticalScrollBarEnabled(false);
        lv3.setDividerHeight(2);
        lv3.setVerticalScrollBarEnabled(false);
    }

    public void setEvent() {
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An item with children fills the second list and empties the third, so
                // third-level entries from an earlier choice do not linger. Example: tap A, tap
                // its child B1 to fill the third list, then tap C; the second list shows C's
                // children and the third is empty.
                if (subjectTypedata1.get(position).getChild() != null) {
                    subjectTypedata2.clear();
                    subjectTypedata2.addAll(subjectTypedata1.get(position).getChild());
                    ssAdapter1.notifyDataSetChanged();

                    subjectTypedata3.clear();
                    ssAdapter2.notifyDataSetChanged();

                } else {
                    // A first-level item without children is returned directly. The cast throws
                    // ClassCastException unless LessonTypeItem is Serializable.
                    Intent intent = new Intent();
                    intent.putExtra("LESSON_TYPE", (Serializable) subjectTypedata1.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same test as the first list but inverted: a null child list marks a leaf to
                // return.
                if (subjectTypedata2.get(position).getChild() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("LESSON_TYPE", (Serializable) subjectTypedata2.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Only the third list changes; the second keeps its current items.
                    subjectTypedata3.clear();
                    subjectTypedata3.addAll(subjectTypedata2.get(position).getChild());
                    ssAdapter2.notifyDataSetChanged();
                }

            }
        });

        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Third-level items are always returned, whether or not they have children.
                Intent intent = new Intent();
                intent.putExtra("LESSON_TYPE", (Serializable) subjectTypedata3.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private class SubjectSelectAdapter extends BaseAdapter {
        public ArrayList<LessonTypeItem> data;

        public SubjectSelectAdapter(Context context, ArrayList<LessonTypeItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * These view fields are shared by every getView call and end up holding the row bound
         * last.
         */
        private TextView mTextview;
        private ImageView mImageView;
        private LinearLayout mLL;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused; a layout is inflated only when none is passed in.
            if (v == null) {
                v = View.inflate(ChooseSubjectActivity.this, R.layout.list_select1, null);
            }
            mTextview = (TextView) v.findViewById(R.id.tv_text_ls);
            mImageView = (ImageView) v.findViewById(R.id.iv_image_ls);
            mLL = (LinearLayout) v.findViewById(R.id.ll_ls);
            // setContent runs for every row, new or recycled, so the text and image always match
            // the current item.
            setContent(mTextview, mImageView, data.get(position).getSubject_name());
            return v;
        }

        public void setContent(TextView mTextview, ImageView mImageView, String str) {
            mTextview.setText(str);
            // Names are matched exactly and must not be null. A name outside this set shows no
            // image.
            if (str.equals("舞蹈")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_wudao));
            } else if (str.equals("音乐")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_yinyue));
            } else if (str.equals("美术")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_meishu));
            } else if (str.equals("综合")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_zonghe));
            } else if (str.equals("语种")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_yuzhong));
            } else if (str.equals("棋牌")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_qipai));
            } else if (str.equals("运动")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_yundong));
            } else if (str.equals("学科")) {
                mImageView.setImageDrawable(getResources().getDrawable(R.drawable.flag_xueke));
            } else {
                // The image is cleared because rows are recycled; without this a reused row would
                // keep the icon of the item it showed before.
                mImageView.setImageDrawable(null);
            }
        }
    }

    private class SubjectSelectAdapter1 extends BaseAdapter {
        public ArrayList<LessonTypeItem> data;

        public SubjectSelectAdapter1(Context context, ArrayList<LessonTypeItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // The second and third adapters use the same layout and bind only the subject
                // name.
                v = View.inflate(ChooseSubjectActivity.this, R.layout.list_select2, null);
            }
            TextView mTextView = (TextView) v.findViewById(R.id.text_sc2);
            mTextView.setText(data.get(position).getSubject_name());
            return v;
        }
    }

    private class SubjectSelectAdapter2 extends BaseAdapter {

        public ArrayList<LessonTypeItem> data;

        public SubjectSelectAdapter2(Context context, ArrayList<LessonTypeItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Same binding as the second-level adapter, on its own data list.
                v = View.inflate(ChooseSubjectActivity.this, R.layout.list_select2, null);
            }
            TextView mTextView = (TextView) v.findViewById(R.id.text_sc2);
            mTextView.setText(data.get(position).getSubject_name());
            return v;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_sc:
                // Finishing here sets no result, so the caller receives the default canceled
                // result.
                finish();
                break;
        }
    }

    public void loadData() {
        // The dialog is dismissed in both success and failure, so it closes whether or not the
        // request works.
        showLoadDialog("正在加载数据");
        ServiceApi.getConnection().loadSubjectType(0, new Callback<LessonTypeModel>() {
            // Retrofit 1 delivers this callback on the Android main thread, where adapter
            // notifications must run.
            @Override
            public void success(LessonTypeModel result, Response response) {
                dismissLoadDialog();
                // Only a ret of 1 replaces the first level; any other value leaves the current
                // list and shows no message.
                if (result.getRet() == 1) {
                    subjectTypedata1.clear();
                    subjectTypedata1.addAll(result.getData());
                    ssAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the lists stay as they were, empty on first load, and nothing else is
                // shown.
                dismissLoadDialog();
            }
        });
    }
}
