package com.velvotro.util;

/**
 * The <code>CodeBook</code> include all const variables
 * 
 */

public class CodeBook {
	/** Set level variable. */
	public static final String LEVEL = "level";
	/** Line type. */
	public static final int TYPE_LINE = 11;
	/** Broken line type. */
	public static final int TYPE_BROKEN_LINE = 22;
	/** Arc type. */
	public static final int TYPE_ARC = 33;
	/** Set top bar height. */
	public static final int SCORE_AND_TIME_HEIGHT = 100;
	/** Distance to the line. */
	public static final int DISTANCE_TO_LINE = 60;
	/** Set hollow circle angle. */
	public static final int LARGE_CIRCLE_ANGLE = 130;
	/** Set solid circle angle. */
	public static final int SMALL_CIRCLE_ANGLE = 105;
	/** Set the length of the line. */
	public static final int ORBIT_LENGTH = 100;
	/** Set the orbit width. */
	public static final int ORBIT_WIDTH = 50;
	/** Round width. */
	public static final int ROUND_WIDTH = 65;

	/** Set the hollow circle rectangle horizontal rate. */
	public static final float LARGE_CIRCLE_RECT_RATE = 1.2f;
	/** Set the solid circle rectangle horizontal rate. */
	public static final float SMALL_CIRCLE_RECT_RATE = 0.6f;
	/** Key for the challenge. */
	public static final String CHALLENGE = "challenge";
	/** Key for the challenge name. */
	public static final String CHALLENGE_NAME = "challenge_name";
	/** Database name. */
	public static final String DB_NAME = "2ndBase.db";
	/** Ranks table name. */
	public static final String RANKS_TABLE_NAME = "ranks";
	/** Scores table name. */
	public static final String SCORE_TABLE_NAME = "scores";
	/** Scores table content ID column name. */
	public static final String SCORE_ID = "id";
	/** Scores table content level column name. */
	public static final String SCORE_LEVEL = "level";
	/** Scores table content totalScore column name. */
	public static final String TOTAL_SCORE = "totalScore";
	/** Scores table content score_challenge1 column name. */
	public static final String SCORE_CHALLENGE1 = "challenge1_score";
	/** Scores table content score_challenge2 column name. */
	public static final String SCORE_CHALLENGE2 = "challenge2_score";
	/** Scores table content score_challenge3 column name. */
	public static final String SCORE_CHALLENGE3 = "challenge3_score";
	/** Scores table content score_challenge4 column name. */
	public static final String SCORE_CHALLENGE4 = "challenge4_score";
	/** Scores table content score_challenge5 column name. */
	public static final String SCORE_CHALLENGE5 = "challenge5_score";
	/** Scores table content score_challenge6 column name. */
	public static final String SCORE_CHALLENGE6 = "challenge6_score";

	/** GameConfig table name. */
	public static final String GAME_CONFIG_TABLE_NAME = "configs";
	/** GameConfig table content ID column name. */
	public static final String CONFIG_ID = "id";
	/** GameConfig table content last level column name. */
	public static final String CONFIG_LAST_LEVEL = "last_level";
	/** GameConfig table content last challenge column name. */
	public static final String CONFIG_LAST_CHALLENGE = "last_challenge";
	/** GameConfig table content sound column name. */
	public static final String CONFIG_SOUND = "sound";
	/** GameConfig table content remind column name. */
	public static final String CONFIG_REMIND = "remind";
	/** GameConfig table content lunched column name. */
	public static final String CONFIG_LUNCHED = "lunched";
	/** Indicates the app has been launched. */
	public static final int CONFIG_LUNCHED_VALUE = 1;
	/** Indicates the app has not been launched. */
	public static final int CONFIG_NOT_LUNCHED_VALUE = 0;
	/** Ranks table content ID column name. */
	public static final String RANKS_ID = "id";
	/** Ranks table content level column name. */
	public static final String RANKS_LEVEL = "level";
	/** Ranks table content name column name. */
	public static final String RANKS_NAME = "name";
	/** Ranks table content score column name. */
	public static final String RANKS_SCORE = "score";
	/** Score view scroll height. */
	public static final String RANK_SCROLL_HEIGHT = "rank_scroll_height";
	/** Score view item height. */
	public static final String RANK_ITEM_HEIGHT = "rank_item_height";
	/** Score view title height. */
	public static final String RANK_TITLE_HEIGHT = "rank_title_height";
	/** The parameter for preference. */
	public static final int DONT_ASK_AGAIN = 0;
	/** The parameter for preference. */
	public static final int REMIND_ME_LATER = 1;
	/** Represent sound on. */
	public static final int SOUND_ON = 1;
	/** Represent sound off. */
	public static final int SOUND_OFF = 2;
	/** Result code for going back to the menu. */
	public static final int RESULT_CODE_BACK2MENU = 6;
	/** Hold app ID. */
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/** Store parameter to indicate back 2 menu. */
	public static final String BACK_TO_MENU = "back2menu";
	/** Store store rate URI as a string. */
	public static final String RATE_URI = "http://www.rate-app.example";
	/** Set key string. */
	public static final String FLAG_EXIT_GAME = "flag_exit_game";
	/** The required permissions when we use Facebook connect. */
	public static final String[] PERMISSIONS = { "publish_stream",
			"read_stream", "offline_access" };
	/** Store Facebook token. */
	public static final String TOKEN = "facebook_token";
	/** Store Facebook token expire duration. */
	public static final String EXPIRES = "facebook_expires";

