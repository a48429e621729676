/*
 * Binds syllabus sessions into swipeable rows that show the subject, start and end times, and the
 * address. Each row's delete button reports its list position to
 * CourseTableActivity.DeleteTableCallback. The adapter keeps the one open SwipeLayout in
 * curSwipeLayout, so opening another row resets the previous one. The isEdit flag is applied to
 * each SwipeLayout only when its holder is created.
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

import com.obdadex.wyxunke.course.CourseTableActivity;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.widget.SwipeLayout;
import com.obdadex.xunke.models.ShowSyllabusItemModel;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CourseTableAdapter extends BaseAdapter {

	Context context;
	ArrayList<ShowSyllabusItemModel> lists;
	LayoutInflater layoutInflater;
	/**
	 * Receives delete requests as list positions. It may be null, in which case delete taps do
	 * nothing.
	 */
	CourseTableActivity.DeleteTableCallback mDeleteTableCallback;
	/**
	 * Read only when a ViewHolder is built, so changing it later does not affect rows that are
	 * already inflated and recycled.
	 */
	public boolean isEdit;
	public CourseTableAdapter(Context context,
			ArrayList<ShowSyllabusItemModel> lists, CourseTableActivity.DeleteTableCallback mDeleteTableCallback,boolean isEdit) {
		this.context = context;
		this.lists = lists;
		layoutInflater = LayoutInflater.from(this.context);
		this.mDeleteTableCallback = mDeleteTableCallback;
		this.isEdit = isEdit;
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
		ViewHolder holder = null;
		// Rows are inflated only when nothing is recycled, and each one caches its holder in the
		// tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.listitem_course_table, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(holder, position);
		return convertView;
	}
	public void setView(ViewHolder mViewHolder,int position) {
		mViewHolder.mSubject.setText(lists.get(position).getSubject_name());
		mViewHolder.mStartTime.setText(lists.get(position).getStart_time());
		mViewHolder.mEndTime.setText(lists.get(position).getEnd_time());
		mViewHolder.mAddress.setText(lists.get(position).getFull_address());

		// The position tag is refreshed on every bind, so a recycled row deletes the entry it
		// currently shows.
		mViewHolder.tvDelete.setTag(position);
		// Numbering starts at 1 and is zero-padded below 10, so position 0 gives "01" and "第1次".
		int num = position + 1;
		if (num < 10) {
			mViewHolder.mTimesNum.setText("0" + num);
		} else {
			mViewHolder.mTimesNum.setText(num+"");
		}
		mViewHolder.mTimes.setText("第" + num + "次");
		// The badge background cycles through five drawables, so number 7 gives 7 % 5 = 2 and uses
		// times_2.
		if (num % 5 == 1) {
			mViewHolder.mTimes_ll.setBackgroundResource(R.drawable.times_1);
		} else if (num % 5 == 2) {
			mViewHolder.mTimes_ll.setBackgroundResource(R.drawable.times_2);
		} else if (num % 5 == 3) {
			mViewHolder.mTimes_ll.setBackgroundResource(R.drawable.times_3);
		} else if (num % 5 == 4) {
			mViewHolder.mTimes_ll.setBackgroundResource(R.drawable.times_4);
		} else if (num % 5 == 0) {
			mViewHolder.mTimes_ll.setBackgroundResource(R.drawable.times_5);
		}
	}

	public class ViewHolder {
		ImageView mCheck;
		TextView mTimes;
		TextView mTimesNum;
		TextView mSubject;
		TextView mStartTime;
		TextView mEndTime;
		TextView mAddress;
		LinearLayout mTimes_ll;
		 TextView tvDelete;
		 SwipeLayout mSwipeLayout;
		public ViewHolder(View view) {
			mCheck = (ImageView) view.findViewById(R.id.check_cpli);
			mTimes_ll = (LinearLayout) view.findViewById(R.id.ll_times_cpli);
			mTimes = (TextView) view.findViewById(R.id.times_cpli);
			mTimesNum = (TextView) view.findViewById(R.id.time_num_cpli);
			mSubject = (TextView) view.findViewById(R.id.subject_cpli);
			mStartTime = (TextView) view.findViewById(R.id.starttime_cpli);
			mEndTime = (TextView) view.findViewById(R.id.endtime_cpli);
			mAddress = (TextView) view.findViewById(R.id.adress_cpli);
			tvDelete = (TextView) view.findViewById(R.id.delete_button);
			mSwipeLayout = (SwipeLayout) view.findViewById(R.id.swiplayout);
			
			// Passes the adapter's edit flag to the row's swipe layout.
			mSwipeLayout.setEdit(isEdit);
			tvDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag holds a boxed Integer set in setView, which is unboxed here.
					int position = (Integer) v.getTag();
					if (mDeleteTableCallback != null)
						mDeleteTableCallback.deleteItem(position);
				}
			});
			mSwipeLayout.setOnSwipeLayoutListener(new SwipeLayout.OnSwipeLayoutListener() {
				
				@Override
				public void onClose(SwipeLayout mSwipeLayout) {
					if (curSwipeLayout == mSwipeLayout) {
					}
					
				}
				
				@Override
				public void OnOpen(SwipeLayout mSwipeLayout) {
					// Opening a row resets a different row that is still open, so at most one row
					// stays open after each open event.
					if (curSwipeLayout != null
							&& curSwipeLayout != mSwipeLayout) {
						curSwipeLayout.resetView();
					}
					curSwipeLayout = mSwipeLayout;
				}
			});
		}
	}
	
	/**
	 * The last opened swipe layout. It stays null until a row is first opened.
	 */
	public SwipeLayout curSwipeLayout;
	
}
