/*
 * Reuses one Orbits on a 320 by 380 area for seven rounds, ordered so that every orbit kind
 * follows every other. Each round sets exactly one draw flag, generates that kind's orbit and its
 * rounds, and calls all three draw methods on one canvas. It then checks that the first solid
 * round carries the kind's moveType.
 */
package com.velvotro.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orbits picked for a round, after another kind of round on the same orbits. */
@RunWith(RobolectricTestRunner.class)
public class OrbitsTest {

	@Test
	public void eachRoundPlacesAndDrawsOnlyItsOwnKindOfOrbit() {
		Context context = RuntimeEnvironment.getApplication();
		Orbits orbits = new Orbits(320, 380, 2, context.getResources(), context);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 380, Bitmap.Config.ARGB_8888));
		// line, broken, arc, line, arc, broken, line: every kind follows every other
		int[] kinds = { 11, 22, 33, 11, 33, 22, 11 };
		for (int i = 0; i < kinds.length; i++) {
			// The first round builds three points and the rest two, so later rounds have fewer
			// points than the first.
			int num = i == 0 ? 3 : 2;
			orbits.isDrawLine = kinds[i] == 11;
			orbits.isDrawBrokenLine = kinds[i] == 22;
			orbits.isDrawArcLine = kinds[i] == 33;
			if (orbits.isDrawLine)
				orbits.generateLineOrbit(num);
			else if (orbits.isDrawBrokenLine)
				orbits.generateBrokenLine(num);
			else
				orbits.generateArcLine(num);
			orbits.generateRounds(num);
			// All three draw methods run every round, whichever flag is set.
			orbits.drawLineOrbit(canvas);
			orbits.drawBrokenLine(canvas);
			orbits.drawArcLine(canvas);
			assertEquals("round " + i, kinds[i], orbits.solidRound[0].moveType);
		}
	}
}
