/*
 * Lets the player attach a name to the score passed in as totalScore: the score is shown, Done
 * writes the name and score to the ranks row whose id came in the intent, and Cancel writes
 * nothing. Both buttons close the screen and, when the stored remind setting equals
 * REMIND_ME_LATER, open ReviewActivity.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.db.ConfigsDAO;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.RanksDAO;
import com.velvotro.util.CodeBook;

public class HighScoreActivity extends Activity {
	private int score;
	private TextView highScore;
	private EditText enterName;
	private ImageView cancel;
	private ImageView done;
	private Intent intent;
	private SQLiteDatabase db;
	private RanksDAO ranksDao;
	private ConfigsDAO configDao;
	private int remind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.high_score);
		findViews();
		intent = getIntent();
		score = intent.getIntExtra("totalScore", 0);
		highScore.setText(score+"");
		// Kept open for both DAOs until onDestroy closes it.
		db=new DatabaseHelper(this, "2ndBase.db").getWritableDatabase();
		ranksDao=new RanksDAO(db);
		configDao=new ConfigsDAO(db);
		// The fourth config value; REMIND_ME_LATER opens ReviewActivity after this screen closes.
		remind=configDao.query()[3];
		setListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db!=null) {
			db.close();
		}
	}
	private void findViews() {
		highScore=(TextView) findViewById(R.id.newHighScore);
		enterName=(EditText) findViewById(R.id.enterNewName);
		enterName.setGravity(Gravity.CENTER);
		cancel=(ImageView) findViewById(R.id.cancelEnterHiScore);
		done=(ImageView) findViewById(R.id.doneEnterHiScore);
	}
	private void setListeners() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only marks this screen to close, so the review screen still starts from
				// here.
				finish();
				if (remind==CodeBook.REMIND_ME_LATER) {
					Intent reviewIntent=new Intent();
					reviewIntent.setClass(HighScoreActivity.this, ReviewActivity.class);
					startActivity(reviewIntent);
				}
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id defaults to 1 when the caller sent none, so that row is the one overwritten.
				int id=intent.getIntExtra("id", 1);
				String playerName=enterName.getText().toString();
				// An empty field is saved as Anonymous.
				if (playerName==null || "".equals(playerName)) {
					playerName="Anonymous";
				}
				ranksDao.update(id, playerName, score);
				finish();
				if (remind==CodeBook.REMIND_ME_LATER) {
					Intent reviewIntent=new Intent();
					reviewIntent.setClass(HighScoreActivity.this, ReviewActivity.class);
					startActivity(reviewIntent);
				}
			}
		});
	}

}
