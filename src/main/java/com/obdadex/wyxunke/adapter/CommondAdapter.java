/*
 * Shows student comments, each with a score, date, text, up to five photos and, when present, a
 * reply. getView recycles rows through a ViewHolder, then init rebinds every field. setStar draws
 * the score as five star images, and setImageData fills the photo slots through the download
 * manager's circular bitmap display. Rows without a reply offer a reply button that opens the
 * reply screen for that comment through startActivityForResult, so the result returns to the
 * hosting activity. The context passed in must be an Activity.
 */
package com.obdadex.wyxunke.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdadex.wyxunke.mine.course.ReplyCommondActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.xunke.controlers.DownLoadManager;
import com.obdadex.xunke.models.AppraiseImageItem;
import com.obdadex.xunke.models.CommentItemModel;

import java.util.ArrayList;

public class CommondAdapter extends BaseAdapter {

	Activity context;
	ArrayList<CommentItemModel> lists;
	LayoutInflater layoutInflater;
	View v;

	public CommondAdapter(Context context, ArrayList<CommentItemModel> lists) {
		// The cast throws ClassCastException for a non-Activity context. An Activity is needed to
		// call startActivityForResult.
		this.context = (Activity) context;
		this.lists = lists;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int i) {
		return lists.get(i);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_commond, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		init(holder, position);
		return convertView;

	}

