package com.velvotro.lhe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What Android does as host and Robolectric leaves to a test. */
final class Host {

	private Host() {
	}

	/** Runs the main looper, in real time, until the condition holds. */
	static void waitUntil(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Gives every sound a 100 ms medium, and collects the players the app creates. */
	static List<ShadowMediaPlayer> players() {
		final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	static boolean playing(List<ShadowMediaPlayer> players) {
		for (ShadowMediaPlayer player : players)
			if (player.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		return false;
	}

	/** The intent of the screen the activity started last; there must be one. */
	static Intent next(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		return started;
	}

	/** Starts the screen with the intent, as far as resumed. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
