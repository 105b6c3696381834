package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The about screen. The mail man opens EmailActivity with the intent this screen was started with.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		ImageView mailMan = (ImageView) findViewById(R.id.mailMan);
		mailMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.setClass(AboutActivity.this, EmailActivity.class);
				startActivity(intent);
			}
		});
	}
}
