package com.obdadex.wyxunke.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar: a row of weekday names, then the days of the shown month in weeks starting on
 * Sunday. The days given to setCalendarData are marked as course days. A tap on a day reports it;
 * with setSelectMore(true) a drag from one day to another reports the range.
 */
public class CalendarView extends View {

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}

	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 7;

	private int shownYear;
	/** 0-based, as in Calendar. */
	private int shownMonth;
	/** Course days as parallel arrays; months count from 1. */
	private int[] markYear = new int[0];
	private int[] markMonth = new int[0];
	private int[] markDay = new int[0];
	private boolean selectMore;
	private Date selectedStartDate;
	private Date selectedEndDate;
	private Date downDate;
	private OnItemClickListener onItemClickListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar today = Calendar.getInstance();
		shownYear = today.get(Calendar.YEAR);
		shownMonth = today.get(Calendar.MONTH);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	/**
	 * Shows the month of date and marks the course days year[i]-month[i]-day[i].
	 */
	public void setCalendarData(Date date, int[] year, int[] month, int[] day) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		shownYear = c.get(Calendar.YEAR);
		shownMonth = c.get(Calendar.MONTH);
		markYear = year;
		markMonth = month;
		markDay = day;
		invalidate();
	}

	/**
	 * The shown month as "year-month", the month counted from 1, e.g. "2015-1".
	 */
	public String getYearAndmonth() {
		return shownYear + "-" + (shownMonth + 1);
	}

	/**
	 * Shows the month before and returns it as getYearAndmonth does.
	 */
	public String clickLeftMonth() {
		return moveMonth(-1);
	}

	/**
	 * Shows the month after and returns it as getYearAndmonth does.
	 */
	public String clickRightMonth() {
		return moveMonth(1);
	}

	private String moveMonth(int amount) {
		Calendar c = firstOfShownMonth();
		c.add(Calendar.MONTH, amount);
		shownYear = c.get(Calendar.YEAR);
		shownMonth = c.get(Calendar.MONTH);
		invalidate();
		return getYearAndmonth();
	}

	private Calendar firstOfShownMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(shownYear, shownMonth, 1);
		return c;
	}

	private Date dateOf(int day) {
		Calendar c = firstOfShownMonth();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	/** Column of the 1st of the shown month, 0 = Sunday. */
	private int firstColumn() {
		return firstOfShownMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private int daysInMonth() {
		return firstOfShownMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The day of the month drawn at (x, y), or 0 where there is none. */
	private int dayAt(float x, float y) {
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / (float) ROWS;
		int row = (int) (y / cellHeight);
		int column = (int) (x / cellWidth);
		if (row < 1 || row >= ROWS || column < 0 || column > 6) {
			return 0;
		}
		int day = (row - 1) * 7 + column - firstColumn() + 1;
		return day >= 1 && day <= daysInMonth() ? day : 0;
	}

	private boolean isCourseDay(int day) {
		for (int i = 0; i < markYear.length; i++) {
			if (markYear[i] == shownYear && markMonth[i] == shownMonth + 1 && markDay[i] == day) {
				return true;
			}
		}
		return false;
	}

	private boolean isSelected(Date date) {
		if (selectMore) {
			return selectedStartDate != null && !date.before(selectedStartDate)
					&& !date.after(selectedEndDate);
		}
		return date.equals(downDate);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / (float) ROWS;
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		paint.setTextSize(cellHeight * 0.4f);
		paint.setTextAlign(Paint.Align.CENTER);
		float textOffset = -(paint.ascent() + paint.descent()) / 2;

		paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
		canvas.drawRect(0, 0, getWidth(), cellHeight, paint);
		paint.setColor(Color.DKGRAY);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), cellHeight / 2 + textOffset, paint);
		}

		int first = firstColumn();
		int days = daysInMonth();
		for (int day = 1; day <= days; day++) {
			int index = first + day - 1;
			float cx = cellWidth * (index % 7 + 0.5f);
			float cy = cellHeight * (index / 7 + 1.5f);
			boolean courseDay = isCourseDay(day);
			if (isSelected(dateOf(day))) {
				paint.setColor(Color.rgb(0xB3, 0xD9, 0xFF));
				canvas.drawRect(cx - cellWidth / 2, cy - cellHeight / 2, cx + cellWidth / 2,
						cy + cellHeight / 2, paint);
			}
			if (courseDay) {
				paint.setColor(Color.rgb(0xFF, 0x88, 0x00));
				canvas.drawCircle(cx, cy, radius, paint);
			}
			paint.setColor(courseDay ? Color.WHITE : Color.BLACK);
			canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int day = dayAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downDate = day > 0 ? dateOf(day) : null;
			selectedStartDate = downDate;
			selectedEndDate = downDate;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectMore && downDate != null && day > 0) {
				Date date = dateOf(day);
				selectedStartDate = date.before(downDate) ? date : downDate;
				selectedEndDate = date.before(downDate) ? downDate : date;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// In single mode the tap counts only when it ends on the day it started on.
			if (downDate != null && onItemClickListener != null
					&& (selectMore || (day > 0 && dateOf(day).equals(downDate)))) {
				onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
			}
			break;
		}
		return true;
	}
}
