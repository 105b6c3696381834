/*
 * Drags a ball view along a path from solidRound to hollowRound, possibly by way of middlePoint.
 * For each touch, onTouch calls canMove, which picks a line, broken-line or arc check by moveType.
 * These checks set fields that onTouch then reads on ACTION_MOVE to clamp, snap and lay out the
 * view: tempX, tempY, endX, endY, the bounds and isMoveArc. Once the ball lands exactly on the
 * target, reached is set and later touches are ignored.
 */
package com.velvotro.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velvotro.util.CodeBook;
import com.velvotro.util.Round;

public class MoveListener implements OnTouchListener {
	private Round solidRound, middlePoint, hollowRound;
	private float endX, endY, minX, maxX, minY, maxY;
	private int tempX, tempY, distanceToLine;
	private boolean isMoveArc, acrossMiddle;

	public MoveListener(Round solidRound, Round middlePoint, Round hollowRound) {
		super();
		this.solidRound = solidRound;
		this.middlePoint = middlePoint;
		this.hollowRound = hollowRound;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (!solidRound.canMove || solidRound.reached)
			return false;
		// The view's width serves both as the tolerance band around the path and as the snapping
		// distance.
		distanceToLine = v.getWidth();
		int eventaction = event.getAction();
		// canMove runs for every action, not only moves, so each event refreshes tempX and tempY.
		if (!canMove(event.getRawX(), event.getRawY() - CodeBook.SCORE_AND_TIME_HEIGHT))
			return false;
		int X = (int) event.getRawX();

		switch (eventaction) {
		case MotionEvent.ACTION_MOVE:
			// minX and maxX were widened by distanceToLine, so adding it back keeps X within the
			// segment's own x span.
			if (!isMoveArc) {
				if (X <= minX + distanceToLine)
					X = (int) minX + distanceToLine;
				if (X >= maxX - distanceToLine)
					X = (int) maxX - distanceToLine;
				if (tempY <= minY + distanceToLine)
					tempY = (int) minY + distanceToLine;
				if (tempY >= maxY - distanceToLine)
					tempY = (int) maxY - distanceToLine;
				// Compares the squared distance with the squared width: with width 40 the ball
				// snaps to the end within 40 px.
				if ((X - endX) * (X - endX) + (tempY - endY) * (tempY - endY) <= distanceToLine * distanceToLine) {
					X = (int) endX;
					tempY = (int) endY;
				}
			} else
				X = tempX;
			// Only an exact integer match counts, and the snap or the arc end clamp provides it.
			if (X == (int) hollowRound.x && tempY == (int) hollowRound.y)
				solidRound.reached = true;
			// The view is laid out centered on (X, tempY).
			v.layout(X - v.getWidth() / 2, tempY - v.getHeight() / 2, v.getWidth() / 2 + X, tempY + v.getHeight() / 2);
			v.postInvalidate();
			break;

		default:
			break;
		}
		return false;
	}

	private boolean canMove(float x, float y) {
		boolean flag = false; // whether the ball can be moved
		switch (solidRound.moveType) {
		case CodeBook.TYPE_LINE: // straight line
			flag = canMoveOnLine(x, y);
			break;
		case CodeBook.TYPE_BROKEN_LINE: // broken line
			flag = canMoveOnBrokenLine(x, y);
			break;
		case CodeBook.TYPE_ARC: // arc
			flag = canMoveOnArcLine(x, y);
			break;
		default:
			break;
		}
		return flag;
	}

	private boolean canMoveOnLine(float x, float y) {
		return canMoveOnSpecifiedLine(x, y, solidRound, hollowRound);
	}

	private boolean canMoveOnBrokenLine(float x, float y) {
		boolean flag = false;
		double solidDistance = (x - solidRound.x) * (x - solidRound.x) + (y - solidRound.y) * (y - solidRound.y);
		double hollowDistance = (x - hollowRound.x) * (x - hollowRound.x) + (y - hollowRound.y) * (y - hollowRound.y);
		// The leg is chosen by which end is nearer: squared distances of 100 to solid and 400 to
		// hollow select start to middle.
		if (solidDistance <= hollowDistance)
			flag = canMoveOnSpecifiedLine(x, y, solidRound, middlePoint);
		else
			flag = canMoveOnSpecifiedLine(x, y, middlePoint, hollowRound);
		return flag;
	}

