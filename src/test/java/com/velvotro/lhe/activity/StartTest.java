/*
 * Launches the app as the home screen would. It asks the package manager for the package's launch
 * intent and builds whichever activity that intent names. It then checks that the activity is
 * MainMenuActivity, that all six menu buttons are visible, and that the sound button shows its
 * sound-on image.
 */
package com.velvotro.lhe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Android's launch intent for the package opens the main menu with its six buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velvotro.lhe.activity");
		// The launcher class is known only by name from the manifest, so it is loaded by
		// reflection; asSubclass throws ClassCastException if that class is not an Activity.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume, so its layout is inflated
		// before the views are looked up.
		Activity menu = Robolectric.buildActivity(start, launch).setup().get();
		assertEquals(MainMenuActivity.class, menu.getClass());
		for (int id : new int[] { R.id.ivPlay, R.id.ivResume, R.id.ivMail, R.id.ivSound,
				R.id.ivScore, R.id.ivAbout }) {
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
		// The shadow records which resource id the background drawable was loaded from.
		assertEquals(R.drawable.button_soundon, shadowOf(menu.findViewById(R.id.ivSound)
				.getBackground()).getCreatedFromResId());
	}
}
