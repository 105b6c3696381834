/*
 * Shows the game's main menu: it reads the stored configuration, shows a launch image once, sets
 * the sound toggle icon, and sends each button press to another screen. Every screen is started
 * through one shared Intent that carries the sound_enable, level and challenge extras. The sound
 * setting and the launch flag are written back to the database as they change. The launch flag is
 * set after the image is shown and cleared again in onDestroy and on Back.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvotro.db.ConfigsDAO;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.util.CodeBook;

/**
 * The main menu of game
 */
public class MainMenuActivity extends Activity {

	/**
	 * One Intent is reused for every navigation, so extras put on it earlier, such as level and
	 * challenge, stay on it when later screens like mail or scores are started.
	 */
	private Intent intent;
	private ImageView ivPlay;
	private ImageView ivResume;
	private ImageView ivMail;
	private ImageView ivSound;
	private ImageView ivScore;
	private ImageView ivAbout;
	/**
	 * After onCreate this holds only CodeBook.SOUND_ON or SOUND_OFF, because any other stored
	 * value is mapped to on there.
	 */
	private int sounds;
	private int lunched;

	// db
	private ConfigsDAO configsDao;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh instance always starts with a null field, so a new Intent is made here before
		// any listener can use it.
		if (intent == null) {
			intent = new Intent();
			System.out.println("new intent....");
		}

		setContentView(R.layout.main_menu);
		
		// This must follow setContentView, because findViewById searches the inflated layout. It
		// must precede the sound switch and setListeners, which use these ImageView fields.
		findViews();

		// init db
		db = new DatabaseHelper(this, "2ndBase.db").getWritableDatabase();
		configsDao = new ConfigsDAO(db);
		// Index 2 holds the sound setting and index 4 the launch flag; the resume button reads
		// indices 0 and 1 again later.
		int[] configs = configsDao.query();
		sounds = configs[2];
		lunched = configs[4];

		// show the launch image once per launch
		if (lunched == CodeBook.CONFIG_NOT_LUNCHED_VALUE) {
			// The flag is set right after showing and cleared in onDestroy and on Back, so the
			// image appears once until the menu goes away.
			Toast launchImage = new Toast(this);
			ImageView image = new ImageView(this);
			image.setBackgroundResource(R.drawable.secondbase_launch);
			launchImage.setView(image);
			launchImage.setGravity(Gravity.CENTER, 0, 0);
			launchImage.setDuration(Toast.LENGTH_SHORT);
			launchImage.show();
			configsDao.updateByLunched(CodeBook.CONFIG_LUNCHED_VALUE);
		}

		// Any stored value other than on and off is shown as on but is only written back when the
		// toggle is pressed.
		switch (sounds) {
		case CodeBook.SOUND_ON:
			ivSound.setBackgroundResource(R.drawable.button_soundon);
			break;
		case CodeBook.SOUND_OFF:
			ivSound.setBackgroundResource(R.drawable.button_soundoff);
			break;
		default:
			sounds = CodeBook.SOUND_ON;
			ivSound.setBackgroundResource(R.drawable.button_soundon);
			break;
		}

		// This runs before any toggle, so screens started from the menu already see the current
		// sound state.
		intent.putExtra("sound_enable", sounds);

		setListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The launch flag is reset, so the launch image is shown again the next time the menu is
		// created.
		configsDao.updateByLunched(CodeBook.CONFIG_NOT_LUNCHED_VALUE);
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Back clears the launch flag, finishes the activity and ends the process. Every key returns
	 * false, so nothing is reported as handled here.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			configsDao.updateByLunched(CodeBook.CONFIG_NOT_LUNCHED_VALUE);
			intent = null;
			finish();
			System.exit(0);
		}
		return false;
	}

	private void findViews() {
		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		ivResume = (ImageView) findViewById(R.id.ivResume);
		ivMail = (ImageView) findViewById(R.id.ivMail);
		ivSound = (ImageView) findViewById(R.id.ivSound);
		ivScore = (ImageView) findViewById(R.id.ivScore);
		ivAbout = (ImageView) findViewById(R.id.ivAbout);
	}

	private void setListeners() {
		ivPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Play always enters level selection at level 1, challenge 1, and overwrites
				// whatever resume last put on the intent.
				intent.putExtra("level", 1);
				intent.putExtra("challenge", 1);
				intent.setClass(MainMenuActivity.this,
						LevelSelectionActivity.class);
				startActivity(intent);
			}
		});
		ivResume.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The configs are queried again on each click, so the latest saved progress is
				// used; for example, stored values 3 and 2 send level 3, challenge 2.
				int[] configs = configsDao.query();
				Bundle levelAndChallengeBundle = new Bundle();
				levelAndChallengeBundle.putInt("level", configs[0]);
				levelAndChallengeBundle.putInt("challenge", configs[1]);
				intent.putExtras(levelAndChallengeBundle);
				intent.setClass(MainMenuActivity.this,
						LevelSelectionActivity.class);
				startActivity(intent);
			}
		});
		ivMail.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent.setClass(MainMenuActivity.this, EmailActivity.class);
				startActivity(intent);
			}
		});
		ivSound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				switch (sounds) {
				case CodeBook.SOUND_ON:
					sounds = CodeBook.SOUND_OFF;
					ivSound.setBackgroundResource(R.drawable.button_soundoff);
					break;
				case CodeBook.SOUND_OFF:
					sounds = CodeBook.SOUND_ON;
					ivSound.setBackgroundResource(R.drawable.button_soundon);
					break;
				default:
					break;
				}
				// The new setting is saved at once and put back on the shared intent, so screens
				// started later receive it.
				configsDao.updateBySound(sounds);
				intent.putExtra("sound_enable", sounds);
			}
		});
		ivScore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent.setClass(MainMenuActivity.this, RankListActivity.class);
				startActivity(intent);
			}
		});
		ivAbout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intent.setClass(MainMenuActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});
	}

}
