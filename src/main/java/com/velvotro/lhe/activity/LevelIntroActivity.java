/*
 * Shows the intro image for the level in the "level" extra (default 1). The Next button forwards
 * the same intent and its extras to ChallengeIntroActivity, then finishes this screen.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LevelIntroActivity extends Activity {

	private Intent intent;
	private RelativeLayout bg;
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		intent = getIntent();
		level = intent.getIntExtra("level", 1);
		// Must follow setContentView, because setBackground looks up introBg in the inflated
		// layout.
		setBackground();

		ImageView next = (ImageView) findViewById(R.id.introNext);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(LevelIntroActivity.this,
						ChallengeIntroActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void setBackground() {
		bg = (RelativeLayout) findViewById(R.id.introBg);
		int[] bgs = { R.drawable.lv1_intro };
		bg.setBackgroundResource(bgs[level - 1]);
	}
}