	private boolean canMoveOnArcLine(float x, float y) {
		float r = solidRound.radius;
		float centerX = solidRound.centerX;
		float centerY = solidRound.centerY;
		double solidRadians = solidRound.radians;
		double hollowRadians = hollowRound.radians;
		double midRadians = (solidRadians + hollowRadians) / 2;

		// The angle comes from acos of the x offset, clamped to [-1,1] so that a touch beyond the
		// radius does not give NaN.
		double cosine = (x - centerX) / r;
		if (cosine < -1)
			cosine = -1;
		else if (cosine > 1)
			cosine = 1;
		double pointRadians = Math.acos(cosine);
		// acos only returns 0 to π, so points with y above the center map to π to 2π. For arcs
		// that cross 2π, lower points are shifted up by 2π so the range checks still hold.
		if (y < centerY)
			pointRadians = Math.PI * 2 - pointRadians;
		else if (solidRadians < Math.PI * 2 && hollowRadians > Math.PI * 2)
			pointRadians += Math.PI * 2;

		// acrossMiddle persists between calls, so a finger leaving the arc's range sends the ball
		// to the end nearer the half it was last in.
		if (pointRadians >= solidRadians && pointRadians < midRadians)
			acrossMiddle = false;
		else if (pointRadians >= midRadians && pointRadians <= hollowRadians)
			acrossMiddle = true;

		if (pointRadians < solidRadians) {
			if (!acrossMiddle) {
				this.tempX = (int) solidRound.x;
				this.tempY = (int) solidRound.y;
			} else {
				this.tempX = (int) hollowRound.x;
				this.tempY = (int) hollowRound.y;
			}
		} else if (pointRadians > hollowRadians) {
			if (acrossMiddle) {
				this.tempX = (int) hollowRound.x;
				this.tempY = (int) hollowRound.y;
			} else {
				this.tempX = (int) solidRound.x;
				this.tempY = (int) solidRound.y;
			}
		} else {
			// Inside the range, the ball sits on the circle at the touch angle.
			this.tempX = (int) (centerX + r * Math.cos(pointRadians));
			this.tempY = (int) (centerY + r * Math.sin(pointRadians));
		}
		isMoveArc = true;
		return true;
	}

	private boolean canMoveOnSpecifiedLine(float x, float y, Round startR, Round endR) {
		float startX = startR.x;
		float startY = startR.y;
		endX = endR.x;
		endY = endR.y;

		// The box is the segment's bounding rectangle, widened by distanceToLine on each side.
		if (startR.x <= endR.x) {
			minX = startR.x - distanceToLine;
			maxX = endR.x + distanceToLine;
		} else {
			minX = endR.x - distanceToLine;
			maxX = startR.x + distanceToLine;
		}
		if (startR.y <= endR.y) {
			minY = startR.y - distanceToLine;
			maxY = endR.y + distanceToLine;
		} else {
			minY = endR.y - distanceToLine;
			maxY = startR.y + distanceToLine;
		}

		float k = 0;
		boolean flag = false;
		if (x < minX || x > maxX || y < minY || y > maxY)
			flag = false;
		else {
			if (startR.x != endR.x)
				k = (endR.y - startR.y) / (endR.x - startR.x);
			// Vertical segments and slopes above 80 follow the touch y directly rather than the
			// line equation.
			if (startR.x == endR.x || k > 80) {
				tempY = (int) y;
				flag = true;
			} else {
				// This is the line through the start point: from (0,0) to (100,50), k is 0.5, so
				// touch x 40 gives tempY 20.
				tempY = (int) (k * x + startY - k * startX);
				flag = true;
			}
		}
		return flag;
	}
}
