/*
 * Shows a single screen whose button sends an ACTION_VIEW intent for a store page to whichever app
 * handles it.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class LiteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lite);

		ImageView liteButton = (ImageView) findViewById(R.id.btnLite);
		liteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The activity is not finished, so returning from the page lands back on this
				// screen.
				Uri uri = Uri
						.parse("https://market.android.com/details?id=com.velvotro.he.activity&feature=search_result");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
}
