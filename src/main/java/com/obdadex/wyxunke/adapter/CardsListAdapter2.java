/*
 * Lists bank card results by bank name in the same row layout the address list uses, with the
 * second text line hidden. In edit mode each row shows a selection image that follows the item's
 * isSelect flag, and the right arrow is hidden. Otherwise the arrow shows and the selection image
 * is gone. setEdit only stores the flag, so the caller must call notifyDataSetChanged for rows to
 * change.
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
import com.obdadex.xunke.results.AddbankcardResult;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CardsListAdapter2 extends BaseAdapter {

	Context context;
	ArrayList<AddbankcardResult> lists;
	LayoutInflater layoutInflater;

	public CardsListAdapter2(Context context, ArrayList<AddbankcardResult> datalists) {
		this.context = context;
		lists = datalists;
		layoutInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Defaults to false, so the adapter starts in browse mode.
	 */
	private boolean isEdit;

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean getEdit() {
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
		Holder mHolder;
		if (convertView == null) {
			// This Holder does not look up the default marker view that the shared layout also
			// contains.
			convertView = layoutInflater.inflate(R.layout.listitem_subject, null);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		if (isEdit) {
			mHolder.mIsSelected.setVisibility(View.VISIBLE);
		} else {
			mHolder.mIsSelected.setVisibility(View.GONE);
		}

		// INVISIBLE keeps the arrow's layout space in edit mode, unlike GONE.
		if (isEdit) {
			if (lists.get(position).isSelect()) {
				mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.press));
			} else {
				mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.unpress));
			}
			mHolder.mRight.setVisibility(View.INVISIBLE);
		}
		else{
			mHolder.mRight.setVisibility(View.VISIBLE);
		}
		mHolder.mTitle.setText(lists.get(position).getBank_name());
		// Hidden on every bind, since these rows have no second line of text.
		mHolder.mContent.setVisibility(View.GONE);
		return convertView;
	}

	private class Holder {
		private ImageView mIsSelected,mRight;
		private TextView mTitle,mContent;
		public Holder(View v) {
			mIsSelected = (ImageView) v.findViewById(R.id.iv_select_sub);
			mTitle = (TextView) v.findViewById(R.id.tv_title_sub);
			mContent = (TextView) v.findViewById(R.id.tv_content_sub);
			mRight = (ImageView) v.findViewById(R.id.iv_toright_sub);
		}
	}
}
