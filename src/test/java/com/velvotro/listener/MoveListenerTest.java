/*
 * Drives MoveListener with hand-built Round objects: the solid round is the moving point, the
 * optional middle round is a bend, and the hollow round is the target. Raw ACTION_MOVE events are
 * dispatched to a 20 px view, and the test checks the view's centre and the solid round's reached
 * flag. The cases cover a straight line, a vertical line, a broken line and an arc; each case uses
 * a fresh view, since reached stays set.
 */
package com.velvotro.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.velvotro.util.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MoveListener's rules: which touches move a point along its orbit, and when it reaches its circle. */
@RunWith(RobolectricTestRunner.class)
public class MoveListenerTest {

	/**
	 * Rounds built here have canMove already set, so the listener may act on them.
	 */
	private static Round round(float x, float y, int moveType) {
		Round round = new Round();
		round.x = x;
		round.y = y;
		round.moveType = moveType;
		round.canMove = true;
		return round;
	}

	/**
	 * Places a round of kind 33 on the circle of radius 100 around (200, 200) at the given angle;
	 * for example, 90 degrees gives (200, 300).
	 */
	private static Round onArc(double degrees) {
		double radians = Math.toRadians(degrees);
		Round round = round((float) (200 + 100 * Math.cos(radians)),
				(float) (200 + 100 * Math.sin(radians)), 33);
		round.centerX = 200;
		round.centerY = 200;
		round.radius = 100;
		round.radians = radians;
		return round;
	}

	/** A 20 px point view, moved by raw touches at orbit coordinates plus the 100 px top bar. */
	private static View point(Round solid, Round middle, Round hollow) {
		View view = new View(RuntimeEnvironment.getApplication());
		// The view's centre starts at (10, 10), which the first off-orbit assertion relies on.
		view.layout(0, 0, 20, 20);
		view.setOnTouchListener(new MoveListener(solid, middle, hollow));
		return view;
	}

	private static void move(View view, double x, double y) {
		// Adding 100 cancels the top bar, so callers can pass orbit coordinates.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (float) x,
				(float) y + 100, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * For a 20 px view placed at left 140 this gives (140 + 160) / 2 = 150.
	 */
	private static int centreX(View view) {
		return (view.getLeft() + view.getRight()) / 2;
	}

	private static int centreY(View view) {
		return (view.getTop() + view.getBottom()) / 2;
	}

	@Test
	public void pointsFollowTheirOrbitToTheirCircle() {
		// a line from (100, 100) to (200, 150)
		Round solid = round(100, 100, 11);
		Round hollow = round(200, 150, 0);
		View view = point(solid, null, hollow);
		move(view, 20, 400);
		assertEquals("a touch off the orbit does nothing", 10, centreX(view));
		move(view, 150, 140);
		assertEquals(150, centreX(view));
		// At x = 150 the line gives y = 100 + 50 * 50 / 100 = 125.
		assertEquals("the point stays on the line", 125, centreY(view));
		assertFalse(solid.reached);
		// A touch just past the far end lands the point on the hollow round and sets reached.
		move(view, 201, 150);
		assertEquals(200, centreX(view));
		assertEquals(150, centreY(view));
		assertTrue("at its circle", solid.reached);
		move(view, 150, 125);
		assertEquals("a reached point stays", 200, centreX(view));

		// a vertical line follows the touch's y
		view = point(round(100, 100, 11), null, round(100, 200, 0));
		move(view, 100, 150);
		assertEquals(150, centreY(view));

		// a broken line (100, 100) - (200, 150) - (300, 100) takes the segment nearer the touch
		solid = round(100, 100, 22);
		hollow = round(300, 100, 0);
		view = point(solid, round(200, 150, 0), hollow);
		// Nearer the first segment, so y = 100 + 40 * 0.5 = 120.
		move(view, 140, 100);
		assertEquals(120, centreY(view));
		// On the second segment, y = 150 - 10 * 0.5 = 145.
		move(view, 210, 100);
		assertEquals(145, centreY(view));
		move(view, 300, 100);
		assertTrue(solid.reached);

		// an arc from 0 to 90 degrees snaps to its end once past its middle
		solid = onArc(0);
		hollow = onArc(90);
		view = point(solid, null, hollow);
		Round touch = onArc(30);
		move(view, touch.x, touch.y);
		assertEquals((int) touch.y, centreY(view));
		// 120 degrees is past the arc's end; the last position, 30 degrees, is short of the
		// 45-degree middle, so the point returns to (300, 200).
		touch = onArc(120);
		move(view, touch.x, touch.y);
		assertEquals("before the middle it falls back to the start", 300, centreX(view));
		assertFalse(solid.reached);
		touch = onArc(60);
		move(view, touch.x, touch.y);
		// The last position is now 60 degrees, past the middle, so the point lands on the end at
		// (200, 300).
		touch = onArc(120);
		move(view, touch.x, touch.y);
		assertEquals(200, centreX(view));
		assertEquals(300, centreY(view));
		assertTrue(solid.reached);
	}
}
