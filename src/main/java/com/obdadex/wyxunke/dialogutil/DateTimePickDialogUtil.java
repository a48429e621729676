/*
 * Opens a dialog with a date picker and a 24-hour time picker, starting from the time written in a
 * TextView or, if that text does not parse, from now. Both pickers report each change back to this
 * object, and the dialog title is rebuilt from both pickers each time. The positive button writes
 * the same text into the TextView. Each call to dateTimePicKDialog replaces the pickers and the
 * dialog held in the fields.
 */
package com.obdadex.wyxunke.dialogutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obdadex.wyxunke.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time picker. It starts from the time already in the TextView (or now), and "设置"
 * writes the picked time into it as "yyyy-MM-dd HH:mm", the form TimeUtils.parseDateTime
 * reads back.
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	private Activity activity;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * The same pattern is used to read the TextView's text and to write it back, so a value set by
	 * this dialog parses again the next time.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public DateTimePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker_cd);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker_cd);

		Calendar calendar = Calendar.getInstance();
		try {
			// Empty or malformed text throws ParseException, which leaves calendar at the current
			// time.
			calendar.setTime(format.parse(inputDate.getText().toString()));
		} catch (ParseException e) {
			// Nothing picked yet: start from now.
		}
		// DatePicker months count from 0 like Calendar, so the month passes through unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);

		// getPickedTime reads the pickers, so they must be set up before this title is built; the
		// dialog is stored only after show() returns, and the change listeners rely on ad being
		// set.
		ad = new AlertDialog.Builder(activity)
				.setTitle(getPickedTime())
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(getPickedTime());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * The title follows the picked time.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		ad.setTitle(getPickedTime());
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		ad.setTitle(getPickedTime());
	}

	private String getPickedTime() {
		Calendar calendar = Calendar.getInstance();
		// Seconds are not reset and keep the current time's seconds, but the format has no seconds
		// field, so they never reach the text.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return format.format(calendar.getTime());
	}
}
