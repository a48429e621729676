/*
 * Shows how many characters remain of a fixed 400-character allowance in an EditText and refreshes
 * a TextView after every edit. SizeCount must be called to attach the watcher; each further call
 * adds another watcher.
 */
package com.obdadex.wyxunke.function;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 该类实现了限制输入文本框字数并动态显示剩余字数功能
 * @param context
 * @param content
 * @param tv
 */
public class SizeLimit {
	Context context;
	EditText content;
	TextView tv;
	public SizeLimit(Context context, EditText content, TextView tv) {

		this.context = context;
		this.content=content;
		this.tv = tv;
	}
	public void SizeCount(){   //统计限制字数
		this.content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// For example, 150 typed characters show 250. The number is not clamped, so text
				// longer than 400 shows a negative value, and the toast appears only when the
				// count is exactly 0.
				int num = 400 - content.getText().length();
				tv.setText(num+"");
				if(num == 0)    Toast.makeText(context, "输入字数已经达到上限", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
