/*
 * Shows nine on/off switches drawn as images plus a reminder lead-time field, and keeps their
 * state in the row of xk_th_message_set whose meg_type is "YingYong". On view creation it opens a
 * writable database, finds the views, loads the row into the Boolean fields and time, binds
 * listeners, then applies the receive switch. Each click flips one field, redraws its image and
 * writes that column back, updating the row if it exists or inserting it otherwise. The receive
 * switch gates the other eight, and the class reminder switch shows or hides the lead-time row.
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
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class YingYongFragment extends Fragment implements OnClickListener{
	private View view;
	private ImageView mReceive,mClassTX,mCourseChangeTX,mSaveUpdatTX,mBookingXX,
	mUnsubscribeXX,mPayTXXX,mPayResultXX,mPromotionsXX;
	/**
	 * All start false and stay false when no stored row exists, so a first visit shows every
	 * switch off and the sub-switches locked.
	 */
	private Boolean isReceive=false,isClassTX=false, isCourseChangeTX=false,isSaveUpdatTX=false,
	isBookingXX=false,isUnsubscribeXX=false,isPayTXXX=false,isPayResultXX=false,isPromotionsXX=false;
	private DatabaseHelper database;
	private SQLiteDatabase db;
	private TextView mSynchronous;
	private EditText mTime;
	private RelativeLayout mTimeRL;
	/**
	 * Lead-time text shown by init. It comes from the stored row, or from the field's raw text
	 * whenever setTime runs, even when that text is not a number and is not saved.
	 */
	private String time="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view=inflater.inflate(R.layout.fragment_yingyong,container, false);
		database=new DatabaseHelper(getActivity());
		// The same writable handle serves every query and write in this fragment, so it must be
		// opened before setValue and any click.
		db=database.getWritableDatabase();
		findviewbyid();
		setValue();
		// Listeners go first: setting one makes a view clickable again, and a switched-off receive
		// locks the sub-switches.
		click();
		isReceive_message(isReceive);
		
		mTime.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action saves; returning false leaves the event unconsumed so the
				// editor still gets its default handling.
				switch(actionId){
				//点击软键盘完成键后，将数据写入本地数据库
				case EditorInfo.IME_ACTION_DONE:
					setTime();
					break;
				default :
					break;
				}
				return false;
			}
		});
		
		return view;
	}
	
	//写入时间
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	public void setTime(){
		// time takes the raw text before parsing, so text that fails to parse is not stored, but
		// init will still put it back in the field. parseInt rejects surrounding spaces, so "15 "
		// is dropped, while "-5" is accepted and saved.
		time =mTime.getText().toString();
		int minutes;
		try{
			minutes=Integer.parseInt(time);
		}catch(NumberFormatException e){
			//输入为空或不是数字时不写入
			return;
		}
		String type="YingYong";
		// Updating when a matching row exists and inserting otherwise keeps one settings row for
		// this type; if there are several matching rows, all of them are updated.
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount()!=0){
			String sql ="update xk_th_message_set set time_remind_advance = "+minutes+
					",create_time = '"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+
					"' where meg_type = '"+type+"'";
			db.execSQL(sql);
		}else{
			ContentValues cv = new ContentValues();
			
			cv.put("meg_type",type );
			cv.put("time_remind_advance", minutes);
			cv.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// A new row gets only the type, the minutes and the timestamp; the switch columns are
			// left unset.
			db.insert("xk_th_message_set", null, cv);
		}
		c.close();
	}

	//将本地数据库中的值赋给开关全局变量
	@SuppressLint("NewApi")
	public void setValue(){
		String type="YingYong";
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		// Without a row nothing is read, leaving the false defaults and the empty time. Each
		// getFromSQl call and getTime rerun the same query, ten queries in all.
		if(c.getCount()!=0){
			isReceive=getFromSQl("receive");
			isClassTX=getFromSQl("class_remind");
			isCourseChangeTX=getFromSQl("course_change_remind");
			isSaveUpdatTX=getFromSQl("save_update_remind");
			isBookingXX=getFromSQl("booking");
			isUnsubscribeXX=getFromSQl("unsubscribe");
			isPayTXXX=getFromSQl("apply_remind");
			isPayResultXX=getFromSQl("apply_result");
			isPromotionsXX=getFromSQl("promotion_activity");
			getTime();
		}
		c.close();
	}
	
	//获取本地时间值
	@SuppressLint("NewApi")
	public void getTime(){
		String type="YingYong";
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount()!=0){
			while(c.moveToNext()){
				// With several matching rows the last one wins; a stored 15 comes back as the text
				// "15".
				time=c.getString(c.getColumnIndex("time_remind_advance"));
			}
		}
		c.close();
	}
	@SuppressLint("NewApi")
	//读取本地数据库，获得所需数据
	public Boolean getFromSQl(String key){
		String type="YingYong";
		// null is returned only when no row matches; setValue calls this only after finding a row.
		Boolean value=null;
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount()!=0){
			while(c.moveToNext()){
				// Off is 0 (the column default and an inserted Boolean) or the update's text 'false'.
				if(c.getString(c.getColumnIndex(key)).equals("0") || c.getString(c.getColumnIndex(key)).equals("false")){
					value=false;
				}else{
					// Anything else counts as on, for example "1" from an inserted true or "true"
					// from an update.
					value=true;
				}
			}
			c.close();
			return value;
		}
		c.close();
		return value;
	}
	
	
	
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	//写入本地数据库的函数<key和boolean类型的value	（来源变化判断后的当前状态）>
	public void WriteInSQl(String key,Boolean value){
		String type="YingYong";
		Cursor c = db.rawQuery("select * from xk_th_message_set where meg_type = '"+type+"'", null, null);
		if(c.getCount()!=0){
			// The update writes the value as quoted text 'true' or 'false', while the insert path
			// stores a Boolean, which SQLite receives as 1 or 0; getFromSQl accepts both forms.
			// key is placed into the SQL as a column name, so it must be one of the column names
			// passed from onClick.
			String sql ="update xk_th_message_set set "+key+" = '"+value+
					"',create_time = '"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+
					"' where meg_type = '"+type+"'";
			db.execSQL(sql);
		}else{
			ContentValues cv = new ContentValues();
			cv.put("meg_type",type );
			cv.put(key, value);
			cv.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			db.insert("xk_th_message_set", null, cv);
		}
		c.close();
	}
	
	//初始化img(为状态开关赋值)<接收一个初始地址与状态flag>
	public void initPic(ImageView mImg,Boolean flag){
		if(flag){
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.on_flag));
		}else{
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.off_flag));
		}
	}
	
	//点击判断改变(改变图片，返回与原值相反的状态，用于从新赋值给全局变量)<接收参数为一个初始地址和一个判断值>
	public Boolean setClickChange(ImageView mImg,Boolean flag){
		// Draws the opposite state and returns it: true shows the off image and returns false,
		// which the caller stores back into its field.
		if(flag){
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.off_flag));
			flag=false;
		}else{
			mImg.setImageDrawable(getResources().getDrawable(R.drawable.on_flag));
			flag=true;
		}
		return flag;
	}
	
	//接收消息，如果开启，初始化之后，启用其他开关
	public void isReceive_message(Boolean flag){
		// Turning on redraws every switch from its own field, so sub-switch states kept while
		// receive was off reappear, and the time row follows the class reminder field.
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
			// Only images and clickability change here. The sub-switch fields and their stored
			// columns keep their values, and the time row is hidden whatever the class reminder
			// says.
			initPic(mClassTX,false);
			initPic(mCourseChangeTX,false);
			initPic(mSaveUpdatTX,false);
			initPic(mBookingXX,false);
			initPic(mUnsubscribeXX,false);
			initPic(mPayTXXX,false);
			initPic(mPayResultXX,false);
			initPic(mPromotionsXX,false);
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
	
	public void class_remind(Boolean flag){
		//当开启课前提醒时，显示时间输入框，否则隐藏
		if(flag){
			mTimeRL.setVisibility(View.VISIBLE);
		}else{
			mTimeRL.setVisibility(View.GONE);
		}
	}
	
	//按当前状态初始化所有开关图片和时间
	public void init(){
		initPic(mReceive,isReceive);
		initPic(mClassTX,isClassTX);
		initPic(mCourseChangeTX,isCourseChangeTX);
		initPic(mSaveUpdatTX,isSaveUpdatTX);
		initPic(mBookingXX,isBookingXX);
		initPic(mUnsubscribeXX,isUnsubscribeXX);
		initPic(mPayTXXX,isPayTXXX);
		initPic(mPayResultXX,isPayResultXX);
		initPic(mPromotionsXX,isPromotionsXX);
		// Restores the last lead-time text, which may be unsaved text kept by setTime.
		mTime.setText(time);
	}

	//所有开关的切换（与本地储存交互，读取本地，赋值本地）
	@Override
	public void onClick(View v) {
		switch(v.getId()){
	   		//接收消息开关
	   		case R.id.jieshouxinxi_fyy:
	   			// Flip first, then apply gating with the new value, then persist, so the screen
	   			// and the row both end in the new state.
	   			isReceive=setClickChange(mReceive, isReceive);
	   			isReceive_message(isReceive);
				WriteInSQl("receive", isReceive);
	   			break;
	   		//上课提醒开关
	   		case R.id.shangketixing_fyy:
	   			isClassTX=setClickChange(mClassTX,isClassTX);
	   			class_remind(isClassTX);
				WriteInSQl("class_remind", isClassTX);
	   			break;
	   		//课程变更提醒开关
	   		case R.id.kechengbiangengtx_fyy:
	   			isCourseChangeTX=setClickChange(mCourseChangeTX,isCourseChangeTX);
				WriteInSQl("course_change_remind", isCourseChangeTX);
	   			break;
	   		//收藏/更新提醒开关
	   		case R.id.shoucanggengxintx_fyy:
	   			isSaveUpdatTX=setClickChange(mSaveUpdatTX,isSaveUpdatTX);
				WriteInSQl("save_update_remind", isSaveUpdatTX);
	   			break;
	   		//预订消息开关
	   		case R.id.yudingxx_fyy:
	   			isBookingXX=setClickChange(mBookingXX,isBookingXX);
				WriteInSQl("booking", isBookingXX);
	   			break;
	   		//退订消息开关
	   		case R.id.tuidingxx_fyy:
	   			isUnsubscribeXX=setClickChange(mUnsubscribeXX,isUnsubscribeXX);
				WriteInSQl("unsubscribe", isUnsubscribeXX);
	   			break;
	   		//付款提醒开关
	   		case R.id.fukuantixingxx_fyy:
	   			isPayTXXX=setClickChange(mPayTXXX,isPayTXXX);
				WriteInSQl("apply_remind", isPayTXXX);
	   			break;
	   		//付款结果开关
	   		case R.id.fukuanjieguoxx_fyy:
	   			isPayResultXX=setClickChange(mPayResultXX,isPayResultXX);
				WriteInSQl("apply_result", isPayResultXX);
	   			break;
	   		//促销活动开关
	   		case R.id.cuxiaohuodongxx_fyy:
	   			isPromotionsXX=setClickChange(mPromotionsXX,isPromotionsXX);
				WriteInSQl("promotion_activity", isPromotionsXX);
	   			break;
	   		case R.id.tbxxsz_fyy:
	   			// Sync shows a success message; nothing is read or written here.
	   			Toast.makeText(getActivity(), "同步成功", Toast.LENGTH_SHORT).show();
	   			break;
			default:break;
		}
	}
	

	//绑定监听
	public void click() {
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
	
	//寻找view
	public void findviewbyid(){
		// Must run after inflation and before click and isReceive_message, which use these
		// references.
		mReceive=(ImageView)view.findViewById(R.id.jieshouxinxi_fyy);
		mClassTX=(ImageView)view.findViewById(R.id.shangketixing_fyy);
		mCourseChangeTX=(ImageView)view.findViewById(R.id.kechengbiangengtx_fyy);
		mSaveUpdatTX=(ImageView)view.findViewById(R.id.shoucanggengxintx_fyy);
		mBookingXX=(ImageView)view.findViewById(R.id.yudingxx_fyy);
		mUnsubscribeXX=(ImageView)view.findViewById(R.id.tuidingxx_fyy);
		mPayTXXX=(ImageView)view.findViewById(R.id.fukuantixingxx_fyy);
		mPayResultXX=(ImageView)view.findViewById(R.id.fukuanjieguoxx_fyy);
		mPromotionsXX=(ImageView)view.findViewById(R.id.cuxiaohuodongxx_fyy);
		mSynchronous=(TextView)view.findViewById(R.id.tbxxsz_fyy);
		mTime=(EditText)view.findViewById(R.id.time_fyy);
		mTimeRL=(RelativeLayout)view.findViewById(R.id.rl_time_fyy);
	}
	
}
