/*
 * Binds a caller-owned list of subject results to rows of the listitem_subject layout, one row per
 * element, with the item id equal to its position. Rows are recycled through a Holder kept as the
 * view tag. An edit flag set by the caller decides for each row whether a selection icon or the
 * right-hand arrow is shown.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;

@SuppressLint("InflateParams") 
public class SubjectListAdapter2 extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up in getCount
	 * and getView.
	 */
	ArrayList<SubjectDetailResult> lists;
	Context context;
	LayoutInflater layoutInflater;
	/**
	 * Read on every getView call, so a change made through setEdit shows only in rows bound after
	 * it.
	 */
	private boolean isEdit;	
	
	public SubjectListAdapter2(Context context,ArrayList<SubjectDetailResult> lists){
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(context);
	}
	public void setEdit(boolean isEdit){
		this.isEdit = isEdit;
	}
	public boolean getEdit(){
		return isEdit;
	}
    @Override  
    public int getCount() {  
        return lists.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        return lists.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	// A new row is inflated and its four child views are looked up once; a recycled row reuses
    	// the Holder saved in its tag.
    	Holder mHolder = null;
    	if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_subject, null);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
    	if(isEdit){
    		mHolder.mIsSelected.setVisibility(View.VISIBLE);
    	}else{
    		mHolder.mIsSelected.setVisibility(View.GONE);
    	} 
    	if(isEdit){
    		// In edit mode the icon follows each element's own isSelect flag; for example, a
    		// selected subject gets the press drawable. The arrow is made INVISIBLE, so the row
    		// keeps its width.
    		if(lists.get(position).isSelect()){
    			mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.press));
    		}else{
    			mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.unpress));
    		}
    		mHolder.mRight.setVisibility(View.INVISIBLE);
    	}else{
    		mHolder.mRight.setVisibility(View.VISIBLE);
    	}
    	mHolder.mTitle.setText(lists.get(position).getSubject_name());
    	// The content line is hidden in every row, so only the subject name is shown.
    	mHolder.mContent.setVisibility(View.GONE);
        return convertView;  
    }  
    private class Holder {
    	// 左侧第一个按钮
    	private ImageView mIsSelected;
    	// 内容标题
    	private TextView mTitle;
    	// 内容
    	private TextView mContent;
    	// 右侧第一个按钮
    	private ImageView mRight;

		public Holder(View v) {
    		
            mIsSelected = (ImageView) v.findViewById(R.id.iv_select_sub);
			mTitle = (TextView) v.findViewById(R.id.tv_title_sub);
			mContent = (TextView) v.findViewById(R.id.tv_content_sub);
			mRight = (ImageView) v.findViewById(R.id.iv_toright_sub);

		}

	} 
}
