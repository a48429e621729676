/*
 * Renders bank card models as styled rows. Each row shows the card number and, for a recognized
 * bank name, that name with a matching flag icon and row background. setEdit shows or hides a
 * per-row check image, and entering edit mode first clears every model's selection before
 * redrawing, so each edit session starts with nothing picked. Rows are recycled through a
 * ViewHolder kept in the view tag, and the check image and number are reassigned on every bind.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.CardItemModel;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CardsListAdapter extends BaseAdapter {

	Context context;
	ArrayList<CardItemModel> lists;
	LayoutInflater layoutInflater;

	public CardsListAdapter(Context context, ArrayList<CardItemModel> datalists) {
		this.context = context;
		lists = datalists;
		layoutInflater = LayoutInflater.from(this.context);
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

	/**
	 * Starts false, so no check images show until setEdit(true).
	 */
	private boolean isEdit = false;

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// Only entering edit mode clears selections. Leaving it keeps them, so the caller can
		// still read which cards were picked.
		if (this.isEdit)
			for (CardItemModel model : lists) {
				model.setSelect(false);
			}
		// Redraws every row so the check image's visibility changes at once.
		notifyDataSetChanged();
	}

	public boolean getEditState() {
		return isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_card_info, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (isEdit) {
			viewHolder.check.setVisibility(View.VISIBLE);
			if (lists.get(position).isSelect()) {
				viewHolder.check.setImageDrawable(context.getResources().getDrawable(R.drawable.press));
			} else {
				viewHolder.check.setImageDrawable(context.getResources().getDrawable(R.drawable.unpress));
			}
		} else {
			// While hidden, the check image is also reset to the unselected picture.
			viewHolder.check.setVisibility(View.GONE);
			viewHolder.check.setImageDrawable(context.getResources().getDrawable(R.drawable.unpress));
		}


		viewHolder.tv_num.setText(lists.get(position).getBank_card());
		// The bank name is matched exactly against a fixed set of names, and the first branch
		// accepts two spellings. A name matching none leaves the name text, flag and background as
		// the recycled row (or the fresh layout) had them. A null name throws.
		if (lists.get(position).getBank_name().equals("招商银行")||lists.get(position).getBank_name().equals("\u00f7\u2013\u03c0\u02d9\u2019\u2013\u2026\u00c3\u201c\u00af\u2013\u2013")) {
			viewHolder.tv_name.setText(lists.get(position).getBank_name());
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flag_zhaoshang));
			viewHolder.ll.setBackgroundResource(R.drawable.zhaoshangz_back);
		} else if (lists.get(position).getBank_name().equals("中国农业银行")) {
			viewHolder.tv_name.setText(lists.get(position).getBank_name());
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flag_nongye));
			viewHolder.ll.setBackgroundResource(R.drawable.nongye_back);
		} else if (lists.get(position).getBank_name().equals("中国工商银行")) {
			viewHolder.tv_name.setText(lists.get(position).getBank_name());
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flag_gongshang));
			viewHolder.ll.setBackgroundResource(R.drawable.gongshang_back);
		} else if (lists.get(position).getBank_name().equals("中国建设银行")) {
			viewHolder.tv_name.setText(lists.get(position).getBank_name());
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.flag_jianshe));
			viewHolder.ll.setBackgroundResource(R.drawable.jianshe_back);
		}
		return convertView;
	}

	public class ViewHolder {

		/**
		 * check is the edit-mode selection image, iv is the bank flag, and ll is the row container
		 * that takes the bank background.
		 */
		ImageView iv,check;
		TextView tv_name, tv_num;
		LinearLayout ll;

		public ViewHolder(View v) {
			iv = (ImageView) v.findViewById(R.id.iv_flag_ci);
			tv_name = (TextView) v.findViewById(R.id.tv_bankname_ci);
			tv_num = (TextView) v.findViewById(R.id.tv_cardnum_ci);
			ll = (LinearLayout) v.findViewById(R.id.ll_ci);
			check = (ImageView) v.findViewById(R.id.choose_lec);
		}

	}

}
