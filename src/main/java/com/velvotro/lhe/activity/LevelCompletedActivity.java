/*
 * Shows the end-of-level screen: the level's outro image, the total score at a per-level position,
 * and a row with a share button and a next arrow. onCreate reads the level and score from the
 * launching intent and builds the view tree in code. It then compares the score with the last
 * stored rank for that level and, if the score is higher, opens HighScoreActivity on top of this
 * screen. The one incoming intent object is mutated and reused for every screen it starts, so its
 * extras, including any added rank id, travel onward. The database stays open until onDestroy.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.RankInformation;
import com.velvotro.db.RanksDAO;
import com.velvotro.listener.LoginDialogListener;
import com.velvotro.listener.WallPostDialogListener;
import com.velvotro.util.CodeBook;

public class LevelCompletedActivity extends Activity {

	private Intent intent;
	private int level;
	private int score;
	private int screenHeight;

	private AbsoluteLayout layout;
	private TextView txtScore;
	private ImageView facebook;
	private ImageView nextLevel;

	private SQLiteDatabase db;
	private RanksDAO ranksDao;
	private Facebook mFacebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initImageButton, which places the button row from screenHeight.
		getDisplayMetrics(this);

		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		intent = getIntent();
		level = intent.getIntExtra("level", 1);
		score = intent.getIntExtra("totalScore", 0);

		// Creates the root layout that setContentView, initScoreInfo and initImageButton all use,
		// so it has to come first.
		initBackgroud();
		setContentView(layout);

		initScoreInfo();
		initImageButton();

		db = (new DatabaseHelper(this, "2ndBase.db")).getReadableDatabase();
		ranksDao = new RanksDAO(db);
		RankInformation rank = ranksDao.queryTheLast(level);

		// The score must be strictly greater than the last rank's score, so a tie does not
		// qualify. The rank's id rides along in the shared intent, and this activity is not
		// finished, so it stays underneath.
		if (score > rank.score) {
			intent.putExtra("id", rank.id);
			intent.setClass(this, HighScoreActivity.class);
			startActivity(intent);
		}

		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();
	}

	private void initBackgroud() {
		layout = new AbsoluteLayout(this);
		int[] layoutBg = { R.drawable.lv1_outro };
		layout.setBackgroundResource(layoutBg[level - 1]);
	}
	
	private void getDisplayMetrics(Context context) {
		// The application's own metrics, so screenHeight is in physical pixels.
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
	}

	private void initScoreInfo() {
		txtScore = new TextView(this);
		txtScore.setTextSize(18);
		txtScore.setText("" + score);
		int[] locations = getResources().getIntArray(R.array.levels_score_location);
		// Locations hold x,y pairs per level: level 1 reads indices 0 and 1, and level 2 reads
		// indices 2 and 3.
		int x = locations[level * 2 - 2];
		int y = locations[level * 2 - 1];

		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
	            AbsoluteLayout.LayoutParams.WRAP_CONTENT,
	            AbsoluteLayout.LayoutParams.WRAP_CONTENT,
	            x, y);
	    
		layout.addView(txtScore, lp);
	}
	
	private void initImageButton() {
		facebook = new ImageView(this);
		facebook.setBackgroundResource(R.drawable.button_facebook);
		int[] buttonSize = getResources().getIntArray(R.array.button_size);
		RelativeLayout relative = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(buttonSize[0], buttonSize[1]);
		rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp1.leftMargin = 20;
		relative.addView(facebook, rlp1);
		
		nextLevel = new ImageView(this);
		nextLevel.setBackgroundResource(R.drawable.button_rtarrow);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(buttonSize[0], buttonSize[1]);
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.rightMargin = 20;
		relative.addView(nextLevel, rlp2);
		
		// The row's top sits at 80% of the screen height, truncated to an int: a height of 800 px
		// gives y = 640.
		AbsoluteLayout.LayoutParams alp = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				0,
				(int) (screenHeight * 0.8));
		layout.addView(relative, alp);
	}
	
	private void setListener() {
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a valid session the message goes straight to the stream.publish dialog.
				// Otherwise authorization starts with CodeBook.PERMISSIONS, and the same text is
				// handed to LoginDialogListener.
				if (mFacebook.isSessionValid()) {
					WallPostDialogListener wallPostDialogListener = new WallPostDialogListener(mFacebook);
					Bundle values = new Bundle();
					values.putString("message", "I got " + score + " in 2nd Base");
					mFacebook.dialog(LevelCompletedActivity.this, "stream.publish", values, wallPostDialogListener);
				} else {
					String message = "I got " + score + " in 2nd Base";
					LoginDialogListener dialogListener = new LoginDialogListener(LevelCompletedActivity.this, mFacebook, message);
					mFacebook.authorize(LevelCompletedActivity.this, CodeBook.PERMISSIONS, dialogListener);
				}
				
			}
		});
		
		nextLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the incoming intent, so its extras, plus the rank id if one was added,
				// reach LiteActivity. Finishing takes this screen off the back stack.
				intent.setClass(LevelCompletedActivity.this, LiteActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
