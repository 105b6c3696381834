/*
 * Stores challenge scores in the scores table, with one row per level and six challenge columns.
 * init seeds levels 1 to 5 with id equal to level, and save writes a single challenge column. The
 * query methods read a level's six scores through queryAll and then either pick one score or sum
 * the earlier ones.
 */
package com.velvotro.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ScoreDAO {
	
	private SQLiteDatabase db;
	
	public ScoreDAO(SQLiteDatabase db) {
		this.db = db;
	}
	
	public void init() {
		ContentValues values = new ContentValues();
		for (int i=1; i<=5; i++) {
			values.put("id", i);
			values.put("level", i);
			values.put("challenge1_score", 0);
			values.put("challenge2_score", 0);
			values.put("challenge3_score", 0);
			values.put("challenge4_score", 0);
			values.put("challenge5_score", 0);
			values.put("challenge6_score", 0);
			db.insert("scores", null, values);
			values.clear();
		}
	}
	
	/**
	 * Sums the scores of the challenges before the given one: challenge 3 adds scores[0] and
	 * scores[1], and challenge 1 returns 0.
	 */
	public int query(int level, int challenge) {
		int alreadyScore = 0;
		int[] scores = queryAll(level);
		for (int i=0; i<challenge-1; i++) {
			alreadyScore += scores[i];
		}
		return alreadyScore;
	}
	
	public int queryEachChallenge(int level, int challenge) {
		int[] scores = queryAll(level);
		// challenge must be 1 to 6, or the index falls outside the array.
		return scores[challenge-1];
	}
	
	public int[] queryAll(int level) {
		int[] scores = new int[6];
		Cursor cursor = db.query("scores"
				, new String[] {"challenge1_score", "challenge2_score", "challenge3_score"
							,  "challenge4_score", "challenge5_score", "challenge6_score"}
				, "level=?", new String[] {level+""}, null, null, null);
		
		// All six scores stay 0 when no row has this level.
		while(cursor.moveToNext())
			for(int i=0; i<6; i++)
				scores[i] = cursor.getInt(i);
		cursor.close();
		return scores;
	}
	
	public void save(int level, int challenge, int currentScore) {
		String scoreChallenge = getColumnName(challenge);
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put(scoreChallenge, currentScore);
		// Matches on id using the level number, which works because init gives each row an id
		// equal to its level.
		db.update("scores", values, "id=?", new String[] {level+""});
	}
	
	private String getColumnName(int challenge) {
		// Any challenge outside 1 to 5, including 0 or 7, falls through to the sixth column.
		String scoreChallenge = "challenge6_score";
		switch (challenge) {
		case 1: scoreChallenge = "challenge1_score"; 
				break;
		case 2: scoreChallenge = "challenge2_score";
				break;
		case 3: scoreChallenge = "challenge3_score";
				break;
		case 4: scoreChallenge = "challenge4_score";
				break;
		case 5: scoreChallenge = "challenge5_score";
				break;
		}
		return scoreChallenge;
	}

}
