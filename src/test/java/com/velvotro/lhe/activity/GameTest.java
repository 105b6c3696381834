/*
 * Drives GameActivity under Robolectric through whole challenges. play builds the activity,
 * consumes the prepare screen it starts, waits for a real layout, draws one frame, and pauses and
 * resumes as a return from that screen would. Tests then poll in real time with Host.waitUntil and
 * drag the coloured points with move events computed from the orbit geometry. They follow the game
 * to its win, loss or pause screen by reading the next intent it started. Every screen is built on
 * its own, so results reach the game only through receiveResult.
 */
package com.velvotro.lhe.activity;

import static com.velvotro.lhe.activity.Host.backgroundOf;
import static com.velvotro.lhe.activity.Host.next;
import static com.velvotro.lhe.activity.Host.open;
import static com.velvotro.lhe.activity.Host.opens;
import static com.velvotro.lhe.activity.Host.popup;
import static com.velvotro.lhe.activity.Host.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvotro.db.DatabaseHelper;
import com.velvotro.db.ScoreDAO;
import com.velvotro.ui.OrbitsView;
import com.velvotro.util.Round;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Playing a challenge: time message, clock, orbits and rounds, win, loss and pause. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	/**
	 * Builds a level 1 intent. Sound 1 means on and 2 means off, as soundsPlayOnlyWithSoundOn
	 * checks.
	 */
	private static Intent challenge(int challenge, int sound) {
		return new Intent().putExtra("level", 1).putExtra("challenge", challenge)
				.putExtra("sound_enable", sound);
	}

	/** Opens the game, lets the host draw it, and comes back from the prepare screen to the clock. */
	private OrbitsView play(Intent intent) throws InterruptedException {
		// setup() runs create, start and resume, and the game starts the prepare screen at once.
		// The next line consumes that intent, so later calls to next see only later screens.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		opens(PrepareGameActivity.class, next(game));
		// Bitmap.createBitmap rejects a zero width or height, so the orbit view must be laid out
		// before frame runs.
		waitUntil("layout", 1000, () -> game.findViewById(R.id.orbits).getWidth() > 0);
		OrbitsView orbits = (OrbitsView) game.findViewById(R.id.orbits);
		// The tests read the rounds' positions only after this first frame.
		frame(orbits);
		controller.pause().resume();
		return orbits;
	}

	/** Draws the orbits as the host's next frame would. */
	private static void frame(OrbitsView orbits) {
		// A fresh ARGB_8888 bitmap the size of the view serves as the canvas; its pixels are never
		// read back.
		orbits.draw(new Canvas(Bitmap.createBitmap(orbits.getWidth(), orbits.getHeight(),
				Bitmap.Config.ARGB_8888)));
	}

	private boolean shown(int id) {
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void settle(long millis) throws InterruptedException {
		// Sleeps in real time, then runs whatever the main looper has due, so the game's posted
		// timers fire.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String clock() {
		return ((TextView) game.findViewById(R.id.txtTime)).getText().toString();
	}

	/** Drags a point along its orbit to its circle, as a finger would. */
	private static void drag(View point, Round solid, Round hollow) {
		// For a moveType of 33, the point moves along the solid round's circle to two angles. The
		// first is three quarters of the way from the solid angle to the hollow one; the second is
		// 0.3 rad past the hollow angle. For example, solid at 0 and hollow at 1.0 give 0.75, then
		// 1.3. Any other type jumps straight to the hollow point's x and y.
		if (solid.moveType == 33) {
			double past = hollow.radians - (hollow.radians - solid.radians) / 4;
			move(point, solid.centerX + solid.radius * Math.cos(past),
					solid.centerY + solid.radius * Math.sin(past));
			past = hollow.radians + 0.3;
			move(point, solid.centerX + solid.radius * Math.cos(past),
					solid.centerY + solid.radius * Math.sin(past));
		} else {
			move(point, hollow.x, hollow.y);
		}
	}

	/** A move at orbit coordinates: the raw y includes the 100 px score and time bar. */
	private static void move(View point, double x, double y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (float) x,
				(float) y + 100, 0);
		point.dispatchTouchEvent(event);
		// Recycling hands the event back to the pool once it has been dispatched.
		event.recycle();
	}

	@Test
	public void challengeIsWonByDraggingEachRoundToItsCircle() throws Exception {
		// Installed before the game starts, so every MediaPlayer it creates is recorded.
		List<ShadowMediaPlayer> players = Host.players();
		OrbitsView orbits = play(challenge(1, 2));

		// Level 1, challenge 1 has three rounds, one for each coloured point.
		assertEquals(3, orbits.solidRound.length);
		waitUntil("ready", 1000, () -> shown(R.id.toastReady));
		// Each cue must appear while the one before it is gone, so ready, set and go show one at a
		// time.
		waitUntil("set", 1500, () -> shown(R.id.toastSet) && !shown(R.id.toastReady));
		waitUntil("go", 1500, () -> shown(R.id.toastGo) && !shown(R.id.toastSet));
		waitUntil("pause button", 3000, () -> shown(R.id.ivPause));
		// The clock text is compared as a string; once it is below "09:90", the clock has begun
		// counting.
		waitUntil("clock", 1000, () -> clock().compareTo("09:90") < 0);
		assertEquals("0", ((TextView) game.findViewById(R.id.txtScore)).getText().toString());

		int[] points = { R.id.ivRedPoint, R.id.ivGreenPoint, R.id.ivYellowPoint };
		for (int i = 0; i < 3; i++) {
			assertTrue(shown(points[i]));
			drag(game.findViewById(points[i]), orbits.solidRound[i], orbits.hollowRound[i]);
			assertTrue("round " + i + " of type " + orbits.solidRound[i].moveType,
					orbits.solidRound[i].reached);
		}
		// Reaching the last circle ends the game, which finishes and starts the win screen.
		waitUntil("win", 1000, () -> game.isFinishing());

		Intent win = next(game);
		opens(WinGameActivity.class, win);
		int score = win.getIntExtra("totalScore", 0);
		// The score must lie strictly between 0 and 1000 and match what ScoreDAO stored for level
		// 1, challenge 1.
		assertTrue(score > 0 && score < 1000);
		assertEquals(score, new ScoreDAO(new DatabaseHelper(game, "2ndBase.db")
				.getReadableDatabase()).queryEachChallenge(1, 1));
		assertEquals("Amy", win.getStringExtra("challenge_name"));
		// With sound 2, no player is created at all, not merely none started.
		assertTrue("sound is off", players.isEmpty());
	}

	@Test
	public void timeMessageShowsTheChallengesSecondsThenCloses() throws Exception {
		// Challenge 5 is passed on to the prepare screen as a time of 30.
		Intent prepare = next(open(GameActivity.class, challenge(5, 2)));
		assertEquals(30, prepare.getIntExtra("time", 0));
		final PrepareGameActivity activity = open(PrepareGameActivity.class, prepare);
		waitUntil("popup", 1000, () -> popup() != null);
		// The popup's image for this challenge is timermessage_3.
		assertEquals(R.drawable.timermessage_3, backgroundOf(popup().getContentView().findViewById(R.id.prepareImage)));
		// The prepare screen closes by itself within five seconds, with no tap.
		waitUntil("close", 5000, activity::isFinishing);
	}

	@Test
	public void runningOutOfTimeLosesAndTheLossScreenLeads() throws Exception {
		play(challenge(1, 2));
		// No point is dragged, so the game runs its clock out in real time within 25 seconds.
		waitUntil("loss", 25000, () -> game.isFinishing());
		Intent lost = next(game);
		opens(LostGameActivity.class, lost);

		// Each button gets a fresh loss screen, since a tap leaves the screen it was made on.
		LostGameActivity loss = open(LostGameActivity.class, lost);
		loss.findViewById(R.id.lostReplay).performClick();
		opens(GameActivity.class, next(loss));
		loss = open(LostGameActivity.class, lost);
		loss.findViewById(R.id.lostClose).performClick();
		opens(LevelSelectionActivity.class, next(loss));
		// A level 2 intent must open the loss screen as well, without failing.
		open(LostGameActivity.class, new Intent(lost).putExtra("level", 2));
	}

	@Test
	public void pauseStopsTheClockUntilResumeAndBackToMainEndsTheGame() throws Exception {
		List<ShadowMediaPlayer> players = Host.players();
		// Sound 1 turns sound on, so the fart and laugh players can be counted.
		play(challenge(3, 1));
		game.findViewById(R.id.fartLinear).performClick();
		waitUntil("pause button", 5000, () -> shown(R.id.ivPause));
		waitUntil("clock", 1000, () -> clock().startsWith("19:"));
		// Exactly one player exists after the tap, so no laugh was started on top of the fart.
		assertEquals("no laugh over the fart", 1, players.size());
		// Advancing the looper clock by 200 ms lets the due ticks run, and any of them may start a
		// laugh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitUntil("a laugh, two chances in three a tick", 1000, () -> Host.playing(players));

		game.findViewById(R.id.ivPause).performClick();
		// The pause intent is opened as an activity of its own; its popup is the latest one the
		// application recorded.
		Intent pauseIntent = next(game);
		opens(PauseActivity.class, pauseIntent);
		PauseActivity pause = open(PauseActivity.class, pauseIntent);
		waitUntil("popup", 1000, () -> popup() != null);
		// The first 100 ms let any tick already queued run before the reading. The 300 ms that
		// follow must leave the clock text unchanged.
		settle(100);
		final String stopped = clock();
		settle(300);
		assertEquals(stopped, clock());

		popup().getContentView().findViewById(R.id.ivResume)
				.performClick();
		assertTrue(pause.isFinishing());
		// Resume finishes the pause screen with RESULT_OK, and receiveResult then hands that
		// result back to the game as the host would.
		assertEquals(Activity.RESULT_OK, shadowOf(pause).getResultCode());
		shadowOf(game).receiveResult(pauseIntent, Activity.RESULT_OK, null);
		waitUntil("clock goes on", 1000, () -> clock().compareTo(stopped) < 0);
		// The clock runs again but stays above "19:00", so the paused time was not counted.
		assertTrue(clock() + " after " + stopped, clock().compareTo("19:00") > 0);

		// Kept so the wait below can tell the new pause popup from the first one.
		final PopupWindow first = popup();
		game.findViewById(R.id.ivPause).performClick();
		pauseIntent = next(game);
		pause = open(PauseActivity.class, pauseIntent);
		waitUntil("second popup", 1000, () -> popup() != first);
		popup().getContentView().findViewById(R.id.ivBack2Main)
				.performClick();
		// Back to main returns result code 6. The game then finishes and passes the 6 on in its
		// own result as the "back2menu" extra.
		assertEquals(6, shadowOf(pause).getResultCode());
		shadowOf(game).receiveResult(pauseIntent, 6, null);
		assertTrue(game.isFinishing());
		assertEquals(6, shadowOf(game).getResultIntent().getIntExtra("back2menu", 0));
	}
	@Test
	public void levelTwoIsWonOnItsSecondSetThoughAPauseComesBetween() throws Exception {
		// Level 2, challenge 1 plays with two points and two sets of orbits.
		final OrbitsView orbits = play(challenge(1, 2).putExtra("level", 2));
		waitUntil("pause button", 5000, () -> shown(R.id.ivPause));
		int[] points = { R.id.ivRedPoint, R.id.ivGreenPoint };
		for (int i = 0; i < 2; i++)
			drag(game.findViewById(points[i]), orbits.solidRound[i], orbits.hollowRound[i]);
		// When the first set is done, the view clears its orbits. A new frame then lays out the
		// second set, whose rounds become movable.
		waitUntil("first set done", 2000, () -> orbits.orbits == null);
		frame(orbits);
		waitUntil("second set", 1000, () -> orbits.solidRound[0].canMove);

		game.findViewById(R.id.ivPause).performClick();
		Intent pauseIntent = next(game);
		settle(100);
		// The pause screen is never opened; the game gets RESULT_OK straight back, as after a
		// resume.
		shadowOf(game).receiveResult(pauseIntent, Activity.RESULT_OK, null);
		for (int i = 0; i < 2; i++)
			drag(game.findViewById(points[i]), orbits.solidRound[i], orbits.hollowRound[i]);
		waitUntil("win", 1000, () -> game.isFinishing());
		Intent win = next(game);
		opens(WinGameActivity.class, win);
		open(WinGameActivity.class, win);
	}

	private static Intent won(int challenge, int sound) {
		return challenge(challenge, sound).putExtra("totalScore", 1500);
	}

	@Test
	public void winScreenLeadsOnToNextChallengeLevelEndReplayAndLevelSelection() throws Exception {
		WinGameActivity win = open(WinGameActivity.class, won(2, 2));
		assertEquals("1500", ((TextView) ((ViewGroup) win.findViewById(R.id.winScore)).getChildAt(0))
				.getText().toString());
		win.findViewById(R.id.ivNext).performClick();
		Intent next = next(win);
		opens(ChallengeIntroActivity.class, next);
		// Next from challenge 2 opens the intro of challenge 3.
		assertEquals(3, next.getIntExtra("challenge", 0));

		win = open(WinGameActivity.class, won(6, 2));
		win.findViewById(R.id.ivNext).performClick();
		next = next(win);
		// Challenge 6 is the last in the level, so next leads to the level-completed screen with
		// the challenge reset to 1.
		opens(LevelCompletedActivity.class, next);
		assertEquals(1, next.getIntExtra("challenge", 0));

		win = open(WinGameActivity.class, won(4, 2));
		win.findViewById(R.id.ivReplay).performClick();
		next = next(win);
		opens(GameActivity.class, next);
		// Replay restarts the same challenge.
		assertEquals(4, next.getIntExtra("challenge", 0));

		win = open(WinGameActivity.class, won(4, 2));
		win.findViewById(R.id.ivClose).performClick();
		opens(LevelSelectionActivity.class, next(win));
		assertTrue(win.isFinishing());
	}

	@Test
	public void soundsPlayOnlyWithSoundOn() {
		List<ShadowMediaPlayer> players = Host.players();
		for (int sound : new int[] { 1, 2 }) {
			// Cleared before each screen so that only that screen's players are checked.
			players.clear();
			open(WinGameActivity.class, won(1, sound));
			// A sound plays only when the sound extra is 1.
			assertEquals("win sound " + sound, sound == 1, Host.playing(players));

			players.clear();
			open(LostGameActivity.class, challenge(1, sound));
			assertEquals("lose sound " + sound, sound == 1, Host.playing(players));

			players.clear();
			GameActivity game = open(GameActivity.class, challenge(1, sound));
			game.findViewById(R.id.fartLinear).performClick();
			assertEquals("fart sound " + sound, sound == 1, Host.playing(players));
		}
	}
}
