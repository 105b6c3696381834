/*
 * Shows the lost-game screen for the level and challenge in the incoming intent, and plays a
 * random losing sound. Replay sends the same intent back to GameActivity, so the same level and
 * challenge are played again. Close returns to LevelSelectionActivity, which reads the level
 * extra. Both buttons finish this screen.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotro.util.CodeBook;

import java.util.Random;

public class LostGameActivity extends Activity {

	private Intent intent;
	private int level;
	private int challenge;

	private ImageView replay;
	private ImageView close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lost_game);

		intent = getIntent();
		level = intent.getIntExtra("level", 1);
		challenge = intent.getIntExtra("challenge", 1);

		// Both calls need the layout set above, because they look up views by id.
		setBackground();
		setButtons();

		playLostSound();
	}

	private void setBackground() {
		int[][] bgs = {
				{ R.drawable.lv1_ch1_lose, R.drawable.lv1_ch2_lose,
						R.drawable.lv1_ch3_lose, R.drawable.lv1_ch4_lose,
						R.drawable.lv1_ch5_lose, R.drawable.lv1_ch6_lose, }, };

		RelativeLayout bg = (RelativeLayout) findViewById(R.id.lostBg);
		// Indexed [level - 1][challenge - 1]. Only level 1 is listed, for challenge 1..6; other
		// levels keep the layout default.
		if (level == 1)
			bg.setBackgroundResource(bgs[level - 1][challenge - 1]);
	}

	private void setButtons() {
		replay = (ImageView) findViewById(R.id.lostReplay);
		replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(LostGameActivity.this, GameActivity.class);
				startActivity(intent);
				finish();
			}
		});

		close = (ImageView) findViewById(R.id.lostClose);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(LostGameActivity.this,
						LevelSelectionActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void playLostSound() {
		// Sound plays when the extra is absent or on, and any other value mutes it.
		int sound = intent.getIntExtra("sound_enable", CodeBook.SOUND_ON);

		if (sound == CodeBook.SOUND_ON) {
			int[] soundsLost = CodeBook.SOUND_CHALLENGE_LOSE;
			Random random = new Random();
			// nextInt(length) yields 0 to length - 1, so every listed clip can be picked; the list
			// must not be empty.
			int index = random.nextInt(soundsLost.length);
			// The player is a final local so the completion listener can release it when playback
			// ends. No field keeps a reference to it.
			final MediaPlayer mediaPlayer = MediaPlayer.create(this,
					soundsLost[index]);
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.release();
						}
					});
			mediaPlayer.start();
		}
	}
}
