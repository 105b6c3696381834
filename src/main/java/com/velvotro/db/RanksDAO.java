/*
 * Manages the high-score table. init seeds 50 placeholder rows, ten for each level. queryRankList
 * reads one level's rows sorted by ascending score, and update overwrites a row's name and score
 * by id.
 */
package com.velvotro.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RanksDAO {

	private SQLiteDatabase db;
	
	public RanksDAO(SQLiteDatabase db) {
		this.db = db;
	}
	
	public void init() {
		ContentValues values = new ContentValues();
		String name = "Anonymous";
		for (int i=1; i<=50; i++) {
			values.put("id", i);
			// Ids 1 to 10 get level 1, ids 11 to 20 get level 2, and so on up to ids 41 to 50 at
			// level 5.
			values.put("level", (i-1)/10+1);
			values.put("name", name);
			values.put("score", 0);
			db.insert("ranks", null, values);
			values.clear();
		}
	}
	
	public RankInformation[] queryRankList(int level) {
		// Holds at most ten entries; slots past the rows found stay null.
		RankInformation[] ranklist = new RankInformation[10];
		Cursor cursor = db.query("ranks", new String[] {"id", "name", "score"}
				, "level=?", new String[] {level+""}, null, null, "score");
		int i = 0;
		while(cursor.moveToNext()) {
			RankInformation rInformation = new RankInformation();
			rInformation.id = cursor.getInt(0);
			rInformation.name = cursor.getString(1);
			rInformation.score = cursor.getInt(2);
			if (i >= 10) break;
			ranklist[i++] = rInformation;
		}
		if (cursor != null) cursor.close();
		return ranklist;
	}
	
	public RankInformation queryTheLast(int level) {
		// The rows are sorted ascending, so index 0 is the lowest-scoring entry of that level.
		RankInformation[] ranklist = queryRankList(level);
		return ranklist[0];
	}
	
	public void update(int id, String name, int score) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("score", score);
		db.update("ranks", values, "id=?", new String[] {id+""});
	}
}
