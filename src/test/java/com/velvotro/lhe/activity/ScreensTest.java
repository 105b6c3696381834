/*
 * Walks the app's screens one at a time under Robolectric, building each from the intent its
 * caller would send. The tests then tap views and check the next intent started, the drawables
 * shown and what the DAOs stored. The database is opened before each test under the file name the
 * activities use, so configs and ranks see the same rows the screens write. A screen's request to
 * start another is only read here; the test opens the next screen itself when it needs it. Sharing
 * is checked through the lines logged under the "Facebook" tag.
 */
package com.velvotro.lhe.activity;

import static com.velvotro.lhe.activity.Host.backgroundOf;
import static com.velvotro.lhe.activity.Host.next;
import static com.velvotro.lhe.activity.Host.open;
import static com.velvotro.lhe.activity.Host.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotro.db.ConfigsDAO;
import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.RankInformation;
import com.velvotro.db.RanksDAO;
import com.velvotro.db.ScoreDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Menus, scores, mail and sharing, each from the screen a user comes from. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Opened anew for each test; configs and ranks are DAOs over it.
	 */
	private SQLiteDatabase db;
	private ConfigsDAO configs;
	private RanksDAO ranks;

	@Before
	public void openDatabase() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "2ndBase.db").getWritableDatabase();
		configs = new ConfigsDAO(db);
		ranks = new RanksDAO(db);
	}

	/** Taps the view and returns the intent of the screen it starts. */
	private static Intent tap(Activity from, View view) {
		// performClick returns false when the view has no click listener, and the assertion turns
		// that into a failure. A null return from tap means the tap started no screen.
		assertTrue(view.performClick());
		return shadowOf(from).getNextStartedActivity();
	}

	private static Intent tap(Activity from, int id) {
		return tap(from, from.findViewById(id));
	}

	private static List<String> logs(String text) {
		List<String> found = new ArrayList<>();
		// Only the "Facebook" tag is searched, and a line matches when it contains the text
		// anywhere.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook"))
			if (item.msg.contains(text))
				found.add(item.msg);
		return found;
	}

	@Test
	public void mainMenuOpensEachScreen() {
		// Stores level 3, challenge 2 as the place to resume from.
		configs.updateByLevelAndChallenge(3, 2);
		ActivityController<MainMenuActivity> first = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity menu = first.get();
		// The first menu shows one toast and sets the launched flag, column 4 of the config row,
		// to 1.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, configs.query()[4]);
		open(MainMenuActivity.class, null);
		// A second menu opened while the flag is 1 shows no further toast.
		assertEquals("the launch picture shows once", 1, ShadowToast.shownToastCount());

		Intent play = tap(menu, R.id.ivPlay);
		opens(LevelSelectionActivity.class, play);
		// Play always starts at level 1; resume takes its level from the config row, which is 3
		// here.
		assertEquals(1, play.getIntExtra("level", 0));
		Intent resume = tap(menu, R.id.ivResume);
		opens(LevelSelectionActivity.class, resume);
		assertEquals(3, resume.getIntExtra("level", 0));
		opens(EmailActivity.class, tap(menu, R.id.ivMail));
		opens(RankListActivity.class, tap(menu, R.id.ivScore));
		opens(AboutActivity.class, tap(menu, R.id.ivAbout));

		first.destroy();
		// Destroying the first menu resets the launched flag to 0.
		assertEquals(0, configs.query()[4]);
	}

	@Test
	public void soundToggleIsStoredAndHandedOn() {
		MainMenuActivity menu = open(MainMenuActivity.class, null);
		View sound = menu.findViewById(R.id.ivSound);
		// Sound starts at 1, meaning on. A tap stores 2 (off) in column 2, swaps the button image,
		// and passes 2 on in the sound_enable extra.
		sound.performClick();
		assertEquals(2, configs.query()[2]);
		assertEquals(R.drawable.button_soundoff, backgroundOf(sound));
		assertEquals(2, tap(menu, R.id.ivPlay).getIntExtra("sound_enable", 0));
		// A new menu reads the stored value and shows the off image.
		assertEquals(R.drawable.button_soundoff,
				backgroundOf(open(MainMenuActivity.class, null).findViewById(R.id.ivSound)));
		sound.performClick();
		// A second tap switches it back to 1.
		assertEquals(1, configs.query()[2]);
		assertEquals(1, tap(menu, R.id.ivMail).getIntExtra("sound_enable", 0));
	}

	@Test
	public void levelSelectionOpensChallengesInTurnAndStepsThroughLevels() {
		// A score for level 1, challenge 1 unlocks that challenge and the next one; the other four
		// show the unavailable image.
		new ScoreDAO(db).save(1, 1, 120);
		ActivityController<LevelSelectionActivity> controller = Robolectric
				.buildActivity(LevelSelectionActivity.class, new Intent().putExtra("level", 1)).setup();
		LevelSelectionActivity selection = controller.get();
		ViewGroup slots = (ViewGroup) selection.findViewById(R.id.ivLevel);
		int[] open = { R.drawable.csbtn_lv1_ch1, R.drawable.csbtn_lv1_ch2, R.drawable.csbtn_unavailable,
				R.drawable.csbtn_unavailable, R.drawable.csbtn_unavailable, R.drawable.csbtn_unavailable };
		for (int i = 0; i < 6; i++)
			assertEquals(open[i], backgroundOf(slots.getChildAt(i)));
		// A locked slot has no listener, so performClick returns false.
		assertFalse(slots.getChildAt(2).performClick());

		View next = selection.findViewById(R.id.ivNext);
		next.performClick();
		assertEquals(R.drawable.cselect_lv2_bg_header, backgroundOf(selection.findViewById(R.id.ivLevelBg)));
		// Level 2 has no scores, so all six of its slots are locked.
		assertEquals(6, slots.getChildCount());
		for (int i = 0; i < 6; i++)
			assertEquals(R.drawable.csbtn_unavailable, backgroundOf(slots.getChildAt(i)));
		for (int i = 0; i < 4; i++)
			next.performClick();
		assertEquals(R.drawable.cselect_lv5_bg_header, backgroundOf(selection.findViewById(R.id.ivLevelBg)));
		// Level 5 is the last level, so next is hidden.
		assertEquals(View.INVISIBLE, next.getVisibility());
		for (int i = 0; i < 4; i++)
			selection.findViewById(R.id.ivPrevious).performClick();
		assertEquals(R.drawable.cselect_lv1_bg_header, backgroundOf(selection.findViewById(R.id.ivLevelBg)));

		opens(LevelIntroActivity.class, tap(selection, slots.getChildAt(0)));
		Intent second = tap(selection, slots.getChildAt(1));
		opens(ChallengeIntroActivity.class, second);
		assertEquals(2, second.getIntExtra("challenge", 0));
		// Opening a challenge finishes the selection screen.
		assertTrue(selection.isFinishing());
		controller.destroy();
		// Destroying the screen stores the level and challenge last shown, 1 and 2, as the resume
		// place.
		assertEquals(1, configs.query()[0]);
		assertEquals(2, configs.query()[1]);

		selection = open(LevelSelectionActivity.class, new Intent().putExtra("level", 1));
		selection.findViewById(R.id.ivPrevious).performClick();
		assertTrue(selection.isFinishing());
		// Previous on level 1 leaves the screen with RESULT_OK rather than stepping back a level.
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
	}

	@Test
	public void introsLeadToTheGame() {
		Intent intent = new Intent().putExtra("level", 1).putExtra("challenge", 1);
		LevelIntroActivity level = open(LevelIntroActivity.class, intent);
		// The level intro's next button goes on to the challenge intro.
		Intent challengeIntro = tap(level, R.id.introNext);
		opens(ChallengeIntroActivity.class, challengeIntro);

		ChallengeIntroActivity intro = open(ChallengeIntroActivity.class,
				new Intent().putExtra("level", 1).putExtra("challenge", 4));
		assertEquals(R.drawable.lv1_ch4_intro1, backgroundOf(intro.findViewById(R.id.introBg)));
		// Challenge 4 has a second intro page, so the first tap only swaps the image and starts
		// nothing.
		assertNull(tap(intro, R.id.introNext));
		assertEquals(R.drawable.lv1_ch4_intro2, backgroundOf(intro.findViewById(R.id.introBg)));
		Intent game = tap(intro, R.id.introNext);
		opens(GameActivity.class, game);
		assertEquals(4, game.getIntExtra("challenge", 0));
	}

	private static ViewGroup levelCompletedLayout(Activity screen) {
		// This is the level-completed screen's root layout: child 0 shows the total, and child 1
		// holds the share and lite buttons.
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void levelCompletedShowsTheTotalOpensTheHighScoreEntryAndTheLiteScreen() {
		// A total of 300 beats the lowest rank of level 1, so opening the screen at once starts
		// the high-score entry for that rank's id.
		ranks.update(4, "Ann", 50);
		Intent intent = new Intent().putExtra("level", 1).putExtra("totalScore", 300);
		LevelCompletedActivity completed = open(LevelCompletedActivity.class, intent);
		ViewGroup layout = levelCompletedLayout(completed);
		assertEquals("300", ((TextView) layout.getChildAt(0)).getText().toString());
		Intent entry = next(completed);
		opens(HighScoreActivity.class, entry);
		assertEquals(ranks.queryTheLast(1).id, entry.getIntExtra("id", 0));
		assertEquals(300, entry.getIntExtra("totalScore", 0));
		opens(LiteActivity.class, tap(completed, ((ViewGroup) layout.getChildAt(1)).getChildAt(1)));

		// With all ten ranks at 300, an equal total is not enough, and no entry screen starts.
		for (int id = 1; id <= 10; id++)
			ranks.update(id, "Ann", 300);
		completed = open(LevelCompletedActivity.class, intent);
		assertNull("no better than the lowest rank", shadowOf(completed).getNextStartedActivity());
	}

	private HighScoreActivity highScoreEntry(String name) {
		// Opens the entry screen for rank 3 with a total of 400 and types the name, without
		// tapping anything.
		HighScoreActivity entry = open(HighScoreActivity.class,
				new Intent().putExtra("id", 3).putExtra("totalScore", 400));
		assertEquals("400", ((TextView) entry.findViewById(R.id.newHighScore)).getText().toString());
		((EditText) entry.findViewById(R.id.enterNewName)).setText(name);
		return entry;
	}

	private RankInformation rank(int id) {
		// Searches level 1's list and returns null when the id is not in it.
		for (RankInformation rank : ranks.queryRankList(1))
			if (rank.id == id)
				return rank;
		return null;
	}

	@Test
	public void highScoreEntryStoresTheNameAndAsksForAReview() {
		HighScoreActivity entry = highScoreEntry("Zed");
		// Done stores the name and total under rank 3. With the remind flag at its seeded 1, it
		// also asks for a review.
		opens(ReviewActivity.class, tap(entry, R.id.doneEnterHiScore));
		assertEquals("Zed", rank(3).name);
		assertEquals(400, rank(3).score);

		ranks.update(3, "Ann", 10);
		configs.updateByRemind(0);
		entry = highScoreEntry("Zed");
		// Cancel starts nothing, finishes the screen, and keeps the old name.
		assertNull(tap(entry, R.id.cancelEnterHiScore));
		assertTrue(entry.isFinishing());
		assertEquals("Ann", rank(3).name);
		// With remind at 0, no review is asked for, and an empty name is stored as "Anonymous".
		assertNull(tap(highScoreEntry(""), R.id.doneEnterHiScore));
		assertEquals("Anonymous", rank(3).name);
	}

	@Test
	public void reviewPromptRatesOrStoresTheChoice() {
		ReviewActivity review = open(ReviewActivity.class, null);
		// Rate opens a view intent and finishes the screen.
		assertEquals(Intent.ACTION_VIEW, tap(review, R.id.rate).getAction());
		assertTrue(review.isFinishing());
		open(ReviewActivity.class, null).findViewById(R.id.dontAsk).performClick();
		// Don't ask stores 0 in the remind column; remind stores 1.
		assertEquals(0, configs.query()[3]);
		open(ReviewActivity.class, null).findViewById(R.id.remind).performClick();
		assertEquals(1, configs.query()[3]);
	}

	@Test
	public void highScoresListTheLevelsAndEachLevelsRanksBestFirst() {
		RankListActivity list = open(RankListActivity.class, null);
		ViewGroup levels = (ViewGroup) list.findViewById(R.id.llRankList);
		// One button per level, five in all, each with its own image.
		assertEquals(5, levels.getChildCount());
		assertEquals(R.drawable.hiscores_btn_lv3, backgroundOf(levels.getChildAt(2)));
		Intent third = tap(list, levels.getChildAt(2));
		opens(LevelRankListActivity.class, third);
		// The chosen level is passed on in the rank_level extra.
		assertEquals(3, third.getIntExtra("rank_level", 0));

		ranks.update(1, "Ann", 50);
		ranks.update(2, "Bob", 90);
		LevelRankListActivity level = open(LevelRankListActivity.class, new Intent().putExtra("rank_level", 1));
		ViewGroup items = (ViewGroup) level.findViewById(R.id.rankItemLayout);
		assertEquals(2, items.getChildCount());
		// Each row shows the position and name first, then the score, with the higher score on
		// top.
		String[][] shown = { { "1. Bob", "90" }, { "2. Ann", "50" } };
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				assertEquals(shown[i][j], ((TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(j))
						.getText().toString());
		// Previous goes back to the list of levels.
		opens(RankListActivity.class, tap(level, R.id.previous));

		level = open(LevelRankListActivity.class, new Intent().putExtra("rank_level", 2));
		assertEquals(0, ((ViewGroup) level.findViewById(R.id.rankItemLayout)).getChildCount());
		// Back on a level's list opens the list of levels and finishes the screen.
		level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		opens(RankListActivity.class, next(level));
		assertTrue(level.isFinishing());
	}

	/** Fills the email screen and taps send; returns the intent the chooser offers, or null. */
	static Intent send(String to) {
		// Each call opens a fresh email screen, with a fixed cc and body.
		EmailActivity email = open(EmailActivity.class, null);
		((EditText) email.findViewById(R.id.etEmailReciver)).setText(to);
		((EditText) email.findViewById(R.id.etEmailCcBcc)).setText("cc@mail.example.org");
		((EditText) email.findViewById(R.id.etEmailBody)).setText("Try it");
		Intent chooser = tap(email, R.id.btnSend);
		// The send button starts a chooser, and the real send intent sits in its EXTRA_INTENT
		// extra. A null return means the address was refused.
		return chooser == null ? null : (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void emailSendsToAValidRecipientOnly() {
		Intent mail = send("player.one@mail.example.org");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("player.one@mail.example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("cc@mail.example.org", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
		assertEquals("Have a look at this game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Try it", mail.getStringExtra(Intent.EXTRA_TEXT));

		assertNull(send("player.one"));
		// A refused address shows this toast instead.
		assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
		EmailActivity email = open(EmailActivity.class, null);
		// A volume key leaves the form open; the cancel button closes it.
		email.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse("a volume key keeps the form", email.isFinishing());
		email.findViewById(R.id.btnCancel).performClick();
		assertTrue(email.isFinishing());
	}

	@Test
	public void emailAddressCheck() {
		// The local part may hold letters, digits, dots, hyphens and underscores, and the domain
		// may have several parts.
		for (String valid : new String[] { "a@b.org", "1ab@cd.org", "first.last-name@mail.example.co.uk", "a_1@b-2.io" })
			assertTrue(valid, send(valid) != null);
		// Refused in turn: an empty address, no top-level domain, a digit in the top-level domain,
		// a space, and two addresses joined by a comma.
		for (String invalid : new String[] { "", "ab@cd", "ab@cd.o2g", "ab cd@ef.org",
				"ab@cd.org,ef@gh.org" })
			assertNull(invalid, send(invalid));
	}

	@Test
	public void aboutShowsAndItsMailManOpensTheEmailScreen() {
		AboutActivity about = open(AboutActivity.class, null);
		assertEquals(View.VISIBLE, about.findViewById(R.id.mailMan).getVisibility());
		// The mail man takes the about screen's own intent and retargets it at EmailActivity.
		opens(EmailActivity.class, tap(about, R.id.mailMan));
	}

	@Test
	public void liteOpensTheFullVersionsStorePage() {
		LiteActivity lite = open(LiteActivity.class, null);
		Intent store = tap(lite, R.id.btnLite);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is opened by a view intent whose URI contains "details?id=".
		assertTrue(store.getData().toString().contains("details?id="));
	}

	@Test
	public void facebookShareSignsInOnceThenPosts() {
		Intent won = new Intent().putExtra("level", 1).putExtra("challenge", 1)
				.putExtra("challenge_name", "Amy").putExtra("sound_enable", 2);
		WinGameActivity win = open(WinGameActivity.class, won);
		View share = win.findViewById(R.id.ivFacebook);
		// Two taps sign in once and post twice.
		share.performClick();
		share.performClick();
		assertEquals(1, logs("signed in").size());
		List<String> posts = logs("stream.publish");
		assertEquals(2, posts.size());
		assertTrue(posts.get(0).endsWith("with Amy"));
		// The challenge name ends the first post; in the second it is followed by a line break and
		// more text.
		assertTrue(posts.get(1).contains("with Amy\n"));
		// Each post also logs a completed wall post through WallPostDialogListener.
		assertEquals(2, logs("Wall post made").size());

		ShadowLog.clear();
		LevelCompletedActivity completed = open(LevelCompletedActivity.class,
				new Intent().putExtra("level", 1).putExtra("totalScore", 0));
		// The level-completed share button is the first child of the layout's second group.
		share = ((ViewGroup) levelCompletedLayout(completed).getChildAt(1)).getChildAt(0);
		share.performClick();
		share.performClick();
		assertEquals(1, logs("signed in").size());
		// Both posts carry the total, which is 0 here.
		assertEquals(2, logs("I got 0 in 2nd Base").size());

		ShadowLog.clear();
		LevelRankListActivity level = open(LevelRankListActivity.class, new Intent().putExtra("rank_level", 1));
		level.findViewById(R.id.facebook).performClick();
		// After sign-in the token is kept in the screen's own intent, and the second tap posts
		// without signing in again.
		assertTrue(level.getIntent().getStringExtra("facebook_token") != null);
		level.findViewById(R.id.facebook).performClick();
		assertEquals(1, logs("signed in").size());
		// Both posts mention the top 10.
		assertEquals(2, logs("top 10").size());
	}
}
