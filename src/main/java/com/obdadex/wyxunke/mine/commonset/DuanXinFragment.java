/*
 * Shows nine on/off switches for SMS-side message settings plus a reminder-minutes field, and
 * keeps them in the local SQLite table xk_th_message_set in the row whose meg_type is DuanXin.
 * onCreateView opens one writable database, binds the views, loads the flags and minutes from that
 * row into fields, attaches listeners and then applies the receive switch, which locks or unlocks
 * the other eight. Each click flips a field, redraws its icon and writes that one column back,
 * updating the row or inserting it when absent; pressing done in the minutes field stores the
 * number. The fields are the in-memory copy that the icons are redrawn from.
 */
package com.obdadex.wyxunke.mine.commonset;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DuanXinFragment extends Fragment implements OnClickListener{

	/**
	 * Root inflated in onCreateView; findviewbyid looks every view up under it, so it must be set
	 * before that call.
	 */
	private View view;
	private ImageView mReceive,mClassTX,mCourseChangeTX,mSaveUpdatTX,mBookingXX,mUnsubscribeXX,mPayTXXX,mPayResultXX,mPromotionsXX;
	private TextView mSynchronous;
	private EditText mTime;
	/**
	 * Switch states in the same order as the icons. All start false, so with no stored row every
	 * switch shows off and the receive switch locks the rest.
	 */
	private Boolean isReceive = false,isClassTX = false,isCourseChangeTX = false,isSaveUpdatTX = false,isBookingXX = false
			,isUnsubscribeXX = false,isPayTXXX = false,isPayResultXX = false,isPromotionsXX = false;
	/**
	 * Minutes text: getTime loads it from the row and init writes it back into the editor. setTime
	 * also overwrites it with whatever was typed, even when that text is not a number.
	 */
	private String time = "";
	private RelativeLayout  mTimeRL;
	
	
	private DatabaseHelper database;
	/**
	 * Opened once per onCreateView and shared by every query and write below.
	 */
	private SQLiteDatabase db;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_duanxin, container, false);
		database = new DatabaseHelper(getActivity());
		db = database.getWritableDatabase();
		findviewbyid();
		setValue();
		// Listeners go first: setting one makes a view clickable again, and a switched-off receive
		// locks the sub-switches.
		click();
		// Runs after setValue so the locks and icons reflect the stored row; with receive off, the
		// minutes row is hidden and init is not called, so the editor keeps its layout text.
		isReceive_message(isReceive);
		mTime.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					setTime();
				}
				// Returning false leaves the action unconsumed, so the editor's own handling of
				// done still runs after the save.
				return false;
			}
		});
		return view;
	}
	
	@SuppressLint("NewApi")
	public void setTime(){
		time = mTime.getText().toString();
		int minutes;
		try {
			minutes = Integer.parseInt(time);
		} catch (NumberFormatException e) {
			// 输入为空或不是数字时不写入
			return;
		}
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
		Date curDate = new Date(System.currentTimeMillis());      
		String type = "DuanXin";  		//消息设置名（手机端）
		// The select only tests whether the DuanXin row exists; its columns are not read here.
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
	  	if(c.getCount() != 0){
	  		// The minutes are stored as a number, not text.
	  		String sql = "update xk_th_message_set set time_remind_advance = "+minutes+",create_time = '"+formatter.format(curDate)+"' where meg_type = '"+type+"'";
  			db.execSQL(sql);
  			
	  	}else{
  			ContentValues cv = new ContentValues();		
  			cv.put("meg_type", type);
  			cv.put("time_remind_advance", minutes);
  			cv.put("create_time",formatter.format(curDate));
  			db.insert("xk_th_message_set", null, cv);
	  	}
		c.close();
	}
	
	@SuppressLint("NewApi")
	public void setValue(){
		String type = "DuanXin";  		//消息设置名（手机端）
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
	  	if(c.getCount() != 0){
	  		isReceive = getFromSQl("receive");
			isClassTX = getFromSQl("class_remind");
			isCourseChangeTX = getFromSQl("course_change_remind");
			isSaveUpdatTX = getFromSQl("save_update_remind");
			isBookingXX = getFromSQl("booking");
			isUnsubscribeXX = getFromSQl("unsubscribe");
			isPayTXXX = getFromSQl("apply_remind");
			isPayResultXX = getFromSQl("apply_result");
			isPromotionsXX = getFromSQl("promotion_activity");
			getTime();
	  	}
		c.close();
	}
	@SuppressLint("NewApi")
	public void getTime(){
		String type = "DuanXin";  		//消息设置名（手机端）
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount() != 0){
			while(c.moveToNext()){
			time = c.getString(c.getColumnIndex("time_remind_advance"));
			}
		}
		c.close();
	}
	
	@SuppressLint("NewApi")
	public Boolean getFromSQl(String key){
		String type = "DuanXin";  		//消息设置名（手机端）
		Boolean value = null;
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount() != 0){
			while(c.moveToNext()){
			// Off is 0 (the column default and an inserted Boolean) or the update's text 'false'.
			if(c.getString(c.getColumnIndex(key)).equals("0") || c.getString(c.getColumnIndex(key)).equals("false")){
				value = false;
			}else{
				value = true;
			}
			}
	  	}
		c.close();
		return value;
	}
	
	@SuppressLint("NewApi")
	public void WriteInSQl(String key,Boolean value){
		String type = "DuanXin";  		//消息设置名（手机端）
		// As in setTime, this select only decides between update and insert.
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");       
		Date curDate = new Date(System.currentTimeMillis());      
	  	if(c.getCount() != 0){
	  		String sql = "update xk_th_message_set set "+key+" = '"+value+"',create_time = '"+formatter.format(curDate)+"' where meg_type = '"+type+"'";
  			db.execSQL(sql);
  			
	  	}else{
  			ContentValues cv = new ContentValues();		//实例化一个ContentValues用来装载待插入的数据		
  			cv.put("meg_type", type);
  			cv.put(key, value);
  			cv.put("create_time",formatter.format(curDate));
  			db.insert("xk_th_message_set", null, cv);
	  	}
		c.close();
		
	}
	
	/**
	 * Draws the icon for the given state without changing any field.
	 */
	public void initPic(ImageView mImg,Boolean flag){
		if(flag){
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.on_flag));
		}else{			
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.off_flag));
		}
	}
	
	/**
	 * Returns the opposite of flag and draws the icon for that new state; callers store the result
	 * back into the matching field.
	 */
	public Boolean setClickChange(ImageView mImg,Boolean flag){
		if(flag){
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.off_flag));
			return false;
		}else{
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.on_flag));
			return true;
		}
	}
	
	/**
	 * Master gate for the eight sub-switches. Turning on makes them clickable, redraws all nine
	 * icons and the minutes text from the fields, then shows the minutes row only if the class
	 * reminder is on. Turning off draws them off and unclickable but leaves their fields as they
	 * were, so switching receive on again restores the earlier states.
	 */
	public void isReceive_message(Boolean flag){
		if(flag){
			mClassTX.setClickable(true);
			mCourseChangeTX.setClickable(true);
			mSaveUpdatTX.setClickable(true);
			mBookingXX.setClickable(true);
			mUnsubscribeXX.setClickable(true);
			mPayResultXX.setClickable(true);
			mPayTXXX.setClickable(true);
			mPromotionsXX.setClickable(true);
			init();
			class_remind(isClassTX);
		}else{
			initPic(mClassTX, false);
			initPic(mCourseChangeTX, false);
			initPic(mSaveUpdatTX, false);
			initPic(mBookingXX, false);
			initPic(mUnsubscribeXX, false);
			initPic(mPayTXXX, false);
			initPic(mPayResultXX, false);
			initPic(mPromotionsXX, false);
			mClassTX.setClickable(false);
			mCourseChangeTX.setClickable(false);
			mSaveUpdatTX.setClickable(false);
			mBookingXX.setClickable(false);
			mUnsubscribeXX.setClickable(false);
			mPayResultXX.setClickable(false);
			mPayTXXX.setClickable(false);
			mPromotionsXX.setClickable(false);
			mTimeRL.setVisibility(View.GONE);
			
		}	
	}
	
	/**
	 * The minutes row belongs to the class reminder and shows only while that switch is on.
	 */
	public void class_remind(Boolean flag){
		if(flag){			
			mTimeRL.setVisibility(View.VISIBLE);
		}else{
			mTimeRL.setVisibility(View.GONE);
		}
	}

	public void init(){
		initPic(mReceive, isReceive);
		initPic(mClassTX, isClassTX);
		initPic(mCourseChangeTX, isCourseChangeTX);
		initPic(mSaveUpdatTX, isSaveUpdatTX);
		initPic(mBookingXX, isBookingXX);
		initPic(mUnsubscribeXX, isUnsubscribeXX);
		initPic(mPayTXXX, isPayTXXX);
		initPic(mPayResultXX, isPayResultXX);
		initPic(mPromotionsXX, isPromotionsXX);
		mTime.setText(time);
		
	}
	@Override
	public void onClick(View v) {
		// Every switch case follows the same steps: flip the field and icon, apply any effect on
		// other views, then write the single column.
		switch (v.getId()){
			case R.id.jieshouxinxi_fdu:
				isReceive = setClickChange(mReceive, isReceive);
				isReceive_message(isReceive);
				// Only the receive column is written; the sub-switch columns keep their stored
				// values while receive is off.
				WriteInSQl("receive", isReceive);
				break;
			case R.id.shangketixing_fdu:
				isClassTX = setClickChange(mClassTX, isClassTX);
				class_remind(isClassTX);
				WriteInSQl("class_remind", isClassTX);
				break;
			case R.id.kechengbiangengtx_fdu:
				isCourseChangeTX = setClickChange(mCourseChangeTX, isCourseChangeTX);
				WriteInSQl("course_change_remind", isCourseChangeTX);
				break;
			case R.id.shoucanggengxintx_fdu:
				isSaveUpdatTX = setClickChange(mSaveUpdatTX, isSaveUpdatTX);
				WriteInSQl("save_update_remind", isSaveUpdatTX);
				break;
			case R.id.yudingxx_fdu:
				isBookingXX = setClickChange(mBookingXX, isBookingXX);
				WriteInSQl("booking", isBookingXX);
				break;
			case R.id.tuidingxx_fdu:
				isUnsubscribeXX = setClickChange(mUnsubscribeXX, isUnsubscribeXX);
				WriteInSQl("unsubscribe", isUnsubscribeXX);
				break;
			case R.id.fukuantixingxx_fdu:
				isPayTXXX = setClickChange(mPayTXXX, isPayTXXX);
				WriteInSQl("apply_remind", isPayTXXX);
				break;
			case R.id.fukuanjieguoxx_fdu:
				isPayResultXX = setClickChange(mPayResultXX, isPayResultXX);
				WriteInSQl("apply_result", isPayResultXX);
				break;
			case R.id.cuxiaohuodongxx_fdu:
				isPromotionsXX = setClickChange(mPromotionsXX, isPromotionsXX);
				WriteInSQl("promotion_activity", isPromotionsXX);
				break;
			// The sync text only shows a toast; it reads and writes nothing.
			case R.id.tbxxsz_fdu:
				Toast.makeText(getActivity(), "同步成功", Toast.LENGTH_SHORT).show();
				break;
		}
		
	}
	public void click(){
		mReceive.setOnClickListener(this);
		mClassTX.setOnClickListener(this);
		mCourseChangeTX.setOnClickListener(this);
		mSaveUpdatTX.setOnClickListener(this);
		mBookingXX.setOnClickListener(this);
		mUnsubscribeXX.setOnClickListener(this);
		mPayResultXX.setOnClickListener(this);
		mPayTXXX.setOnClickListener(this);
		mPromotionsXX.setOnClickListener(this);
		mSynchronous.setOnClickListener(this);
		
	}
	
	/**
	 * Must run before click, setValue's callers and init, which all use these fields.
	 */
	public void findviewbyid(){
		mReceive  = (ImageView) view.findViewById(R.id.jieshouxinxi_fdu);
		mClassTX = (ImageView) view.findViewById(R.id.shangketixing_fdu);
		mCourseChangeTX  = (ImageView) view.findViewById(R.id.kechengbiangengtx_fdu);
		mSaveUpdatTX =  (ImageView) view.findViewById(R.id.shoucanggengxintx_fdu);
		mBookingXX =  (ImageView) view.findViewById(R.id.yudingxx_fdu);
		mUnsubscribeXX = (ImageView) view.findViewById(R.id.tuidingxx_fdu);
		mPayTXXX =  (ImageView) view.findViewById(R.id.fukuantixingxx_fdu);
		mPayResultXX =  (ImageView) view.findViewById(R.id.fukuanjieguoxx_fdu);
		mPromotionsXX =  (ImageView) view.findViewById(R.id.cuxiaohuodongxx_fdu);
		mSynchronous = (TextView) view.findViewById(R.id.tbxxsz_fdu);
		mTime = (EditText) view.findViewById(R.id.time_fdu);
		mTimeRL = (RelativeLayout) view.findViewById(R.id.rl_time_fdu);
		
	}
}
