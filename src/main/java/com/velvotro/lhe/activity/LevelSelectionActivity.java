/*
 * Lets the player page through five levels and pick a challenge in the current one. The level from
 * the incoming intent selects a header image and a row of six tiles. Only level 1 has real tiles,
 * each unlocked once the previous challenge has a nonzero score; other levels show six locked
 * tiles. Every level change is written into the shared intent. A tile click forwards that intent
 * to the intro screens, and onDestroy reads it to save the chosen level and challenge through
 * ConfigsDAO.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvotro.db.ConfigsDAO;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.ScoreDAO;

public class LevelSelectionActivity extends Activity {

	private LinearLayout levels;
	private LinearLayout levelBg;

	private int level = 1;
	private int challenge = 1;
	private int[][] challenges;
	private ImageView ivPrevious;
	private ImageView ivNext;

	private SQLiteDatabase db;
	private ConfigsDAO configsDao;
	private ScoreDAO scoreDao;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_selection);

		intent = getIntent();
		level = intent.getIntExtra("level", 1);

		// Opened writable because onDestroy saves the selection through configsDao; the database
		// is closed only there.
		db = (new DatabaseHelper(this, "2ndBase.db"))
				.getWritableDatabase();
		configsDao = new ConfigsDAO(db);
		scoreDao = new ScoreDAO(db);

		levelBg = (LinearLayout) findViewById(R.id.ivLevelBg);
		levels = (LinearLayout) findViewById(R.id.ivLevel);

		// challenges must be filled before upateScreen, which indexes it for level 1.
		initChallengePics();
		upateScreen();

		ivPrevious = (ImageView) findViewById(R.id.ivPrevious);
		ivNext = (ImageView) findViewById(R.id.ivNext);

		ivPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On level 1 the previous arrow leaves the screen instead, returning RESULT_OK
				// with the level to the caller.
				if (level > 1) {
					--level;
					// Stepping down from 5 to 4 shows the next arrow again after it was hidden.
					if (level == 4)
						ivNext.setVisibility(View.VISIBLE);
					intent.putExtra("level", level);
					upateScreen();
				} else {
					intent.putExtra("level", level);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});

		ivNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The level stops at 5. A press while already on 5 keeps the level and hides the
				// arrow.
				if (level < 5)
					++level;
				else
					ivNext.setVisibility(View.INVISIBLE);
				intent.putExtra("level", level);
				upateScreen();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Intent intent = getIntent();
		// Extras written by the listeners take priority, and the fields are the fallback.
		// challenge stays 1 unless a tile set the extra.
		int l = intent.getIntExtra("level", level);
		int c = intent.getIntExtra("challenge", challenge);
		configsDao.updateByLevelAndChallenge(l, c);

		if (db != null)
			db.close();
	}

	private void setLevelBackground() {
		int[] bgs = { R.drawable.cselect_lv1_bg_header,
				R.drawable.cselect_lv2_bg_header,
				R.drawable.cselect_lv3_bg_header,
				R.drawable.cselect_lv4_bg_header,
				R.drawable.cselect_lv5_bg_header };

		if (level != 0)
			levelBg.setBackgroundResource(bgs[level - 1]);
	}

	private void upateScreen() {
		setLevelBackground();
		listChallenges();
	}

	private void listChallenges() {
		levels.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;

		if (level == 1) {
			int[] scores = scoreDao.queryAll(level);
			int[] levelChallenges = challenges[level - 1];
			for (int i = 0, length = levelChallenges.length; i < length; ++i) {
				ImageView image = new ImageView(this);
				// Example: scores {120, 0, 0, 0, 0, 0} make challenges 1 and 2 playable and 3 to 6
				// locked, since challenge i + 1 needs a score for challenge i.
				if (i == 0 || scores[i - 1] != 0) {
					image.setBackgroundResource(levelChallenges[i]);
					image.setOnClickListener(new ChallengeItemListener(level,
							i + 1));
				} else
					image.setBackgroundResource(R.drawable.csbtn_unavailable);

				levels.addView(image, lp);
			}
		} else {
			for (int i = 0; i < 6; ++i) {
				ImageView image = new ImageView(this);
				image.setBackgroundResource(R.drawable.csbtn_unavailable);
				levels.addView(image, lp);
			}
		}
	}

	/**
	 * Holds a 1-based level and challenge pair. Challenge 1 opens the level intro first; any other
	 * challenge goes straight to the challenge intro.
	 */
	private class ChallengeItemListener implements View.OnClickListener {

		private int l;
		private int c;

		public ChallengeItemListener(int l, int c) {
			this.l = l;
			this.c = c;
		}

		@Override
		public void onClick(View v) {
			intent.putExtra("level", l);
			intent.putExtra("challenge", c);
			if (c == 1)
				intent.setClass(LevelSelectionActivity.this,
						LevelIntroActivity.class);
			else
				intent.setClass(LevelSelectionActivity.this,
						ChallengeIntroActivity.class);
			startActivity(intent);
			finish();
		}

	}

	private void initChallengePics() {
		challenges = new int[][] {
				{ R.drawable.csbtn_lv1_ch1, R.drawable.csbtn_lv1_ch2,
						R.drawable.csbtn_lv1_ch3, R.drawable.csbtn_lv1_ch4,
						R.drawable.csbtn_lv1_ch5, R.drawable.csbtn_lv1_ch6, },
		};
	}
}
