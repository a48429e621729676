/*
 * onCreate opens a writable database and runs init before wiring the buttons. init reads the
 * achievement column of row _id 1 into the editor. save passes the same table and column names,
 * with the edited text, to ContentToDB.
 */
package com.obdadex.wyxunke.myinfo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdadex.wyxunke.dao.DatabaseHelper;
import com.obdadex.wyxunke.function.ContentToDB;
import com.obdadex.wyxunke.teacher.R;
import com.obdadex.wyxunke.teacher.basic.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Edits the teacher's achievement text. It is prefilled from xk_teacher and saved back
 * there.
 */
@ContentView(R.layout.activity_achieve)
public class AchieveActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.back_achi)
	private ImageView mBack;
	@InjectView(R.id.tv_save_achi)
	private TextView mSave;
	@InjectView(R.id.et_content_achi)
	private EditText mContent;
	private DatabaseHelper database;
	/**
	 * Opened in onCreate and read only by init; the save path goes through ContentToDB instead.
	 */
	private SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = new DatabaseHelper(this);
		db = database.getWritableDatabase();
		init();
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_achi:
			finish();
			break;
		case R.id.tv_save_achi:
			String content = mContent.getText().toString();
			// The text is written synchronously, so it is stored before the screen closes.
			save(content);
			finish();
			// The application context lets the toast appear even though finish has already been
			// called.
			Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	/**
	 * The table and column passed here must match those init reads, or a saved edit will not
	 * reappear the next time the screen opens.
	 */
	public void save(String content){
		new ContentToDB(this).writeToDB("xk_teacher", "achievement", content);
	}
	@SuppressLint("NewApi")
	public void init(){
		// Only row _id 1 is read. If it is missing, the editor stays empty and saving still goes
		// through ContentToDB.
		Cursor c = db.rawQuery("select * from xk_teacher where _id = 1",null,null);
		if(c.getCount()!=0){
			// Each returned row overwrites the text, so if several rows matched, the last one
			// would be shown.
			while(c.moveToNext()){
				mContent.setText(c.getString(c.getColumnIndex("achievement")));
			}
			// The cursor is closed on both branches before init returns.
			c.close();
		}else{
			c.close();
			return;
		}
	}
}
