/*
 * Shows two intro screens for a challenge before the game starts. onCreate reads level and
 * challenge from the launching intent and shows the first image. The first tap on the next button
 * shows the second image. The second tap forwards the same intent, extras included, to
 * GameActivity and closes this screen.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ChallengeIntroActivity extends Activity {
	
	private Intent intent;
	private int level;
	private int challenge;
	/**
	 * Counts taps and starts at 0, so the game opens on the second tap.
	 */
	private int index;
	private RelativeLayout bg;
	int[][] intro1;
	int[][] intro2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		
		intent = getIntent();
		level = intent.getIntExtra("level", 1);
		challenge = intent.getIntExtra("challenge", 1);
		
		setBackground();
		
		ImageView next = (ImageView) findViewById(R.id.introNext);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (index == 1) {
					intent.setClass(ChallengeIntroActivity.this, GameActivity.class);
					startActivity(intent);
					finish();
				}
				else {
					index++;
					changeBackgound();
				}
			}
		});
	}
	
	private void setBackground() {
		bg = (RelativeLayout) findViewById(R.id.introBg);
		intro1 = new int[][] {{R.drawable.lv1_ch1_intro1, R.drawable.lv1_ch2_intro1, R.drawable.lv1_ch3_intro1, 
				R.drawable.lv1_ch4_intro1, R.drawable.lv1_ch5_intro1, R.drawable.lv1_ch6_intro1}};
		// The table has a single row, so only level 1 resolves, and challenge must be 1 to 6.
		bg.setBackgroundResource(intro1[level-1][challenge-1]);
	}
	
	private void changeBackgound() {
		intro2 = new int[][] {{R.drawable.lv1_ch1_intro2, R.drawable.lv1_ch2_intro2, R.drawable.lv1_ch3_intro2, 
				R.drawable.lv1_ch4_intro2, R.drawable.lv1_ch5_intro2, R.drawable.lv1_ch6_intro2}};
		bg.setBackgroundResource(intro2[level-1][challenge-1]);
	}

}
