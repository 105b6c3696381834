/*
 * Shows the screen that follows a won challenge. getData must run before findViews, because
 * getScoreLocation reads level and challenge to place the score text from a per-level resource
 * array. onCreate then sets a level 1 background, plays a random win sound if sound is on, and
 * wires four image buttons. Every navigation button forwards the same incoming intent, so all of
 * its extras travel to the next screen, and only next changes challenge.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.velvotro.listener.LoginDialogListener;
import com.velvotro.listener.WallPostDialogListener;
import com.velvotro.util.CodeBook;

import java.util.Random;

public class WinGameActivity extends Activity {

	private ImageView close, replay, facebook, next;
	private TextView score;
	private Facebook mFacebook;
	private RelativeLayout rl;
	private int level, challenge, sound;
	private int[][] bgs;
	private int x, y, totalScore;
	private Intent intent;
	private String challengeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_game);
		getData();
		findViews();
		// Only level 1 has backgrounds, for challenge 1 to 6; other levels keep the layout
		// default.
		bgs = new int[][] {
				{ R.drawable.lv1_ch1_win, R.drawable.lv1_ch2_win,
						R.drawable.lv1_ch3_win, R.drawable.lv1_ch4_win,
						R.drawable.lv1_ch5_win, R.drawable.lv1_ch6_win },};
		// bgs has a single row, so only level 1 indexes it, and challenge must be 1 to 6 or the
		// lookup goes out of bounds.
		if (level == 1)
			rl.setBackgroundResource(bgs[level - 1][challenge - 1]);
		if (sound == CodeBook.SOUND_ON) {
			int[] sounds = CodeBook.SOUND_CHALLENGE_WIN;
			Random r = new Random();
			// nextInt(length) returns 0 to length-1, so any sound in the array can be picked.
			int index = r.nextInt(sounds.length);
			final MediaPlayer mp = MediaPlayer.create(this, sounds[index]);
			// The local is final so the anonymous listener can release the player once playback
			// ends.
			mp.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					mp.release();
				}
			});
			mp.start();
		}

		// Appending "" turns the int into text; setText(int) would treat the number as a resource
		// id.
		score.setText(totalScore + "");
		setListeners();
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	}

	private void findViews() {

		rl = (RelativeLayout) findViewById(R.id.winBg);
		close = (ImageView) findViewById(R.id.ivClose);
		replay = (ImageView) findViewById(R.id.ivReplay);
		facebook = (ImageView) findViewById(R.id.ivFacebook);
		next = (ImageView) findViewById(R.id.ivNext);

		// x and y must be filled before the layout params below read them.
		getScoreLocation();
		AbsoluteLayout absoluteLayout = (AbsoluteLayout) findViewById(R.id.winScore);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
		score = new TextView(this);
		score.setTextSize(22);
		score.setGravity(Gravity.CENTER_HORIZONTAL);
		// Clearing the container leaves the new score view as its only child.
		absoluteLayout.removeAllViews();
		absoluteLayout.addView(score, params);

	}

	private void getData() {
		intent = getIntent();
		totalScore = intent.getIntExtra("totalScore", 0);
		level = intent.getIntExtra("level", 1);
		challenge = intent.getIntExtra("challenge", 1);
		challengeName = intent.getStringExtra("challenge_name");
		sound = intent.getIntExtra("sound_enable", CodeBook.SOUND_ON);
	}

	private void getScoreLocation() {
		Resources resource = this.getResources();
		int[][] ids = new int[][] { { R.array.level1_score_location,
				R.array.level2_score_location, R.array.level3_score_location,
				R.array.level4_score_location, R.array.level5_score_location } };
		// ids holds one row of five arrays, so level must be 1 to 5.
		int id = ids[0][level - 1];
		int[] locations = resource.getIntArray(id);
		// The array stores x,y pairs in challenge order, so challenge 3 reads indexes 4 and 5.
		x = locations[2 * challenge - 2];
		y = locations[2 * challenge - 1];
	}

	private void setListeners() {
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// After challenge 6 the counter resets to 1 and the level-completed screen opens;
				// level itself is passed on unchanged.
				if (challenge == 6) {
					challenge = 1;
					intent.putExtra("level", level);
					intent.putExtra("challenge", challenge);
					intent.setClass(WinGameActivity.this,
							LevelCompletedActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Otherwise the next challenge starts, for example 2 becomes 3, and its intro
					// screen opens.
					challenge++;
					intent.putExtra("challenge", challenge);
					intent.setClass(WinGameActivity.this,
							ChallengeIntroActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				intent.setClass(WinGameActivity.this,
						LevelSelectionActivity.class);
				startActivity(intent);
				finish();
			}
		});
		facebook.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mFacebook.isSessionValid()) {
					WallPostDialogListener listener = new WallPostDialogListener(
							mFacebook);
					Bundle params = new Bundle();
					// With a valid session the post dialog opens at once, with a longer message
					// that adds the download lines.
					String message = "I just made it to 2nd Base with "
							+ challengeName + "\n"
							+ "Download 2nd Base android app\n"
							+ "android app www.gameapp.example";
					params.putString("message", message);
					mFacebook.dialog(WinGameActivity.this, "stream.publish",
							params, listener);
				} else {
					// Without a session, the shorter message goes to LoginDialogListener, which
					// posts it after authorization succeeds.
					String message = "I just made it to 2nd Base with "
							+ challengeName;
					LoginDialogListener listener = new LoginDialogListener(
							WinGameActivity.this, mFacebook, message);
					mFacebook.authorize(WinGameActivity.this, CodeBook.PERMISSIONS,
							listener);
				}
			}
		});
		replay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Replay forwards the intent unchanged, so the same level and challenge are played
				// again.
				intent.setClass(WinGameActivity.this, GameActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
