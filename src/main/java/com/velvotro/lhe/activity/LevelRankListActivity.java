/*
 * Shows the top scores of one level, chosen by the rank_level extra, as rows of name and score
 * over that level's background. onCreate reads the screen width first, because row widths are
 * derived from it. It then fills two parallel lists from RanksDAO and turns each pair into a row.
 * The share button posts a fixed message, logging in first unless the intent carries a live token.
 * Both the back arrow and the Back key return to RankListActivity with the same intent.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.RankInformation;
import com.velvotro.db.RanksDAO;
import com.velvotro.listener.LoginDialogListener;
import com.velvotro.listener.WallPostDialogListener;
import com.velvotro.util.CodeBook;

import java.util.ArrayList;
import java.util.List;

public class LevelRankListActivity extends Activity {
	
	private RelativeLayout layoutBg;
	private LinearLayout rankItemLayout;
	
	private List<String> names;
	private List<String> scores;
	
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_rank_list);
		
		getScreenWidth();
		
		layoutBg = (RelativeLayout)findViewById(R.id.levelRankLayout);
		rankItemLayout = (LinearLayout)findViewById(R.id.rankItemLayout);
		
		int level = getIntent().getIntExtra("rank_level", 1);
		
		setBackground(level);
		displayRankList(level);
		setButtonListener();
	}
	
	private void setBackground(int level) {
		int[] bgs = {
				R.drawable.hiscores_lv1,
				R.drawable.hiscores_lv2,
				R.drawable.hiscores_lv3,
				R.drawable.hiscores_lv4,
				R.drawable.hiscores_lv5
		};
		// Five backgrounds are listed, so rank_level has to be 1 to 5.
		layoutBg.setBackgroundResource(bgs[level - 1]);
	}
	
	private void displayRankList(int level) {
		getDatas(level);
		
		RelativeLayout.LayoutParams nameLayoutP = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		nameLayoutP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams scoreLayoutP = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		scoreLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The same three LayoutParams objects are shared by every row. Each row fills the width
		// minus the left and right margin.
		int margin = getResources().getDimensionPixelSize(R.dimen.rank_list_margin);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.weight = 1;
		
		int count = names.size();
		for (int i = 0; i < count; ++i) {
			RelativeLayout itemLayout = new RelativeLayout(this);
			TextView txtName = new TextView(this);
			TextView txtScore = new TextView(this);
			txtScore.setGravity(Gravity.RIGHT);
			
			// The name takes two thirds and the score one third of the inner width. A width of 480
			// with a margin of 20 gives 440, so 293 and 146 pixels after integer division.
			txtName.setWidth((width - 2 * margin) * 2 / 3);
			txtScore.setWidth((width - 2 * margin) / 3);
			
			txtName.setText(names.get(i));
			txtName.setTextSize(20);
			txtScore.setText(scores.get(i));
			txtScore.setTextSize(20);
			itemLayout.addView(txtName, nameLayoutP);
			itemLayout.addView(txtScore, scoreLayoutP);
			rankItemLayout.addView(itemLayout, lp);
		}
	}

	/**
	 * Rebuilds names and scores from scratch, so the two lists always have equal length and
	 * matching order. The database is opened and closed within this call.
	 */
	private void getDatas(int level) {
		names = new ArrayList<String>();
		scores = new ArrayList<String>();
		
		SQLiteDatabase db = (new DatabaseHelper(this, "2ndBase.db")).getReadableDatabase();
		RanksDAO ranksDao = new RanksDAO(db);
		
		RankInformation[] ranksList = ranksDao.queryRankList(level);
		// walk from the best rank down, stopping at the first empty slot
		int i;
		int no = 1;
		// Example: scores {0, 30, 70} give "1. ..." with 70, then "2. ..." with 30, then stop at
		// the 0. An array whose last entry is 0 yields no rows.
		for (i = ranksList.length - 1; i >= 0; --i) {
			if (ranksList[i].score == 0)
				break;
			
			names.add(no + ". " + ranksList[i].name);
			scores.add(ranksList[i].score + "");
			no++;
		}
		
		if (db != null)
			db.close();
	}
	
	private void setButtonListener() {
		ImageView facebook = (ImageView)findViewById(R.id.facebook);
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Facebook object is made for each click, and the session state comes only
				// from the intent extras below.
				Facebook mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
				Intent intent = getIntent();
				String access_token = intent.getStringExtra("facebook_token");
				long expires = intent.getLongExtra("facebook_expires", -1);
				
				String message = "I'm among top 10 in 2nd Base";

				// A missing token or a past expiry time forces login. An expiry of 0 counts as
				// never expiring. A missing expiry extra defaults to -1, which the current time
				// always reaches, so login is required then too.
				if (access_token == null || (expires != 0 && System.currentTimeMillis() >= expires)) {
					LoginDialogListener dialogListener = new LoginDialogListener(LevelRankListActivity.this, mFacebook, message);
					mFacebook.authorize(LevelRankListActivity.this, CodeBook.PERMISSIONS, dialogListener);
				} else {
					WallPostDialogListener wallPostDialogListener = new WallPostDialogListener(mFacebook);
					Bundle values = new Bundle();
					values.putString("message", message);
					mFacebook.dialog(LevelRankListActivity.this, "stream.publish", values, wallPostDialogListener);
				}
			}
		});
		
		ImageView previous = (ImageView)findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key goes to back(), reopening the rank menu. The method returns false for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			back();
		return false;
	}
	
	private void back() {
		// Forwarding the incoming intent keeps rank_level and the Facebook extras for
		// RankListActivity.
		Intent intent = getIntent();
		intent.setClass(this, RankListActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void getScreenWidth() {
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		width = dm.widthPixels;
	}
}
