/*
 * Runs one timed game: onCreate reads level, challenge and sound from the launching intent, loads
 * the stored score and the time limit, then opens PrepareGameActivity on top. When that screen
 * leaves, onPause has set hasPrepared, so the next onResume runs the ready-set-go countdown and
 * lays out the coloured points and circles once. An UpdateTimeThread then takes one tick per 10 ms
 * sleep, checks the rounds in orbits for reached, and posts CodeBook messages to timeHandler,
 * which makes the view changes. Completing all rounds level times saves the score and opens
 * WinGameActivity; running out of time opens LostGameActivity.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.ScoreDAO;
import com.velvotro.listener.MoveListener;
import com.velvotro.ui.OrbitsView;
import com.velvotro.util.CodeBook;
import com.velvotro.util.Round;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {
	private LinearLayout screenLayout;
	private Intent intent;
	private ScoreDAO scoreDao;
	private SQLiteDatabase db;
	private int level = 1;
	private int challenge = 1;
	private ImageView ivPause;
	private OrbitsView orbits;
	private ImageView[] images;
	private ImageView ivRedPoint;
	private ImageView ivRedCircle;
	private ImageView ivGreenPoint;
	private ImageView ivGreenCircle;
	private ImageView ivYellowPoint;
	private ImageView ivYellowCircle;
	private ImageView combinedBlastOfRed;
	private ImageView combinedBlastOfGreen;
	private ImageView combinedBlastOfYellow;
	private TextView txtScore;
	private TextView txtTime;
	private LinearLayout fartLinear;
	private MediaPlayer fartMedia;
	private ImageView[] blasts;
	private String strTime;
	private int[][] times;
	/**
	 * Remaining time in ticks: the resource value times 100. UpdateTimeThread takes one tick per
	 * pass, after a 10 ms sleep, and onCreate sends it on as time / 100.
	 */
	private int time;
	/**
	 * Tick counter of the ready-set-go timer; values 0 to 2 pick the toast to show and 3 ends the
	 * countdown.
	 */
	private int n;
	/**
	 * Number of completed sets, meaning all rounds reached at once; compared with level to decide
	 * a win.
	 */
	private int count;
	private boolean pause;
	/**
	 * Set by onPause once PrepareGameActivity covers this screen; together with initLoad it lets
	 * onResume start the game only once.
	 */
	private boolean hasPrepared;
	private boolean initLoad;
	/**
	 * Set when the countdown thread starts, so locateRounds only turns on Round.canMove after the
	 * game has begun.
	 */
	private boolean canMove;
	/**
	 * Set before the final countdown message is sent, so showReadySetGo hides the Go toast for n =
	 * 3 instead of showing images[3 % 3].
	 */
	private boolean over;
	private Message blastMsg;
	private MediaPlayer laughingMedia;

	/**
	 * Created on the UI thread, so timer and worker threads send CodeBook codes here to change
	 * views; SHOW_BLAST shows blast arg1, and PREPARE_RESET clears the rounds, then lays them out.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CodeBook.READY_SET_GO_VISIBILITY:
				showReadySetGo(msg.arg1);
				break;
			case CodeBook.UPDATE_TIME:
				txtTime.setText(strTime);
				break;
			case CodeBook.PAUSE_VISIBILITY:
				ivPause.setVisibility(View.VISIBLE);
				break;
			case CodeBook.RESET_ROUNDS:
				locateRounds();
				break;
			case CodeBook.SHOW_BLAST:
				showBlast(msg.arg1);
				break;
			case CodeBook.PREPARE_RESET:
				clearRounds();
				resetPointsAndRounds();
				break;
			}
		}
	};
	/**
	 * Lets the worker check the rounds before orbits.reseted has ever been set; cleared after the
	 * first completed set.
	 */
	private boolean firstStart = true;
	private int sound;
	private boolean laughed = false;
	private Random random = new Random();
	private int maxSize = CodeBook.SOUND_GAMEPLAY_LAUGH.length;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		initLoad = true;
		// Writable database shared with scoreDao and kept open until onDestroy closes it.
		db = new DatabaseHelper(this, "2ndBase.db").getWritableDatabase();
		scoreDao = new ScoreDAO(db);
		intent = getIntent();
		level = intent.getIntExtra("level", 1);
		challenge = intent.getIntExtra("challenge", 1);
		sound = intent.getIntExtra("sound_enable", CodeBook.SOUND_ON);
		// fartMedia is only created when sound is on, and onDestroy releases it under the same
		// test.
		if (sound == CodeBook.SOUND_ON) {
			fartMedia = MediaPlayer.create(this, R.raw.fart_oh_yeah);
		}
		screenLayout = (LinearLayout) findViewById(R.id.background);
		setBackground();

		txtScore = (TextView) findViewById(R.id.txtScore);
		setScore();
		Resources r = getResources();
		txtTime = (TextView) findViewById(R.id.txtTime);
		setTime(r);

		fartLinear = (LinearLayout) findViewById(R.id.fartLinear);
		fartLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sound != CodeBook.SOUND_OFF && !fartMedia.isPlaying()) {
					fartMedia.start();
				}
			}
		});
		ivPause = (ImageView) findViewById(R.id.ivPause);
		ivPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The countdown thread returns at its next tick; onActivityResult clears this flag
				// and starts a new thread.
				pause = true;
				Intent pauseIntent = new Intent();
				pauseIntent.setClass(GameActivity.this, PauseActivity.class);
				GameActivity.this.startActivityForResult(pauseIntent, CodeBook.REQUEST_PAUSE);
			}
		});

		orbits = (OrbitsView) findViewById(R.id.orbits);
		orbits.level = level;
		orbits.challenge = challenge;
		orbits.invalidate();
		// The launching intent itself is reused, so PrepareGameActivity gets the level, challenge
		// and sound extras plus time / 100, the raw resource value: 30 becomes 3000 ticks and is
		// sent on as 30.
		Intent prepareGameIntent = getIntent();
		Bundle timeBundle = new Bundle();
		timeBundle.putInt("time", time / 100);
		prepareGameIntent.putExtras(timeBundle);
		prepareGameIntent.setClass(GameActivity.this, PrepareGameActivity.class);
		startActivity(prepareGameIntent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This first holds on return from PrepareGameActivity; initLoad then stays false, so a
		// later resume, such as after PauseActivity, does not count down or lay out the rounds
		// again.
		if (hasPrepared && initLoad) {
			readySetGo();
			initPointsAndCircles();// init points and rounds
			initLoad = false;
		}
	}
	private void readySetGo() {
		images = new ImageView[3];
		images[0] = (ImageView) findViewById(R.id.toastReady);
		images[1] = (ImageView) findViewById(R.id.toastSet);
		images[2] = (ImageView) findViewById(R.id.toastGo);
		final Timer timer = new Timer();
		// First run after 10 ms, then every 800 ms: n = 0, 1, 2 show Ready, Set, Go. At n = 3 the
		// timer is cancelled and the game clock starts, and the message still sent for 3 hides Go
		// because over is already true.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (n == 3) {
					timer.cancel();
					over = true;
					startTimeThread();
				}
				Message msg = new Message();
				msg.what = CodeBook.READY_SET_GO_VISIBILITY;
				msg.arg1 = n;
				timeHandler.sendMessage(msg);
				n++;
			}
		}, 10, 800);
	}
	private void showReadySetGo(int i) {
		if (over) {
			images[2].setVisibility(View.INVISIBLE);
		} else {
			// Shows toast i and hides the other two; for i = 1, Set is shown while Go (2) and
			// Ready (0) are hidden.
			images[i % 3].setVisibility(View.VISIBLE);
			images[(i + 1) % 3].setVisibility(View.INVISIBLE);
			images[(i + 2) % 3].setVisibility(View.INVISIBLE);
		}
	}
	private void startTimeThread() {
		Timer t = new Timer();
		// Runs once, 500 ms after Go is hidden: it starts the countdown, asks the UI thread to
		// show the pause button, and turns on moving for every round present now.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				new UpdateTimeThread().start();
				if (ivPause.getVisibility() != View.VISIBLE) {
					Message msg = new Message();
					msg.what = CodeBook.PAUSE_VISIBILITY;
					timeHandler.sendMessage(msg);
				}
				canMove = true;
				for (int i = 0; i < orbits.solidRound.length; i++) {
					orbits.solidRound[i].canMove = true;
				}
			}
		}, 500);
	}
	@Override
	protected void onPause() {
		super.onPause();
		hasPrepared = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		screenLayout = null;
		ivPause = null;
		ivRedPoint = null;
		ivRedCircle = null;
		ivGreenPoint = null;
		ivGreenCircle = null;
		ivYellowPoint = null;
		ivYellowCircle = null;
		// A running UpdateTimeThread checks orbits after each tick and returns once it is null, so
		// it opens neither the win nor the lost screen.
		orbits = null;
		if (sound == CodeBook.SOUND_ON) {
			fartMedia.release();
		}
		fartMedia = null;
		
		db.close();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The old countdown thread returned when pause was set, so a new one goes on from the
		// remaining time.
		if (resultCode == RESULT_OK) {// resume
			pause = false;
			new UpdateTimeThread().start();
		} else if (resultCode == CodeBook.RESULT_CODE_BACK2MENU) {// quit to level main interface
			// Hands level and challenge back to the caller through the launching intent, flagged
			// with back2menu, and closes; the countdown thread stopped by the pause is not
			// restarted.
			Intent intent = getIntent();
			intent.putExtra("level", level);
			intent.putExtra("challenge", challenge);
			intent.putExtra("back2menu", CodeBook.RESULT_CODE_BACK2MENU);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	private void setBackground() {
		int[] levelArr1 = { R.drawable.lv1_ch1_gameplay,
				R.drawable.lv1_ch2_gameplay, R.drawable.lv1_ch3_gameplay,
				R.drawable.lv1_ch4_gameplay, R.drawable.lv1_ch5_gameplay,
				R.drawable.lv1_ch6_gameplay };

		// Backgrounds are set only for level 1, where challenge 1 to 6 maps to index 0 to 5; other
		// levels keep the layout's background.
		switch (level) {
		case 1:
			screenLayout.setBackgroundResource(levelArr1[challenge - 1]);
			break;

		default:
			break;
		}
	}
	private void setScore() {
		int score = scoreDao.query(level, challenge);
		txtScore.setText(score + "");
	}
	private void setTime(Resources resources) {
		times = new int[][] { resources.getIntArray(R.array.level1_time),
				resources.getIntArray(R.array.level2_time),
				resources.getIntArray(R.array.level3_time),
				resources.getIntArray(R.array.level4_time),
				resources.getIntArray(R.array.level5_time) };
		// Rows are levels 1 to 5 and columns are challenges, both 1-based, so both must lie inside
		// the arrays; a value of 45 gives 4500 ticks, shown as 45:00.
		time = times[level - 1][challenge - 1] * 100;
	}
	private void resetPointsAndRounds() {
		Timer resetTimer = new Timer();
		// Waits 100 ms after clearRounds has hidden everything, then has the UI thread lay the
		// rounds out again from the coordinates in orbits.
		resetTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = CodeBook.RESET_ROUNDS;
				timeHandler.sendMessage(msg);
			}
		}, 100);
	}
	private void showBlast(int index) {
		// blasts is filled by locateRounds, so index must be below the round count and a layout
		// must already have run.
		blasts[index].setVisibility(View.VISIBLE);
	}
	private void clearRounds() {
		ivRedCircle.setVisibility(View.INVISIBLE);
		ivRedPoint.setVisibility(View.INVISIBLE);
		ivGreenCircle.setVisibility(View.INVISIBLE);
		ivGreenPoint.setVisibility(View.INVISIBLE);
		if (orbits.solidRound.length == 3) {
			ivYellowCircle.setVisibility(View.INVISIBLE);
			ivYellowPoint.setVisibility(View.INVISIBLE);
		}
		// Hides every blast shown for the finished set, so the next set starts without them.
		for (ImageView v : blasts) {
			v.setVisibility(View.INVISIBLE);
		}
	}
	private void locateRounds() {
		// Each new layout lets playLaughingSound start one sound again.
		laughed = false;
		ivRedCircle.setVisibility(View.VISIBLE);
		// Each view is centred on its point by reaching half its width and height each way: a 60
		// by 60 circle at (200, 150) gets the bounds 170, 120, 230, 180. A view not yet measured
		// reports 0 for both and collapses onto the point.
		ivRedCircle.layout((int) orbits.hollowRound[0].x
				- ivRedCircle.getWidth() / 2, (int) orbits.hollowRound[0].y
				- ivRedCircle.getHeight() / 2, (int) orbits.hollowRound[0].x
				+ ivRedCircle.getWidth() / 2, (int) orbits.hollowRound[0].y
				+ ivRedCircle.getHeight() / 2);
		// combined blast anim
		combinedBlastOfRed.setVisibility(View.INVISIBLE);
		// The blast sits on the hollow circle it belongs to and stays hidden until SHOW_BLAST
		// arrives.
		combinedBlastOfRed.layout((int) orbits.hollowRound[0].x
				- combinedBlastOfRed.getWidth() / 2,
				(int) orbits.hollowRound[0].y - combinedBlastOfRed.getHeight()
						/ 2, (int) orbits.hollowRound[0].x
						+ combinedBlastOfRed.getWidth() / 2,
				(int) orbits.hollowRound[0].y + combinedBlastOfRed.getHeight()
						/ 2);
		// The slot index matches the round index the worker sends in SHOW_BLAST arg1.
		blasts[0] = combinedBlastOfRed;
		ivRedPoint.setVisibility(View.VISIBLE);
		// A new MoveListener binds this point to round 0's solid, middle and hollow points each
		// time the rounds are laid out.
		ivRedPoint.setOnTouchListener(new MoveListener(
				orbits.solidRound[0], orbits.middlePoints[0],
				orbits.hollowRound[0]));
		ivRedPoint.layout(
				(int) orbits.solidRound[0].x - ivRedPoint.getWidth() / 2,
				(int) orbits.solidRound[0].y - ivRedPoint.getHeight() / 2,
				(int) orbits.solidRound[0].x + ivRedPoint.getWidth() / 2,
				(int) orbits.solidRound[0].y + ivRedPoint.getHeight() / 2);

		
		ivGreenCircle.setVisibility(View.VISIBLE);
		ivGreenCircle.layout((int) orbits.hollowRound[1].x
				- ivGreenCircle.getWidth() / 2, (int) orbits.hollowRound[1].y
				- ivGreenCircle.getHeight() / 2, (int) orbits.hollowRound[1].x
				+ ivGreenCircle.getWidth() / 2, (int) orbits.hollowRound[1].y
				+ ivGreenCircle.getHeight() / 2);
		// combined blast anim
		combinedBlastOfGreen.setVisibility(View.INVISIBLE);
		combinedBlastOfGreen.layout((int) orbits.hollowRound[1].x
				- combinedBlastOfGreen.getWidth() / 2,
				(int) orbits.hollowRound[1].y - combinedBlastOfGreen.getHeight()
						/ 2, (int) orbits.hollowRound[1].x
						+ combinedBlastOfGreen.getWidth() / 2,
				(int) orbits.hollowRound[1].y
						+ combinedBlastOfGreen.getHeight() / 2);
		blasts[1] = combinedBlastOfGreen;

		ivGreenPoint.setVisibility(View.VISIBLE);
		ivGreenPoint.setOnTouchListener(new MoveListener(
				orbits.solidRound[1], orbits.middlePoints[1],
				orbits.hollowRound[1]));
		ivGreenPoint.layout(
				(int) orbits.solidRound[1].x - ivGreenPoint.getWidth() / 2,
				(int) orbits.solidRound[1].y - ivGreenPoint.getHeight() / 2,
				(int) orbits.solidRound[1].x + ivGreenPoint.getWidth() / 2,
				(int) orbits.solidRound[1].y + ivGreenPoint.getHeight() / 2);

		// Yellow views are looked up only with three rounds, and stay null otherwise.
		if (orbits.solidRound.length == 3) {
			ivYellowCircle.setVisibility(View.VISIBLE);
			ivYellowCircle.layout((int) orbits.hollowRound[2].x
					- ivYellowCircle.getWidth() / 2,
					(int) orbits.hollowRound[2].y
							- ivYellowCircle.getHeight() / 2,
					(int) orbits.hollowRound[2].x
							+ ivYellowCircle.getWidth() / 2,
					(int) orbits.hollowRound[2].y
							+ ivYellowCircle.getHeight() / 2);
			// combined Blast
			combinedBlastOfYellow.setVisibility(View.INVISIBLE);
			combinedBlastOfYellow.layout(
					(int) orbits.hollowRound[2].x
							- combinedBlastOfYellow.getWidth() / 2,
					(int) orbits.hollowRound[2].y
							- combinedBlastOfYellow.getHeight() / 2,
					(int) orbits.hollowRound[2].x
							+ combinedBlastOfYellow.getWidth() / 2,
					(int) orbits.hollowRound[2].y
							+ combinedBlastOfYellow.getHeight() / 2);
			blasts[2] = combinedBlastOfYellow;

			ivYellowPoint.setVisibility(View.VISIBLE);
			ivYellowPoint.setOnTouchListener(new MoveListener(
					orbits.solidRound[2], orbits.middlePoints[2],
					orbits.hollowRound[2]));
			ivYellowPoint.layout((int) orbits.solidRound[2].x
					- ivYellowPoint.getWidth() / 2,
					(int) orbits.solidRound[2].y
							- ivYellowPoint.getHeight() / 2,
					(int) orbits.solidRound[2].x
							+ ivYellowPoint.getWidth() / 2,
					(int) orbits.solidRound[2].y
							+ ivYellowPoint.getHeight() / 2);
		}
		// Before the countdown starts, the timer in startTimeThread turns movement on instead.
		if (canMove) {
			for (int i = 0; i < orbits.solidRound.length; i++) {
				orbits.solidRound[i].canMove = true;
			}
		}
	}
	private void initPointsAndCircles() {
		// Without rounds in orbits nothing is looked up and blasts stays null.
		if (orbits.solidRound != null) {
			// One blast slot per round, so a two-round game has no slot 2.
			blasts = new ImageView[orbits.solidRound.length];

			// red circle and point
			ivRedCircle = (ImageView) findViewById(R.id.ivRedCircle);
			ivRedCircle.setLongClickable(true);
			combinedBlastOfRed = (ImageView) findViewById(R.id.ivCombinedBlastOfRed);
			ivRedPoint = (ImageView) findViewById(R.id.ivRedPoint);
			ivRedPoint.setLongClickable(true);

			// green circle and point
			ivGreenCircle = (ImageView) findViewById(R.id.ivGreenCircle);
			ivGreenCircle.setLongClickable(true);
			combinedBlastOfGreen = (ImageView) findViewById(R.id.ivCombinedBlastOfGreen);
			ivGreenPoint = (ImageView) findViewById(R.id.ivGreenPoint);
			ivGreenPoint.setLongClickable(true);

			// yellow circle and point, only with three rounds
			if (orbits.solidRound.length == 3) {
				ivYellowCircle = (ImageView) findViewById(R.id.ivYellowCircle);
				ivYellowCircle.setLongClickable(true);
				combinedBlastOfYellow = (ImageView) findViewById(R.id.ivCombinedBlastOfYellow);
				ivYellowPoint = (ImageView) findViewById(R.id.ivYellowPoint);
				ivYellowPoint.setLongClickable(true);
			}
			locateRounds();
		}
	}
	/**
	 * Countdown worker; a new one is started after each pause, and all of them share time, count,
	 * firstStart and pause through the activity.
	 */
	class UpdateTimeThread extends Thread {
		public void run() {
			int length = orbits.solidRound.length;
			while (time >= 0) {
				// With 3000 ticks the text reads 30:00; one tick later it reads 29:99, so the part
				// after the colon runs from 99 down to 00.
				int minutes = time / 100;
				int seconds = time % 100;
				String strMinutes = (minutes >= 10) ? minutes + "" : ("0" + minutes);
				String strSeconds = (seconds >= 10) ? seconds + "" : ("0" + seconds);
				strTime = strMinutes + ":" + strSeconds;
				try {
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Returns before taking a tick, so the time left carries over to the thread
				// started on resume.
				if (pause) {
					return;
				}
				time--;
				if (orbits == null) {
					return;
				}
				// After a set finishes, both flags stay false until orbits.reseted is set again;
				// until then the loop only takes ticks, without updating the screen or checking
				// rounds.
				if (firstStart || orbits.reseted) {// prevent preceding thread
					// from entering this code
					// segment
					Round[] rounds = orbits.solidRound;
					Message message = new Message();
					message.what = CodeBook.UPDATE_TIME;
					playLaughingSound();
					int reachedCount = 0;
					// On each tick a reached round sends its SHOW_BLAST again, so its blast stays
					// visible until clearRounds.
					for (int i = 0; i < length; i++) {
						if (rounds[i].reached) {
							blastMsg = new Message();
							blastMsg.what = CodeBook.SHOW_BLAST;
							blastMsg.arg1 = i;
							timeHandler.sendMessage(blastMsg);// show blast
							reachedCount++;
						}
					}
					// All rounds reached counts one set. count >= level wins, so level 3 needs
					// three sets. count is a field, so a thread started on resume goes on from it.
					if (reachedCount == length) {
						count++;
						if (count >= level) {
							// time was already taken down this tick, so time + 1 is the value left
							// when the set was completed.
							scoreDao.save(level, challenge, time + 1);
							int totalScore = scoreDao.query(level, challenge + 1);
							Intent intent = getIntent();
							intent.putExtra("totalScore", totalScore);
							intent.putExtra("level", level);
							intent.putExtra("challenge", challenge);
							int[] names = { R.array.level1_challenges_challenger_name,
									R.array.level2_challenges_challenger_name,
									R.array.level3_challenges_challenger_name,
									R.array.level4_challenges_challenger_name,
									R.array.level5_challenges_challenger_name };
							intent.putExtra("challenge_name", getResources()
									.getStringArray(names[level - 1])[challenge - 1]);
							intent.setClass(GameActivity.this, WinGameActivity.class);
							startActivity(intent);
							finish();
							return;
						}
						try {
							// Waits before the reset so the blasts just sent stay on screen for
							// half a second.
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						firstStart = false;
						orbits.reseted = false;
						orbits.orbits = null;
						orbits.postInvalidate();
						// PREPARE_RESET replaces the UPDATE_TIME this message would carry, so the
						// clock text skips this tick.
						message.what = CodeBook.PREPARE_RESET;
					}
					timeHandler.sendMessage(message);
				} else {
					continue;
				}
			}
			// Reached only when time drops below 0 without a win; a pause or a destroyed view
			// returns earlier.
			Intent lostGameIntent = getIntent();
			lostGameIntent.setClass(GameActivity.this, LostGameActivity.class);
			startActivity(lostGameIntent);
			finish();
		}
	}
	/**
	 * With two sounds, index 2 of 0..2 plays nothing, one time in three. laughed is only set once
	 * a sound starts, so each tick of a set tries again until one plays.
	 */
	private void playLaughingSound() {
		// Also skipped while the fart sound is playing; each laugh player releases itself when it
		// completes.
		if (!laughed && sound != CodeBook.SOUND_OFF && !fartMedia.isPlaying()) {
			int index = random.nextInt(maxSize + 1);
			if (index != maxSize) {
				laughingMedia = MediaPlayer.create(this, CodeBook.SOUND_GAMEPLAY_LAUGH[index]);
				if (laughingMedia != null && !laughingMedia.isPlaying()) {
					laughingMedia.start();
					laughed = true;
					laughingMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							arg0.release();
						}
					});
				}
			}
		}

	}

}
