/*
 * Binds a list of address results to recycled list rows. Each row shows a name, a full address, an
 * optional default marker and, in edit mode, a selection image. getView reuses rows through a
 * Holder stored in the view tag and reads the edit flag on every bind. Because setEdit only stores
 * the flag, the caller must refresh the list for a mode change to show. getContent returns the
 * same list the adapter draws, so edits made through it appear on the next redraw.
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
import com.obdadex.xunke.results.AddressResult;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AddressListAdapter extends BaseAdapter {

	Context context;
	ArrayList<AddressResult> lists;
	LayoutInflater layoutInflater;

	public AddressListAdapter(Context context, ArrayList<AddressResult> datalists) {
		this.context = context;
		lists = datalists;
		layoutInflater = LayoutInflater.from(this.context);
	}

	/**
	 * Defaults to false, so rows start without the selection image.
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

	public ArrayList<AddressResult> getContent() {
		return lists;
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
			// The row is inflated with a null parent, so layout params on the row's root are not
			// applied. The lint warning for this is suppressed on the class.
			convertView = layoutInflater.inflate(R.layout.listitem_subject, null);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the other
		// mode's state.
		if (isEdit) {
			mHolder.mIsSelected.setVisibility(View.VISIBLE);
		} else {
			mHolder.mIsSelected.setVisibility(View.GONE);
		}

		// Outside edit mode the image is left as it was, since it is hidden anyway.
		if (isEdit) {
			if (lists.get(position).isSelect()) {
				mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.press));
			} else {
				mHolder.mIsSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.unpress));
			}
		}
		mHolder.mTitle.setText(lists.get(position).getName());
		mHolder.mContent.setText(lists.get(position).getFull_address());
		// The arrow is hidden on every bind. The default marker is reset to hidden before the
		// check, so a recycled row does not keep it.
		mHolder.mRight.setVisibility(View.INVISIBLE);
		mHolder.mDefault.setVisibility(View.GONE);
		// Only "0" and "1" are handled, and any other value leaves the marker hidden. A null value
		// throws here.
		if (lists.get(position).getIs_default().equals("0")){
			mHolder.mDefault.setVisibility(View.GONE);
		}else if (lists.get(position).getIs_default().equals("1")){
			mHolder.mDefault.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class Holder {
		private ImageView mIsSelected,mRight;
		private TextView mTitle,mContent,mDefault;
		public Holder(View v) {
			mIsSelected = (ImageView) v.findViewById(R.id.iv_select_sub);
			mTitle = (TextView) v.findViewById(R.id.tv_title_sub);
			mContent = (TextView) v.findViewById(R.id.tv_content_sub);
			mRight = (ImageView) v.findViewById(R.id.iv_toright_sub);
			mDefault = (TextView) v.findViewById(R.id.tv_default);
		}
	}

}