	/**
	 * Called from getView on each bind. It sets every field it touches, so a recycled row shows
	 * nothing from its previous comment.
	 */
	public void init(ViewHolder holder, final int position) {

		// A new listener is set on each bind. It reads the comment from the clicked view's tag
		// (set below), not from a captured position, so it acts on whatever item the row currently
		// shows.
		holder.mReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentItemModel data = (CommentItemModel) v.getTag();
				Intent toReply = new Intent(context, ReplyCommondActivity.class);
				// The model can be passed as an extra only because it is Serializable or
				// Parcelable.
				toReply.putExtra("DATA", data);
				// Request code 100 is what the host activity's onActivityResult receives for this
				// reply flow.
				context.startActivityForResult(toReply, 100);
			}
		});
		holder.mStuName.setText(lists.get(position).getAppraise().getReal_name());
		// The score string is shown here as text and also drives the star images through setStar.
		holder.mLevel.setText(lists.get(position).getAppraise().getScore());
		holder.mTimeCommond.setText(lists.get(position).getAppraise().getDate_added());
		holder.mContentCommond.setText(lists.get(position).getAppraise().getContent());
		holder.mReply.setTag(lists.get(position));
		// A null reply means none yet, so the reply box is hidden and the button offered.
		// Otherwise the button is hidden and the reply text and time are filled in.
		if (lists.get(position).getReply() == null) {
			holder.mReplyLL.setVisibility(View.GONE);
			holder.mReply.setVisibility(View.VISIBLE);
		} else {
			holder.mReplyLL.setVisibility(View.VISIBLE);
			holder.mReply.setVisibility(View.GONE);
			holder.mContentReply.setText(lists.get(position).getReply().getContent());
			holder.mTimeReply.setText(lists.get(position).getReply().getDate_added());
		}

		// The score must be non-null here, or setStar throws.
		setStar(holder, lists.get(position).getAppraise().getScore());
		setImageData(holder, lists.get(position).getAppraise().getImages());

	}

	/**
	 * The score is matched as an exact string from "0.0" to "5.0", so "4" or "4.5" match nothing.
	 * For example, "3.0" gives stars 0 to 2 yellow and 3 to 4 gray. level must be non-null, since
	 * equals runs before the emptiness check. The stars are shown first, since a reused row may
	 * have hidden them; an empty value hides all five. Any other value leaves their images as they
	 * were.
	 */
	public void setStar(ViewHolder holder, String level) {
		for (int i = 0; i < 5; i++) {
			holder.mStar[i].setVisibility(View.VISIBLE);
		}
		if (level.equals("0.0")) {
			for (int i = 0; i < 5; i++) {
				holder.mStar[i].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
			}
		} else if (level.equals("5.0")) {
			for (int i = 0; i < 5; i++) {
				holder.mStar[i].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			}
		} else if (level.equals("1.0")) {
			holder.mStar[0].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			for (int i = 1; i < 5; i++) {
				holder.mStar[i].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
			}
		} else if (level.equals("4.0")) {
			for (int i = 0; i < 4; i++) {
				holder.mStar[i].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			}
			holder.mStar[4].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
		} else if (level.equals("2.0")) {
			holder.mStar[0].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			holder.mStar[1].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			holder.mStar[2].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
			holder.mStar[3].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
			holder.mStar[4].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
		} else if (level.equals("3.0")) {
			holder.mStar[0].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			holder.mStar[1].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			holder.mStar[2].setImageDrawable(context.getResources().getDrawable(R.drawable.star_yellow));
			holder.mStar[3].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
			holder.mStar[4].setImageDrawable(context.getResources().getDrawable(R.drawable.star_gray));
		} else {
			if(TextUtils.isEmpty(level)){
				for (int i = 0; i < 5; i++) {
					holder.mStar[i].setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Fills the row's photo slots, in order, from imgs.
	 */
	public void setImageData(ViewHolder holder, ArrayList<AppraiseImageItem> imgs) {
		// Every slot is first reset to hidden with the placeholder image, so a recycled row shows
		// no old photos, and a null or empty imgs leaves them that way.
		for (int i = 0; i < holder.imageViews.size(); i++) {
			holder.imageViews.get(i).setVisibility(View.INVISIBLE);
			holder.imageViews.get(i).setImageResource(R.drawable.photography);
		}
		if (imgs != null && imgs.size() != 0) {
			// For example, with 2 images, slots 0 and 1 become visible and load URLs 0 and 1,
			// while slots 2 to 4 stay hidden. Any image past the fifth is ignored.
			for (int i = 0; i < holder.imageViews.size(); i++) {
				if (i < imgs.size()) {
					holder.imageViews.get(i).setVisibility(View.VISIBLE);
					DownLoadManager.getInstance(context).getFinalCircleBitmap().display(holder.imageViews.get(i),
							imgs.get(i).getImage_url());
				} else {
					holder.imageViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Holds the row's views, looked up once when the row is inflated and reused on every later
	 * bind.
	 */
	private class ViewHolder {
		TextView mStuName, mLevel, mTimeCommond, mTimeReply, mReply, mContentCommond, mContentReply;
		/**
		 * Index order follows the star1 to star5 ids, which setStar relies on when it colors the
		 * first n stars yellow.
		 */
		ImageView[] mStar = new ImageView[5];
		ImageView mPhoto1, mPhoto2, mPhoto3, mPhoto4, mPhoto5, mStar1, mStar2, mStar3, mStar4, mStar5;
		LinearLayout mReplyLL;
		String stuName, level, isReplyed, timeCommond, timeReply, contentCommond, contentReply;
		/**
		 * Order matters: index i in this list is the slot for image i in setImageData.
		 */
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

		public ViewHolder(View v) {
			mStuName = (TextView) v.findViewById(R.id.tv_stuname_commond);
			mLevel = (TextView) v.findViewById(R.id.tv_level_commond);
			mTimeCommond = (TextView) v.findViewById(R.id.time_commond_commond);
			mTimeReply = (TextView) v.findViewById(R.id.time_reply_commond);
			mReply = (TextView) v.findViewById(R.id.tv_reply_commond);
			mContentCommond = (TextView) v.findViewById(R.id.tv_commond_commond);
			mContentReply = (TextView) v.findViewById(R.id.content_reply_commond);

			mReplyLL = (LinearLayout) v.findViewById(R.id.ll_reply_commond);

			mStar[0] = (ImageView) v.findViewById(R.id.iv_star1_commond);
			mStar[1] = (ImageView) v.findViewById(R.id.iv_star2_commond);
			mStar[2] = (ImageView) v.findViewById(R.id.iv_star3_commond);
			mStar[3] = (ImageView) v.findViewById(R.id.iv_star4_commond);
			mStar[4] = (ImageView) v.findViewById(R.id.iv_star5_commond);

			// These go into imageViews in this same order below.
			mPhoto1 = (ImageView) v.findViewById(R.id.photo1_commond);
			mPhoto2 = (ImageView) v.findViewById(R.id.photo2_commond);
			mPhoto3 = (ImageView) v.findViewById(R.id.photo3_commond);
			mPhoto4 = (ImageView) v.findViewById(R.id.photo4_commond);
			mPhoto5 = (ImageView) v.findViewById(R.id.photo5_commond);
			imageViews.add(mPhoto1);
			imageViews.add(mPhoto2);
			imageViews.add(mPhoto3);
			imageViews.add(mPhoto4);
			imageViews.add(mPhoto5);

		}

	}

}
