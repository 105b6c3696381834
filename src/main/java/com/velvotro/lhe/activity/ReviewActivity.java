/*
 * Shows an untitled review prompt with three buttons and records the user's answer. onCreate opens
 * a writable database through DatabaseHelper and wraps it in a ConfigsDAO. It then looks up the
 * views before attaching listeners, because setListeners uses the buttons that findViews assigns.
 * Rate opens a web page; the other two buttons store a code through updateByRemind. Every button
 * then closes the screen, and onDestroy closes the database.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velvotro.db.ConfigsDAO;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.util.CodeBook;

public class ReviewActivity extends Activity {

	private SQLiteDatabase db;
	private ConfigsDAO configDao;
	private Button rate,dontAsk, remind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.review);
		DatabaseHelper dbHelper = new DatabaseHelper(this, "2ndBase.db");
		db = dbHelper.getWritableDatabase();
		configDao = new ConfigsDAO(db);
		
		findViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
			db = null;
		}
	}

	private void findViews() {
		TextView tv = (TextView) findViewById(R.id.reviewTitle);
		tv.setGravity(Gravity.CENTER);
		tv = (TextView) findViewById(R.id.reviewRequest);
		tv.setGravity(Gravity.CENTER);
		rate = (Button) findViewById(R.id.rate);
		dontAsk = (Button)findViewById(R.id.dontAsk);
		remind = (Button)findViewById(R.id.remind);
	}

	private void setListeners() {
		rate.setOnClickListener(new OnClickListener(){
			public void onClick(View v){	
				Uri uri = Uri.parse("http://www.gameapp.example");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				// finish removes the prompt from the back stack, so leaving the browser does not
				// show it again.
				finish();
			}
		});
		dontAsk.setOnClickListener(new OnClickListener(){
			public void onClick(View v){	
				// The two choice buttons differ only in the value stored.
				configDao.updateByRemind(CodeBook.DONT_ASK_AGAIN);
				finish();
			}
		});
		remind.setOnClickListener(new OnClickListener(){
			public void onClick(View v){	
				configDao.updateByRemind(CodeBook.REMIND_ME_LATER);
				finish();
			}
		});		
	}

}
