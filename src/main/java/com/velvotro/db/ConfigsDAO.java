/*
 * Keeps the game's settings in a single "configs" row with id 1. init inserts that row once, query
 * reads all five values into an int array, and each update method rewrites only its own columns of
 * that row. Every method works on the database handle given to the constructor, and the updates
 * change nothing until init has inserted the row.
 */
package com.velvotro.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvotro.util.CodeBook;

public class ConfigsDAO {
	
	private SQLiteDatabase db;
	
	public ConfigsDAO(SQLiteDatabase db) {
		this.db = db;
	}
	
	public void init() {
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("last_level", 1);
		values.put("last_challenge", 1);
		values.put("sound", CodeBook.SOUND_ON);
		values.put("remind", CodeBook.REMIND_ME_LATER);
		values.put("lunched", CodeBook.CONFIG_NOT_LUNCHED_VALUE);			// 0 表示首次启动游戏
		db.insert("configs", null, values);
		values.clear();
	}
	
	public int[] query() {
		// Slots in order: last_level, last_challenge, sound, remind, lunched; all of them stay 0
		// if no row has id 1.
		int[] configs = new int[5];
		Cursor cursor = db.query("configs", new String[] {"last_level", "last_challenge", "sound", "remind", "lunched"}
					, "id=?", new String[] {"1"}, null, null, null);
		while(cursor.moveToNext()) {
			configs[0] = cursor.getInt(0);
			configs[1] = cursor.getInt(1);
			configs[2] = cursor.getInt(2);
			configs[3] = cursor.getInt(3);
			configs[4] = cursor.getInt(4);
		}
		cursor.close();
		return configs;
	}
	
	/**
	 * Both columns go into one update call, so the saved level and challenge always come from the
	 * same call.
	 */
	public void updateByLevelAndChallenge(int level, int challenge) {
		ContentValues values = new ContentValues();
		values.put("last_level", level);
		values.put("last_challenge", challenge);
		db.update("configs", values, "id=?", new String[] {"1"});
	}
	
	public void updateBySound(int sound) {
		ContentValues values = new ContentValues();
		values.put("sound", sound);
		db.update("configs", values, "id=?", new String[] {"1"});
	}
	
	public void updateByRemind(int remind) {
		ContentValues values = new ContentValues();
		values.put("remind", remind);
		db.update("configs", values, "id=?", new String[] {"1"});
	}
	
	public void updateByLunched(int lunched) {
		ContentValues values = new ContentValues();
		values.put("lunched", lunched);
		db.update("configs", values, "id=?", new String[] {"1"});
	}

}
