/*
 * Colours a row of five star ImageViews from a rating string given at construction. setStar
 * compares the string against the exact texts "0.0" through "5.0". Level n turns the first n stars
 * yellow and the rest gray, and "未评价" hides all five. Any other string, such as "2.5" or "3",
 * leaves the stars unchanged.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obdadex.wyxunke.teacher.R;

/**
 * 该类实现一组星级的替换设置
 * @param Context context, ImageView star1,star2,star3,star4,star5, String level 
 */
public class SetLevelStars {
	Context context;
	/**
	 * Index 0 holds star1, the first star to be filled.
	 */
	ImageView[] mStar;
	String level;
	
	public SetLevelStars(Context context,ImageView star1,ImageView star2,ImageView star3,ImageView star4,ImageView star5,String level) {

		this.context = context;
		this.level=level;
		mStar = new ImageView[5];
		mStar[0] = star1;
		mStar[1] = star2;
		mStar[2] = star3;
		mStar[3] = star4;
		mStar[4] = star5;
		
	}
	
	/**
	 * Matching is exact text equality, so the level must have exactly one decimal place. For
	 * example, "3.0" turns indices 0 to 2 yellow and indices 3 and 4 gray. level is fixed in the
	 * constructor, so a new rating needs a new instance, and a null level throws at the first
	 * equals.
	 */
	public void setStar() {		
		
		if (level.equals("0.0")) { // 星级为0
			for (int i = 0; i < 5; i++) {
				mStar[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.star_gray));
			}
		} else if (level.equals("5.0")) { // 星级为5
			for (int i = 0; i < 5; i++) {
				mStar[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.star_yellow));
			}
		} else if (level.equals("1.0")) {
			mStar[0].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			for (int i = 1; i < 5; i++) {
				mStar[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.star_gray));
			}
		} else if (level.equals("4.0")) {
			for (int i = 0; i < 4; i++) {
				mStar[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.star_yellow));
			}
			mStar[4].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
		} else if (level.equals("2.0")) {
			mStar[0].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			mStar[1].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			mStar[2].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
			mStar[3].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
			mStar[4].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
		} else if (level.equals("3.0")) {
			mStar[0].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			mStar[1].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			mStar[2].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_yellow));
			mStar[3].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
			mStar[4].setImageDrawable(context.getResources().getDrawable(
					R.drawable.star_gray));
		} else if (level.equals("未评价")) {
			for (int i = 0; i < 5; i++) {
				mStar[i].setVisibility(View.GONE);
			}
		}

	}

}