	/** Store default Anonymous. */
	public static final String ANONYMOUS = "Anonymous";
	/** Store parameter to define exit game. */
	public static final int EXIT_GAME = -999;
	/** Key for the current scroll item index. */
	public static final String SCROLL_INDEX = "scroll_index";
	/** Key for the sound enabled flag. */
	public static final String SOUND_ENABLE = "sound_enable";

	/** Hold array of sounds which represent you lose. */
	public static final int[] SOUND_CHALLENGE_LOSE = {
			com.velvotro.lhe.activity.R.raw.punch,
			com.velvotro.lhe.activity.R.raw.kung_fu_punch };
	/** Hold array of sounds which represent you win. */
	public static final int[] SOUND_CHALLENGE_WIN = {
			com.velvotro.lhe.activity.R.raw.scent,
			com.velvotro.lhe.activity.R.raw.small_crowd,
			com.velvotro.lhe.activity.R.raw.youve_been };

	/** Hold array of gameplay laugh sounds. */
	public static final int[] SOUND_GAMEPLAY_LAUGH = {
			com.velvotro.lhe.activity.R.raw.female_laugh,
			com.velvotro.lhe.activity.R.raw.girl_laughing_5 };

	/** Command id to set the ready-set-go visibility. */
	public static final int READY_SET_GO_VISIBILITY = 111;
	/** Set the paused visibility. */
	public static final int PAUSE_VISIBILITY = 5;

	/** Command id to reset rounds. */
	public static final int RESET_ROUNDS = 4;
	/** Command id to pause game. */
	public static final int REQUEST_PAUSE = 2;
	/** Command id to update time. */
	public static final int UPDATE_TIME = 3;

	/** Store parameter to define a line includes an arc. */
	public static final int LINE_WITH_ARC = -2;

	/** Store parameter to define showing blast. */
	public static final int SHOW_BLAST = 7;

	/** Button width. */
	public static final int BUTTON_WIDTH = 120;

	/** Button height. */
	public static final int BUTTON_HEIGHT = 130;

	/** Command id to prepare a reset. */
	public static final int PREPARE_RESET = 8;

	/** Base values for scaling. */
	public static final float BASE_DX = 20f;
	/** Base values for scaling. */
	public static final float BASE_DY = 30f;
	/** Base values for scaling. */
	public static final float BASE_WIDTH = 320f;
	/** Base values for scaling. */
	public static final float BASE_HEIGHT = 480f;

	/**
	 * A single raw resource id, not an array like the sound sets above, so callers use it
	 * directly.
	 */
	public static final int SOUND_GAMEPLAY_FART = com.velvotro.lhe.activity.R.raw.fart_oh_yeah;
	/**
	 * A single raw resource id; no index has to be picked.
	 */
	public static final int SOUND_GAMEPLAY_MOVE = com.velvotro.lhe.activity.R.raw.beep;

}
