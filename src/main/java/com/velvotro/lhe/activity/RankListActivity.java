/*
 * Fills llRankList with one image button per level, from 1 to 5. Each button starts
 * LevelRankListActivity with its level number as the "rank_level" extra, and this list is finished
 * at the same time.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * List the rank buttons of all 5 levels
 */
public class RankListActivity extends Activity {

	private LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_list);

		ll = (LinearLayout) findViewById(R.id.llRankList);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on the shared params gives all five buttons an equal share of the layout's
		// space.
		lp.weight = 1;

		final int[] rankItems = new int[] { R.drawable.hiscores_btn_lv1,
				R.drawable.hiscores_btn_lv2, R.drawable.hiscores_btn_lv3,
				R.drawable.hiscores_btn_lv4, R.drawable.hiscores_btn_lv5 };
		// i is the level number from 1 to 5, while rankItems is indexed from 0, so level 1 uses
		// rankItems[0].
		for (int i = 1; i <= 5; i++) {
			ImageView image = new ImageView(this);
			image.setBackgroundResource(rankItems[i - 1]);
			image.setOnClickListener(new RankItemClickListener(i));
			ll.addView(image, lp);
		}
	}

	private class RankItemClickListener implements View.OnClickListener {

		/**
		 * index is the 1-based level number, passed on unchanged as rank_level.
		 */
		private int index;

		public RankItemClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			// The Intent that started this activity is reused, so any extras it carried go on to
			// the level ranking together with rank_level.
			Intent intent = getIntent();
			intent.putExtra("rank_level", index);
			intent.setClass(RankListActivity.this, LevelRankListActivity.class);
			startActivity(intent);
			// Finishing removes this list, so leaving the level ranking does not return to it.
			finish();
		}
	}
}
