/*
 * Shows a five-option picker dialog. Tapping an option's label or dot copies that label into the
 * caller's TextView, marks only that option with a blue dot and closes the dialog.
 * showCustomDialog inflates the layout and finds the ten views. It then calls setInitImage to mark
 * the option whose label matches the TextView's current text, wires the listeners and shows the
 * dialog. setImageAndText maps option codes 1 to 5 onto the rows, and the button only closes the
 * dialog.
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

public class RepeatFrequencyDialogUtil{
	private Dialog dialog;
	private TextView tv1,tv2,tv3,tv4,tv5;
	private ImageView iv1,iv2,iv3,iv4,iv5;
	Context context;
	TextView _textDialog;
	TextView repretSeconds;
	/**
	 * Option codes for the five rows; each must equal a case in setImageAndText, and any other
	 * value is ignored there.
	 */
	int  flag1=1,flag2=2,flag3=3,flag4=4,flag5=5 ;
	
	public RepeatFrequencyDialogUtil(Context _context,TextView _textDialog,TextView repretSeconds){
		this.context=_context;
		this._textDialog=_textDialog;
		this.repretSeconds=repretSeconds;
	}
	
	public void showCustomDialog() {
		 // A local dialog captured by every listener below, so each click dismisses the dialog
		 // built in this call.
		 final Dialog dialog = new Dialog(context);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.common_frequency);
		 tv1=(TextView) dialog.findViewById(R.id.cf_tv_one);
		 tv2=(TextView) dialog.findViewById(R.id.cf_tv_two);
		 tv3=(TextView) dialog.findViewById(R.id.cf_tv_three);
		 tv4=(TextView) dialog.findViewById(R.id.cf_tv_four);
		 tv5=(TextView) dialog.findViewById(R.id.cf_tv_five);
		 iv1=(ImageView) dialog.findViewById(R.id.cf_iv_one);
		 iv2=(ImageView) dialog.findViewById(R.id.cf_iv_two);
		 iv3=(ImageView) dialog.findViewById(R.id.cf_iv_three);
		 iv4=(ImageView) dialog.findViewById(R.id.cf_iv_four);
		 iv5=(ImageView) dialog.findViewById(R.id.cf_iv_five);
		 // Must run after all tv and iv fields are assigned, because it reads their labels and
		 // sets their images.
		 this.setInitImage();
		 Button btn=(Button) dialog.findViewById(R.id.cf_btn);
		 tv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setImageAndText(flag1);
				dialog.dismiss();
			}
		});
		 tv2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setImageAndText(flag2);
					dialog.dismiss();
				}
			});
		 tv3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setImageAndText(flag3);
					dialog.dismiss();
				}
			});
		 tv4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setImageAndText(flag4);
					dialog.dismiss();
				}
			});
		 tv5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setImageAndText(flag5);
					dialog.dismiss();
				}
			});
		 // The button closes the dialog without changing the TextView.
		 btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		 // Dots behave like their labels, so tapping either selects the row.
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
		 iv3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setImageAndText(flag3);
					dialog.dismiss();
				}
			});
		 iv4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setImageAndText(flag4);
					dialog.dismiss();
				}
			});
		 iv5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setImageAndText(flag5);
					dialog.dismiss();
				}
			});
		 dialog.show();
	}
	
	/**
	 * Marks the row whose label equals the TextView's text. Only iv1 is ever set back to black
	 * here; iv2 to iv5 keep whatever image the layout gives them unless they match. For example,
	 * if the text equals tv3's label, iv1 turns black and iv3 turns blue.
	 */
	public void setInitImage(){
		String text=_textDialog.getText().toString();
		String text1=tv1.getText().toString();
		String text2=tv2.getText().toString();
		String text3=tv3.getText().toString();
		String text4=tv4.getText().toString();
		String text5=tv5.getText().toString();
		// If the text matches no label, no image is changed.
		if(text.equals(text1)){
			iv1.setImageResource(R.drawable.round_blue);
		}
		if(text.equals(text2)){
			iv1.setImageResource(R.drawable.round_black);
			iv2.setImageResource(R.drawable.round_blue);
		}
		if(text.equals(text3)){
			iv1.setImageResource(R.drawable.round_black);
			iv3.setImageResource(R.drawable.round_blue);
		}
		if(text.equals(text4)){
			iv1.setImageResource(R.drawable.round_black);
			iv4.setImageResource(R.drawable.round_blue);
		}
		if(text.equals(text5)){
			iv1.setImageResource(R.drawable.round_black);
			iv5.setImageResource(R.drawable.round_blue);
		}
	}
	
	/**
	 * Each case writes that row's label to the TextView and sets all five dots, so exactly one
	 * ends up blue. For example, flag 4 makes iv4 blue and iv1 to iv3 and iv5 black. Values
	 * outside 1 to 5 change nothing.
	 */
	public void setImageAndText(int flag){
		switch (flag) {
		case 1:
			_textDialog.setText(tv1.getText().toString());
			iv1.setImageResource(R.drawable.round_blue);
			iv2.setImageResource(R.drawable.round_black);
			iv3.setImageResource(R.drawable.round_black);
			iv4.setImageResource(R.drawable.round_black);
			iv5.setImageResource(R.drawable.round_black);
			break;

		case 2:
			_textDialog.setText(tv2.getText().toString());
			iv1.setImageResource(R.drawable.round_black);
			iv2.setImageResource(R.drawable.round_blue);
			iv3.setImageResource(R.drawable.round_black);
			iv4.setImageResource(R.drawable.round_black);
			iv5.setImageResource(R.drawable.round_black);
			break;
		case 3:
			_textDialog.setText(tv3.getText().toString());
			iv1.setImageResource(R.drawable.round_black);
			iv2.setImageResource(R.drawable.round_black);
			iv3.setImageResource(R.drawable.round_blue);
			iv4.setImageResource(R.drawable.round_black);
			iv5.setImageResource(R.drawable.round_black);
			break;
		case 4:
			_textDialog.setText(tv4.getText().toString());
			iv1.setImageResource(R.drawable.round_black);
			iv2.setImageResource(R.drawable.round_black);
			iv3.setImageResource(R.drawable.round_black);
			iv4.setImageResource(R.drawable.round_blue);
			iv5.setImageResource(R.drawable.round_black);
			break;
		case 5:
			_textDialog.setText(tv5.getText().toString());
			iv1.setImageResource(R.drawable.round_black);
			iv2.setImageResource(R.drawable.round_black);
			iv3.setImageResource(R.drawable.round_black);
			iv4.setImageResource(R.drawable.round_black);
			iv5.setImageResource(R.drawable.round_blue);
			break;
		default:
			break;
		}
	}
}
