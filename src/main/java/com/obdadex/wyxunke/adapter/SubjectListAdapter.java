/*
 * Shows subject rows from maps that hold "Title" and "Content" plus the string flags "IsSelected"
 * and "IsEdited", each expected to be "True" or "False". getView keeps the current row in the
 * field v and its children in shared fields, then init fills the texts, shows a select mark only
 * when IsEdited is "True", and attaches listeners. Tapping the mark flips IsSelected in the row's
 * map, and getContent exposes that same list object. Tapping the arrow opens ChooseSubjectActivity
 * for a result.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.mine.subject.ChooseSubjectActivity;
import com.obdadex.wyxunke.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class SubjectListAdapter extends BaseAdapter {
	Context context;
	List<HashMap<String, Object>> lists;
	LayoutInflater layoutInflater;
	View v;
	private TextView mTitle;
	private TextView mContent;
	private ImageView mRight;
	private ImageView mIsSelected;
	private String isSelected;
	private String title;
	private String content;
	private String isEdited;

	public SubjectListAdapter(Context context,
			List<HashMap<String, Object>> lists) {
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so callers see the selection changes made by the
	 * click handler.
	 */
	public List<HashMap<String, Object>> getContent(){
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
		v = convertView;
		if (v == null) {
			v = layoutInflater.inflate(R.layout.listitem_subject, null);
		}
		// findviewbyid must run before init, because init reads the fields that findviewbyid sets.
		findviewbyid();
		init(position);
		return v;
	}

	public void findviewbyid() {
		mIsSelected = (ImageView) v.findViewById(R.id.iv_select_sub);
		mTitle = (TextView) v.findViewById(R.id.tv_title_sub);
		mContent = (TextView) v.findViewById(R.id.tv_content_sub);
		mRight = (ImageView) v.findViewById(R.id.iv_toright_sub);
	}

	public void init(final int position) {
		isSelected = lists.get(position).get("IsSelected").toString();
		title = lists.get(position).get("Title").toString();
		content = lists.get(position).get("Content").toString();
		isEdited = lists.get(position).get("IsEdited").toString();

		mTitle.setText(title);
		mContent.setText(content);

		// Only the exact strings "False" and "True" are handled; any other IsEdited value leaves
		// the mark's visibility as the reused row had it.
		if (isEdited.equals("False")) {
			mIsSelected.setVisibility(View.GONE);
		} else if (isEdited.equals("True")) {
			mIsSelected.setVisibility(View.VISIBLE);
			if (isSelected.equals("True")) {
				mIsSelected.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.press));
			} else if (isSelected.equals("False")) {
				mIsSelected.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.unpress));
			}
		}

		ArrayList<ImageView> rightlist = new ArrayList<ImageView>();
		final ArrayList<ImageView> selectlist = new ArrayList<ImageView>();
		final ArrayList<String> selist = new ArrayList<String>();
		// Each list holds position + 1 references to the current mark or arrow, so get(position)
		// returns the views of the row being bound. Keeping them in a final local list lets the
		// listeners reach this row's views after the next bind overwrites the shared fields.
		for (int i = 0; i <= getItemId(position); i++) {
			rightlist.add(mRight);
			selectlist.add(mIsSelected);
			selist.add(isSelected);
		}
		selectlist.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// toggle based on this row's stored state
				String current = lists.get(position).get("IsSelected").toString();
				// The state is read from the map at click time, not from the isSelected field,
				// because that field holds whichever row was bound last.
				if (current.equals("True")) {
					selectlist.get(position).setImageDrawable(
							context.getResources().getDrawable(
									R.drawable.unpress));
					// The map is updated along with the image, so a later rebind or getContent
					// shows the new choice.
					lists.get(position).put("IsSelected", "False");
				} else if (current.equals("False")) {
					selectlist.get(position).setImageDrawable(
							context.getResources()
									.getDrawable(R.drawable.press));
					lists.get(position).put("IsSelected", "True");
				}
			}
		});
		rightlist.get(position).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast shows "右" followed by the position, for example "右3" for the fourth
				// row.
				Toast.makeText(context, "右" + position, Toast.LENGTH_SHORT)
						.show();
				Intent toChoose = new Intent(context, ChooseSubjectActivity.class);
				// The position travels as a String extra under "Position", and request code 1
				// identifies the result; the context must be an Activity for the cast to succeed.
				toChoose.putExtra("Position", String.valueOf(position));
				((Activity)context).startActivityForResult(toChoose, 1);
			}
		});

	}

}
