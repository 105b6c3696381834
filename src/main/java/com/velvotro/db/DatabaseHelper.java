/*
 * Creates the game's SQLite schema the first time the database is opened. onCreate builds the
 * scores, ranks and configs tables and seeds each one through the matching DAO's init right after
 * its CREATE, which leaves 5 score rows, 50 rank rows and one config row. onUpgrade does nothing,
 * so raising the version number changes no schema. The constructors differ only in which version
 * they pass to SQLiteOpenHelper.
 */
package com.velvotro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Used by the two-argument constructor; SQLiteOpenHelper calls onCreate only when the database
	 * file does not yet exist.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public DatabaseHelper(Context context, String name) {
		this(context, name, null, VERSION);
	}
	
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer scores = new StringBuffer();
		scores.append("CREATE TABLE ").append("scores").append(" (").append("id").append(" int,")
				.append("level").append(" int,").append("challenge1_score").append(" int,")
				.append("challenge2_score").append(" int,").append("challenge3_score").append(" int,")
				.append("challenge4_score").append(" int,").append("challenge5_score").append(" int,")
				.append("challenge6_score").append(" int").append(")").append(";");
		db.execSQL(scores.toString());
		// Seeding has to come after the CREATE, because init inserts into the table just made.
		new ScoreDAO(db).init();
		
		StringBuffer ranks = new StringBuffer();
		ranks.append("CREATE TABLE ").append("ranks").append(" (").append("id").append(" int,")
				.append("level").append(" int,").append("name").append(" varchar(20),")
				.append("score").append(" int").append(")").append(";");
		db.execSQL(ranks.toString());
		new RanksDAO(db).init();
		
		StringBuffer configs = new StringBuffer();
		configs.append("CREATE TABLE ").append("configs").append(" (").append("id").append(" int,")
				.append("last_level").append(" int,").append("last_challenge").append(" int,")
				.append("sound").append(" int,").append("remind").append(" int,")
				.append("lunched").append(" int").append(")").append(";");
		db.execSQL(configs.toString());
		new ConfigsDAO(db).init();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
