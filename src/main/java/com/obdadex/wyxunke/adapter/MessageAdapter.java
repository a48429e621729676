/*
 * Lists MessageItemModel entries, each with its content and creation time, plus an optional pick
 * mark per row. An edit flag switches every row between plain display and a selection mode in
 * which the mark shows each model's isSelect value. setEdit stores the flag and has the list
 * rebind all visible rows so the change shows at once. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.obdadex.wyxunke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	Context context;
	ArrayList<MessageItemModel> lists;
	LayoutInflater layoutInflater;
	private boolean isEdit=false;

	
	public MessageAdapter(Context context, ArrayList<MessageItemModel> lists) {
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// Without this notification, the visible rows would keep their old mark visibility until
		// they were scrolled and bound again.
		notifyDataSetChanged();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem_message,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mContent.setText(lists.get(position).getContent());
        viewHolder.mTime.setText(lists.get(position).getCreate_time());
        // Status 1 paints the time red_l and status 0 paints it textcolor. Only these two values
        // set a colour, so for any other status a reused row keeps the colour it already had.
        if(lists.get(position).getStatus()==1){
        	viewHolder.mTime.setTextColor(context.getResources().getColor(R.color.red_l));
        }else if(lists.get(position).getStatus()==0){
        	viewHolder.mTime.setTextColor(context.getResources().getColor(R.color.textcolor));
        }
        // Every row shows the same flag icon, whatever its status.
        viewHolder.mFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.flag_messblack_laba));
        // In edit mode the mark shows picked or unpicked from the model; outside edit mode the
        // mark is GONE and takes no space.
        if (isEdit) {
            viewHolder.mCheck.setVisibility(View.VISIBLE);
            if (lists.get(position).isSelect()) {
                viewHolder.mCheck.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.flag_picked));
            } else {
                viewHolder.mCheck.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.flag_unpicked));
            }
        } else {
            viewHolder.mCheck.setVisibility(View.GONE);
        }
        return convertView;
    }
	
	public class ViewHolder{
		private ImageView mCheck;
		private TextView mTime;
		private TextView mContent;
		private ImageView mFlag;
		
		public ViewHolder(View v){
			mCheck = (ImageView) v.findViewById(R.id.iv_pick_lm);
			mTime = (TextView) v.findViewById(R.id.tv_time_lm);
			mContent = (TextView) v.findViewById(R.id.tv_content_lm);
			mFlag = (ImageView) v.findViewById(R.id.iv_icon_lm);
		}
	}

}
