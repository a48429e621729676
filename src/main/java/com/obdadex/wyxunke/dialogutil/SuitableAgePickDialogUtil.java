/*
 * Shows a dialog for picking one of five age ranges and copies the choice into a TextView supplied
 * by the caller. showCustomDialog builds the dialog, looks up five labels, five marker images and
 * a button, and wires their listeners. It then resets every marker to the black drawable and turns
 * blue whichever label's text equals the target view's current text. Tapping a label or its marker
 * copies that label's text into the target view and closes the dialog, while the button only
 * closes it. The view fields stay null until showCustomDialog runs, so the other public methods
 * must not be called before it.
 */
package com.obdadex.wyxunke.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdadex.wyxunke.teacher.R;

public class SuitableAgePickDialogUtil {

	private Context context;
	private Dialog dialog;
	private TextView textDialog,tv1,tv2,tv3,tv4,tv5;
	private ImageView iv1,iv2,iv3,iv4,iv5;
	private Button btn;
	/**
	 * textDialog is both read, to preselect a marker, and written when the user picks an entry.
	 */
	public SuitableAgePickDialogUtil(Context context,TextView _textDialog) {
		super();
		this.context = context;
		this.textDialog = _textDialog;
	}
	/**
	 * Codes for setImageAndText: label n and marker n both pass flag n, for n from 1 to 5.
	 */
	int flag1=1,flag2=2,flag3=3,flag4=4,flag5=5;
	
	
	public void showCustomDialog() {
		dialog = new Dialog(context);
		// 去掉Dialog上的Title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 使用指定的布局
		dialog.setContentView(R.layout.common_suitable_age);
		tv1 = (TextView) dialog.findViewById(R.id.tv_0_3_sa);
		tv2 = (TextView) dialog.findViewById(R.id.tv_4_6_sa);
		tv3 = (TextView) dialog.findViewById(R.id.tv_7_9_sa);
		tv4 = (TextView) dialog.findViewById(R.id.tv_10_12_sa);
		tv5 = (TextView) dialog.findViewById(R.id.tv_13_15_sa);
		iv1 = (ImageView) dialog.findViewById(R.id.iv_0_3_sa);
		iv2 = (ImageView) dialog.findViewById(R.id.iv_4_6_sa);
		iv3 = (ImageView) dialog.findViewById(R.id.iv_7_9_sa);
		iv4 = (ImageView) dialog.findViewById(R.id.iv_10_12_sa);
		iv5 = (ImageView) dialog.findViewById(R.id.iv_13_15_sa);
		btn = (Button) dialog.findViewById(R.id.btn_sa);
		// setOnCLick ends by calling dialog.show(), so the dialog is already visible when initFlag
		// and init set the marker images.
		setOnCLick();
		initFlag();
		init();
	}
	
	public void setOnCLick(){
		// Each label shares its action with the marker at the same position; one click both
		// updates the target text and closes the dialog.
		tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag1);
				dialog.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag2);
				dialog.dismiss();
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag3);
				dialog.dismiss();
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag4);
				dialog.dismiss();
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag5);
				dialog.dismiss();
			}
		});
		// This button closes the dialog without touching the target text.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		iv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag1);
				dialog.dismiss();
			}
		});
		iv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag2);
				dialog.dismiss();
			}
		});
		iv3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag3);
				dialog.dismiss();
			}
		});
		iv4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag4);
				dialog.dismiss();
			}
		});
		iv5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setImageAndText(flag5);
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	public void initFlag(){
		iv1.setImageResource(R.drawable.round_black);
		iv2.setImageResource(R.drawable.round_black);
		iv3.setImageResource(R.drawable.round_black);
		iv4.setImageResource(R.drawable.round_black);
		iv5.setImageResource(R.drawable.round_black);
	}
	
	public void init(){
		// Matching is exact string equality. If the target text equals no label, every marker
		// stays black; if two labels had the same text, both markers would turn blue.
		String input = textDialog.getText().toString();
		String text1 = tv1.getText().toString();
		String text2 = tv2.getText().toString();
		String text3 = tv3.getText().toString();
		String text4 = tv4.getText().toString();
		String text5 = tv5.getText().toString();
		if(input.equals(text1)){
			iv1.setImageResource(R.drawable.round_blue);
		}
		if(input.equals(text2)){
			iv2.setImageResource(R.drawable.round_blue);
		}
		if(input.equals(text3)){
			iv3.setImageResource(R.drawable.round_blue);
		}
		if(input.equals(text4)){
			iv4.setImageResource(R.drawable.round_blue);
		}
		if(input.equals(text5)){
			iv5.setImageResource(R.drawable.round_blue);
		}
		
	}
	/**
	 * initFlag runs before the chosen marker turns blue, so only one marker is blue afterwards; a
	 * flag outside 1 to 5 matches no case and changes nothing.
	 */
	public void setImageAndText(int flag){
		switch(flag){
		case 1:
			textDialog.setText(tv1.getText().toString());
			initFlag();
			iv1.setImageResource(R.drawable.round_blue);
			break;
		case 2:
			textDialog.setText(tv2.getText().toString());
			initFlag();
			iv2.setImageResource(R.drawable.round_blue);
			break;
		case 3:
			textDialog.setText(tv3.getText().toString());
			initFlag();
			iv3.setImageResource(R.drawable.round_blue);
			break;
		case 4:
			textDialog.setText(tv4.getText().toString());
			initFlag();
			iv4.setImageResource(R.drawable.round_blue);
			break;
		case 5:
			textDialog.setText(tv5.getText().toString());
			initFlag();
			iv5.setImageResource(R.drawable.round_blue);
			break;
		}
		
		
	}
	
}
