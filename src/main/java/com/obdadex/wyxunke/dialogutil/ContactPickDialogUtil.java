/*
 * Shows a contact dialog with three actions. The call row starts a phone call through
 * Intent.ACTION_CALL, the email row only shows an "Email" toast, and the cancel button closes the
 * dialog. Each action closes the dialog after doing its work.
 */
package com.obdadex.wyxunke.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdadex.wyxunke.teacher.R;

public class ContactPickDialogUtil{

	private Context context;
	private RelativeLayout mCall,mEmail;
	private Button mCancel;
	/**
	 * Created anew on each showCustomDialog call; the listeners dismiss whichever dialog was built
	 * last.
	 */
	private Dialog dialog;

	public ContactPickDialogUtil(Context _context) {
		this.context=_context;
	}
	
	public void showCustomDialog(){
		dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_contact);
		mCall=(RelativeLayout) dialog.findViewById(R.id.rl_call_cc);
		mEmail=(RelativeLayout) dialog.findViewById(R.id.rl_email_cc);
		mCancel=(Button) dialog.findViewById(R.id.btn_cc);
		mCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly rather than opening the dialer, started
				// from the stored context.
				Intent call=new Intent(Intent.ACTION_CALL,Uri.parse("tel:5550100000"));
				context.startActivity(call);
				dialog.dismiss();
			}
		});
		mEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(context, "Email", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
