/*
 * Shows the URL and result strings passed as intent extras in one TextView, the URL on the first
 * line and the result below it.
 */
package com.obdadex.wyxunke.teacher;

import android.os.Bundle;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.basic.BaseActivity;

public class LogActivity extends BaseActivity {

	public static final String KEY_RESULT = "RESULT";
	public static final String KEY_URL = "URL";
	private TextView tvLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		findViewByIds();
	}

	public void findViewByIds() {
		// A missing key gives null, which the concatenation prints as "null".
		String result = getIntent().getExtras().getString(KEY_RESULT);
		String strUrl = getIntent().getExtras().getString(KEY_URL);

		tvLog = (TextView) findViewById(R.id.log);
		tvLog.setText(strUrl + "\n" + result);
	}
}
