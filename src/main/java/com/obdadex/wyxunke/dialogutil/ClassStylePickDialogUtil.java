/*
 * Shows a two-option picker dialog that writes the chosen option's label into a caller-supplied
 * TextView and marks the choice with a blue dot. showCustomDialog builds the dialog, finds its
 * views, wires the listeners and shows the dialog. It then calls initFlag and init, which paint
 * both dots black and turn blue the one whose label equals the TextView's current text. Tapping
 * either label or dot calls setImageAndText with 1 or 2 and closes the dialog, while the button
 * only closes it.
 */
package com.obdadex.wyxunke.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

public class ClassStylePickDialogUtil{

	private Context context;
	private TextView tv1,tv2;
	private ImageView iv1,iv2;
	private Button btn;
	private TextView textDialog;
	private Dialog dialog;
	/**
	 * Option codes passed to setImageAndText; they must match its case values 1 and 2, and any
	 * other value changes nothing.
	 */
	int  flag1=1,flag2=2 ;
	
	public ClassStylePickDialogUtil(Context _context, TextView _textDialog) {
		this.context=_context;
		this.textDialog=_textDialog;
	}
	
	public void showCustomDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_class_style);
		tv1=(TextView) dialog.findViewById(R.id.tv_1_cs);
		tv2=(TextView) dialog.findViewById(R.id.tv_2_cs);
		iv1=(ImageView) dialog.findViewById(R.id.iv_1_cs);
		iv2=(ImageView) dialog.findViewById(R.id.iv_2_cs);
		btn=(Button) dialog.findViewById(R.id.btn_cs);
		// setOnCLick also shows the dialog, so the dots are painted just after it appears, within
		// this same call.
		this.setOnCLick();
		this.initFlag();
		this.init();
	}
	/**
	 * 点击事件
	 */
	public void setOnCLick(){
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setImageAndText(flag1);
				dialog.dismiss();
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setImageAndText(flag2);
				dialog.dismiss();
			}
		});
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		iv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setImageAndText(flag1);
				dialog.dismiss();
			}
		});
		iv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setImageAndText(flag2);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	

	public void initFlag(){
		iv1.setImageResource(R.drawable.round_black);
		iv2.setImageResource(R.drawable.round_black);
	}
	/**
	 * 初始化
	 */
	public void init(){
		// Exact string match: if the TextView holds neither label, both dots stay black from
		// initFlag.
		String text=textDialog.getText().toString();
		String text1=tv1.getText().toString();
		String text2=tv2.getText().toString();
		if(text.equals(text1)){
			iv1.setImageResource(R.drawable.round_blue);
		}
		if(text.equals(text2)){
			iv2.setImageResource(R.drawable.round_blue);
		}
	}
	/**
	 * 根据按钮标签选择相应图片
	 * @param flag
	 */
	public void  setImageAndText(int flag){
		switch (flag) {
		case 1:
			textDialog.setText(tv1.getText().toString());
			// Resetting both dots first leaves only the chosen one blue.
			this.initFlag();
			iv1.setImageResource(R.drawable.round_blue);
			break;

		case 2:
			textDialog.setText(tv2.getText().toString());
			this.initFlag();
			iv2.setImageResource(R.drawable.round_blue);
			break;

		default:
			break;
		}
	}
}
