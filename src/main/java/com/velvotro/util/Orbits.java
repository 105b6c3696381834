/*
 * Builds and draws the tracks the game shows: straight lines, two-segment broken lines and pairs
 * of circular arcs, all laid out as fractions of the screen size. The constructor sets up one
 * stroke paint and precomputes every candidate endpoint, middle point and arc bounding box into
 * parallel arrays, where one index names one shape. A generate method for the wanted mode then
 * picks indices at random, using short histories to avoid repeating recent picks, and stores them
 * in lines, brokenLines or arcLine. generateRounds must follow with the same num to copy the
 * chosen shapes' start, middle and end points into the shared solidRound, middlePoint and
 * hollowRound slots. The draw methods render the current choice when their public switch is set.
 */
package com.velvotro.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

/**
 * Holds one chosen layout at a time: each generate call overwrites the selection fields, and each
 * generateRounds call overwrites the Round slots that callers read.
 */
public class Orbits {
	/**
	 * Inset of the corner lines from the screen edges on the reference screen; multiplied by rateX
	 * and rateY so the inset scales with the real screen.
	 */
	private float dx = CodeBook.BASE_DX, dy = CodeBook.BASE_DY;
	// width and height of the reference screen
	private float baseWidth = CodeBook.BASE_WIDTH, baseHeight = CodeBook.BASE_HEIGHT;
	/**
	 * Real size divided by reference size on each axis; only the dx and dy insets use them,
	 * because every other position is already a fraction of w or h.
	 */
	private float rateX, rateY;
	/**
	 * Lengths derived from the width in the constructor; the two circle values are the side of a
	 * square arc bounding box, so each arc radius is half of them.
	 */
	private float shortLineLength, longLineLength, middleLineLength,
			smallCircleRect, largeCircleRect;

	/**
	 * Slopes (dy over dx) of the 34 straight lines, indexed like xStart; indices 0 to 29 are drawn
	 * in adjacent pairs and 30 to 33 are drawn alone.
	 */
	private float[] kLine;
	/**
	 * Slopes of the four extra lines that can accompany a broken line.
	 */
	private float[] kAddLine;
	/**
	 * Slopes of the five extra lines that can accompany an arc pair.
	 */
	private float[] kAdd2Line;
	/**
	 * atan of each kLine slope, so each angle lies strictly between -pi/2 and pi/2 and its cosine
	 * is positive; the plus or minus sign in each xEnd formula picks which way along the slope the
	 * line runs.
	 */
	private double[] angle;
	/**
	 * Slopes shared by the eight broken lines; the first four are built from h/w, the slope of the
	 * screen diagonal, so they follow the aspect ratio.
	 */
	private float[] kBrokenLine;
	/**
	 * Sweep in degrees of every small arc and of every large arc.
	 */
	private int smallAngle = CodeBook.SMALL_CIRCLE_ANGLE, largeAngle = CodeBook.LARGE_CIRCLE_ANGLE;
	/**
	 * Index of the chosen arc pair, or -1 when arcs are not the current mode.
	 */
	private int arcLine = -1;
	/**
	 * Index into the addSmall arrays of the arc that replaces the third line when lines ends with
	 * CodeBook.LINE_WITH_ARC.
	 */
	private int lineWithArc;
	/**
	 * Chosen straight-line indices. In line mode they index xStart and the last entry may be
	 * CodeBook.LINE_WITH_ARC; after a broken or arc generate with num 3 it holds one index into
	 * the xAdd or xAdd2 tables; otherwise null.
	 */
	private int[] lines;

	/**
	 * Set when an arc pair comes with an extra line, so generateRounds reads that line from the
	 * xAdd2 tables.
	 */
	private boolean arcWithLine;
	/**
	 * Set when a broken-line pair comes with an extra line, so generateRounds reads that line from
	 * the xAdd tables.
	 */
	private boolean brokenWithLine;
	/**
	 * Draw switches set by callers; each draw method returns at once while its switch is false.
	 */
	public boolean isDrawLine;
	public boolean isDrawBrokenLine;
	public boolean isDrawArcLine;

	/**
	 * Three slots each, filled from index 0 by generateRounds: solidRound gets each shape's start
	 * and motion data, hollowRound its end and middlePoint the bend of a broken line.
	 */
	public Round[] hollowRound;
	public Round[] middlePoint;
	public Round[] solidRound;

	// line from outside to inside
	private float[] xStart;
	private float[] yStart;
	private float[] xEnd;
	private float[] yEnd;

	// line start drawing from point which outside to inside
	private float[] xAddStart;
	private float[] yAddStart;
	private float[] xAddEnd;
	private float[] yAddEnd;

	// line start drawing from arc which outside to inside
	private float[] xAdd2Start;
	private float[] yAdd2Start;
	private float[] xAdd2End;
	private float[] yAdd2End;

	/**
	 * Broken lines are two segments, start to middle and middle to end; the eight entries are
	 * chosen in pairs 0-1, 2-3, 4-5 and 6-7.
	 */
	private float[] xBrokenStart;
	private float[] yBrokenStart;
	private float[] xBrokenEnd;
	private float[] yBrokenEnd;
	private float[] xBrokenMiddle;
	private float[] yBrokenMiddle;

	/**
	 * Square bounding box of the small arc in each of five arc pairs; the same index selects the
	 * matching large arc below and both start angles.
	 */
	private float[] smallTop;
	private float[] smallLeft;
	private float[] smallBottom;
	private float[] smallRight;
	private int[] smallStartAngle;

	/**
	 * Small arcs used in line mode in place of a third straight line.
	 */
	private float[] addSmallTop;
	private float[] addSmallLeft;
	private float[] addSmallBottom;
	private float[] addSmallRight;
	private int[] addSmallStartAngle;

	private float[] largeTop;
	private float[] largeLeft;
	private float[] largeBottom;
	private float[] largeRight;
	private int[] largeStartAngle;

	/**
	 * Last raw index drawn by each generate method, before it is widened to a pair.
	 */
	private int indexLine;
	private int indexBrokenLine;
	private int indexArc;
	/**
	 * Previous single line (30 to 33), so a single line is not chosen twice in a row.
	 */
	private int last;
	private Paint paint = new Paint();

	/**
	 * Chosen pair of broken-line indices, or null outside broken mode.
	 */
	private int[] brokenLines;

	/**
	 * Histories of recent raw picks with -1 marking an empty slot; a pick found among the filled
	 * slots is drawn again.
	 */
	private int[] lastDrawLine;
	private int[] lastDrawBrokenLine;
	private int[] lastDrawArc;

	private Random random;

	/**
	 * set up the paint and the geometry of the orbits and rounds
	 * 
	 * @param w
	 *            screen width
	 * @param h
	 *            screen height
	 * @param level
	 * @param res
	 *            the Resources of the game
	 * @param context
	 *            the Context of the game
	 */
	public Orbits(float w, float h, int level, Resources res, Context context) {
		// initial the paint
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// A screen exactly as wide as the reference gets a fixed stroke of 30 pixels; any other
		// width uses CodeBook.ORBIT_WIDTH, which is not scaled here.
		if (w == baseWidth) {
			paint.setStrokeWidth(30);
		} else {
			paint.setStrokeWidth(CodeBook.ORBIT_WIDTH);
		}

		paint.setColor(Color.BLACK);
		// Alpha 133 out of 255 draws the black tracks at roughly half opacity.
		paint.setAlpha(133);

		// create all the lines
		rateX = w / baseWidth;
		// Both rates must be set before the init methods run, since those use them for the inset
		// start points.
		rateY = h / baseHeight;

		// Worked example for w = 480: shortLineLength = 172.8, longLineLength = 276 and
		// middleLineLength = 144 pixels.
		shortLineLength = w * 0.72f / 2;
		longLineLength = w * 1.15f / 2;
		middleLineLength = w * 0.3f;
		smallCircleRect = w * CodeBook.SMALL_CIRCLE_RECT_RATE / 2;
		largeCircleRect = w * CodeBook.LARGE_CIRCLE_RECT_RATE / 2;
		// A slope of 0 gives a horizontal line and 100 a nearly vertical one, since atan(100) is
		// about 89.4 degrees.
		kLine = new float[] { 0.8f, -1.2f, -0.8f, 1, -0.2f, -2.4f, -5.0f,
				-0.4f, 0.25f, 5.0f, -1.0f, -0.3f, 0.0f, 100.0f, 1.0f, -1.0f,
				-0.9f, 1.7f, 0.4f, -0.2f, 3.0f, -1.5f, -0.24f, -1.8f, 0.46f,
				1.45f, -0.33f, 2.4f, -0.34f, -2.5f, 0.0f, 0.0f, 100.0f, 100.0f };
		kAddLine = new float[] { 3.0f, 4.0f, 0.8f, -0.2f };
		kAdd2Line = new float[] { 1.0f, 0.0f, 0.2f, 1.1f, -0.8f };
		// For slope 0.8 the angle is about 0.675 rad, with cosine 0.781 and sine 0.625, so a
		// 172.8-pixel short line moves about 135 pixels across and 108 down.
		angle = new double[] { Math.atan(kLine[0]), Math.atan(kLine[1]),
				Math.atan(kLine[2]), Math.atan(kLine[3]), Math.atan(kLine[4]),
				Math.atan(kLine[5]), Math.atan(kLine[6]), Math.atan(kLine[7]),
				Math.atan(kLine[8]), Math.atan(kLine[9]), Math.atan(kLine[10]),
				Math.atan(kLine[11]), Math.atan(kLine[12]),
				Math.atan(kLine[13]), Math.atan(kLine[14]),
				Math.atan(kLine[15]), Math.atan(kLine[16]),
				Math.atan(kLine[17]), Math.atan(kLine[18]),
				Math.atan(kLine[19]), Math.atan(kLine[20]),
				Math.atan(kLine[21]), Math.atan(kLine[22]),
				Math.atan(kLine[23]), Math.atan(kLine[24]),
				Math.atan(kLine[25]), Math.atan(kLine[26]),
				Math.atan(kLine[27]), Math.atan(kLine[28]),
				Math.atan(kLine[29]), Math.atan(kLine[30]),
				Math.atan(kLine[31]), Math.atan(kLine[32]),
				Math.atan(kLine[33]) };
		// On a 480 by 800 screen h/w is about 1.667, so the first two slopes run along the two
		// screen diagonals.
		kBrokenLine = new float[] { h / w, -h / w, h / w - 0.5f,
				-h / w + 0.3f, 2.5f, -1.2f };

		// Five, two and two empty slots; the broken and arc histories are later replaced by
		// four-slot and three-slot arrays.
		lastDrawLine = new int[] { -1, -1, -1, -1, -1 };
		lastDrawBrokenLine = new int[] { -1, -1 };
		lastDrawArc = new int[] { -1, -1 };
		random = new Random();

		// Order matters: the inits read the lengths, rates and angles computed above, and
		// initRounds creates the slot objects that generateRounds writes into.
		initLineOrbitX(w, h);
		initLineOrbitY(w, h);
		initBrokenLineX(w, h);
		initBrokenLineY(w, h);
		initArcRect(w, h);
		initRounds(res);

	}

	/**
	 * generate line orbit randomly
	 * 
	 * @param num
	 */
	public void generateLineOrbit(int num) {
		// Line mode: brokenLines and arcLine are cleared so generateRounds and the draw methods
		// see only lines. For a num other than 1, 2 or 3, lines stays an array of num zeros.
		lines = new int[num];
		brokenLines = null;
		arcLine = -1;
		if (num == 1) {
			// nextInt(4) + 30 gives 30 to 33, the lines used alone; it is drawn again until it
			// differs from last.
			int r = random.nextInt(4) + 30;
			while (r == last) {
				r = random.nextInt(4) + 30;
			}
			last = r;
			lines[0] = r;
		} else if (num == 2) {
			// 34 lines minus the four single ones leaves 30 candidates, 0 to 29.
			int len = xStart.length - 4;

			indexLine = random.nextInt(len);
			// Scans the filled history slots; on a match it draws again and sets j to -1 so the
			// loop's j++ restarts the scan at slot 0. The scan ends at the first empty slot or
			// after all five slots.
			int j = 0;
			for (; j < lastDrawLine.length; j++) {
				if (lastDrawLine[j] == -1) {
					break;
				}
				if (lastDrawLine[j] == indexLine) {
					indexLine = random.nextInt(len);
					j = -1;
				}
			}

			// With all five slots full the history restarts holding just the new pick; otherwise
			// the pick goes into the first empty slot. The raw pick is stored, not the pair it
			// selects.
			if (j >= lastDrawLine.length) {
				lastDrawLine = new int[] { indexLine, -1, -1, -1, -1 };
			} else {
				if (lastDrawLine[j] == -1) {
					lastDrawLine[j] = indexLine;
				}
			}
			if (indexLine % 2 == 1) {
				lines[0] = indexLine - 1;
				lines[1] = indexLine;
			} else {
				lines[0] = indexLine;
				lines[1] = indexLine + 1;
			}
		} else if (num == 3) {
			// Same pair choice as for two lines, then a third entry is added below.
			int len = xStart.length - 4;

			indexLine = random.nextInt(len);
			int j = 0;
			for (; j < lastDrawLine.length; j++) {
				if (lastDrawLine[j] == -1) {
					break;
				}
				if (lastDrawLine[j] == indexLine) {
					indexLine = random.nextInt(len);
					j = -1;
				}
			}

			if (j >= lastDrawLine.length) {
				lastDrawLine = new int[] { indexLine, -1, -1, -1, -1 };
			} else {
				if (lastDrawLine[j] == -1) {
					lastDrawLine[j] = indexLine;
				}
			}
			if (indexLine % 2 == 1) {
				lines[0] = indexLine - 1;
				lines[1] = indexLine;
			} else {
				lines[0] = indexLine;
				lines[1] = indexLine + 1;
			}

			// 32 or 33 adds a third straight line, redrawn while equal to last; 30 or 31 adds an
			// arc instead, with lineWithArc = (r + 1) % 5, so 30 selects arc 1 and 31 selects arc
			// 2.
			int r = random.nextInt(4) + 30;
			if (r > 31) {
				while (r == last) {
					r = random.nextInt(4) + 30;
				}
				last = r;
				lines[2] = r;
			} else {
				lines[2] = CodeBook.LINE_WITH_ARC;
				lineWithArc = (r + 1) % 5;
			}
		}
	}

	/**
	 * generate broken line orbit randomly
	 * 
	 * @param num
	 */
	public void generateBrokenLine(int num) {
		// Broken mode: lines and arcLine are cleared; brokenWithLine becomes true again below only
		// for num 3.
		brokenWithLine = false;
		brokenLines = new int[2];
		lines = null;
		arcLine = -1;

		// Eight broken lines, so the pick is 0 to 7; the same restarting scan as in
		// generateLineOrbit rejects picks still in the history.
		int len = xBrokenStart.length;
		indexBrokenLine = random.nextInt(len);
		int j = 0;
		for (; j < lastDrawBrokenLine.length; j++) {
			if (lastDrawBrokenLine[j] == -1) {
				break;
			}
			if (lastDrawBrokenLine[j] == indexBrokenLine) {
				indexBrokenLine = random.nextInt(len);
				j = -1;
			}
		}
		// When the two initial slots are full the history becomes a four-slot array with the new
		// pick first, so later calls remember up to four picks.
		if (j >= lastDrawBrokenLine.length) {
			lastDrawBrokenLine = new int[] { indexBrokenLine, -1, -1, -1 };
		} else {
			if (lastDrawBrokenLine[j] == -1) {
				lastDrawBrokenLine[j] = indexBrokenLine;
			}
		}
		// Widens the pick to pair 0-1, 2-3, 4-5 or 6-7; both broken lines of the pair are drawn.
		if (indexBrokenLine % 2 == 1) {
			brokenLines[0] = indexBrokenLine - 1;
			brokenLines[1] = indexBrokenLine;
		} else {
			brokenLines[0] = indexBrokenLine;
			brokenLines[1] = indexBrokenLine + 1;
		}
		// lines is set only for num == 3, with one index into the four add lines; otherwise it
		// stays null.
		if (num == 3) {
			lines = new int[] { random.nextInt(xAddStart.length) };
			brokenWithLine = true;
		}
	}

	/**
	 * generate arc line orbit randomly
	 * 
	 * @param num
	 */
	public void generateArcLine(int num) {
		// Arc mode: lines and brokenLines are cleared and arcLine receives the pick, so arcLine is
		// never -1 after this call.
		arcWithLine = false;
		lines = null;
		brokenLines = null;

		// Five arc pairs; the history starts with two slots and, once they fill, restarts as three
		// slots holding the new pick.
		int len = smallLeft.length;
		indexArc = random.nextInt(len);
		int j = 0;
		for (; j < lastDrawArc.length; j++) {
			if (lastDrawArc[j] == -1) {
				break;
			}
			if (lastDrawArc[j] == indexArc) {
				indexArc = random.nextInt(len);
				j = -1;
			}
		}
		if (j >= lastDrawArc.length) {
			lastDrawArc = new int[] { indexArc, -1, -1 };
		} else {
			if (lastDrawArc[j] == -1) {
				lastDrawArc[j] = indexArc;
			}
		}
		arcLine = indexArc;
		if (num == 3) {
			// One of the five xAdd2 lines goes with the arcs when num is 3.
			lines = new int[] { random.nextInt(xAdd2Start.length) };
			arcWithLine = true;
		}
	}

	/**
	 * generate circles and their points
	 * 
	 * @param num
	 */
	public void generateRounds(int num) {
		// j is the next free Round slot; the line, broken and arc blocks append in that order.
		// Call after a generate method and with the same num, since num decides how lines is read.
		int j = 0;
		if (lines != null) {

			int len = lines.length;
			// Every entry but the last is a plain xStart line: lines[0] for two lines, lines[0]
			// and lines[1] for three.
			for (int k = 0; k < len - 1; k++) {
				solidRound[j].x = xStart[lines[k]];
				solidRound[j].y = yStart[lines[k]];
				solidRound[j].moveType = CodeBook.TYPE_LINE;

				hollowRound[j].x = xEnd[lines[k]];
				hollowRound[j].y = yEnd[lines[k]];
				j++;
			}
			// With num 2 the second line fills slot 1 and the method returns; generateLineOrbit
			// has already cleared brokenLines and arcLine, so nothing else would be added.
			if (num == 2) {
				solidRound[j].x = xStart[lines[1]];
				solidRound[j].y = yStart[lines[1]];
				solidRound[j].moveType = CodeBook.TYPE_LINE;

				hollowRound[j].x = xEnd[lines[1]];
				hollowRound[j].y = yEnd[lines[1]];
				return;
			} else {
				int k = lines[len - 1];
				if (k == CodeBook.LINE_WITH_ARC) {
					int l = lineWithArc;
					// The centre is the middle of the square box and the radius half its side;
					// points use cos and sin of the angle added to the centre, matching
					// Canvas.drawArc, whose angles run clockwise from the positive x axis on a
					// y-down screen.
					double centerX = (addSmallLeft[l] + addSmallRight[l]) / 2;
					double centerY = (addSmallTop[l] + addSmallBottom[l]) / 2;
					// For arc 1, start angle 90 gives cos 0 and sin 1, so the solid round sits
					// directly below the centre.
					double radians = Math.toRadians(addSmallStartAngle[l]);
					solidRound[j].x = (float) (centerX + smallCircleRect / 2
							* Math.cos(radians));
					solidRound[j].y = (float) (centerY + smallCircleRect / 2
							* Math.sin(radians));
					solidRound[j].moveType = CodeBook.TYPE_ARC;
					solidRound[j].centerX = (float) centerX;
					solidRound[j].centerY = (float) centerY;
					solidRound[j].radius = smallCircleRect / 2;
					solidRound[j].radians = radians;

					// The end sits at start angle plus the sweep; only its point and angle are
					// stored on the hollow round, not a centre or radius.
					radians = Math
							.toRadians(addSmallStartAngle[l] + smallAngle);
					hollowRound[j].x = (float) (centerX + smallCircleRect / 2
							* Math.cos(radians));
					hollowRound[j].y = (float) (centerY + smallCircleRect / 2
							* Math.sin(radians));
					hollowRound[j].radians = radians;
				} else if (k >= 30) {

					solidRound[j].x = xStart[k];
					solidRound[j].y = yStart[k];
					solidRound[j].moveType = CodeBook.TYPE_LINE;

					hollowRound[j].x = xEnd[k];
					hollowRound[j].y = yEnd[k];
				} else {
					if (brokenWithLine) {
						solidRound[j].x = xAddStart[k];
						solidRound[j].y = yAddStart[k];
						solidRound[j].moveType = CodeBook.TYPE_LINE;

						hollowRound[j].x = xAddEnd[k];
						hollowRound[j].y = yAddEnd[k];
					}
					if (arcWithLine) {
						solidRound[j].x = xAdd2Start[k];
						solidRound[j].y = yAdd2Start[k];
						solidRound[j].moveType = CodeBook.TYPE_LINE;

						hollowRound[j].x = xAdd2End[k];
						hollowRound[j].y = yAdd2End[k];
					}
				}
			}
			// Counts the last line entry, whichever branch filled it.
			j++;
		}
		// Each broken line also fills middlePoint at the same slot, so slot j of all three arrays
		// describes one shape.
		if (brokenLines != null) {
			int len = brokenLines.length;
			for (int k = 0; k < len; k++) {
				solidRound[j].x = xBrokenStart[brokenLines[k]];
				solidRound[j].y = yBrokenStart[brokenLines[k]];
				solidRound[j].moveType = CodeBook.TYPE_BROKEN_LINE;

				middlePoint[j].x = xBrokenMiddle[brokenLines[k]];
				middlePoint[j].y = yBrokenMiddle[brokenLines[k]];

				hollowRound[j].x = xBrokenEnd[brokenLines[k]];
				hollowRound[j].y = yBrokenEnd[brokenLines[k]];
				j++;
			}
		}

		// An arc pair takes two slots, small arc first and then large arc, each with centre,
		// radius and start angle on the solid round.
		if (arcLine != -1) {
			int k = arcLine;
			double centerX = (smallLeft[k] + smallRight[k]) / 2;
			double centerY = (smallTop[k] + smallBottom[k]) / 2;
			double radians = Math.toRadians(smallStartAngle[k]);
			solidRound[j].x = (float) (centerX + smallCircleRect / 2
					* Math.cos(radians));
			solidRound[j].y = (float) (centerY + smallCircleRect / 2
					* Math.sin(radians));
			solidRound[j].moveType = CodeBook.TYPE_ARC;
			solidRound[j].centerX = (float) centerX;
			solidRound[j].centerY = (float) centerY;
			solidRound[j].radius = smallCircleRect / 2;
			solidRound[j].radians = radians;
			radians = Math.toRadians(smallStartAngle[k] + smallAngle);
			hollowRound[j].x = (float) (centerX + smallCircleRect / 2
					* Math.cos(radians));
			hollowRound[j].y = (float) (centerY + smallCircleRect / 2
					* Math.sin(radians));
			hollowRound[j].radians = radians;
			j++;

			// Same geometry for the large box, with the end at start plus largeAngle.
			centerX = (largeLeft[k] + largeRight[k]) / 2;
			centerY = (largeTop[k] + largeBottom[k]) / 2;
			radians = Math.toRadians(largeStartAngle[k]);
			solidRound[j].x = (float) (centerX + largeCircleRect / 2
					* Math.cos(radians));
			solidRound[j].y = (float) (centerY + largeCircleRect / 2
					* Math.sin(radians));
			solidRound[j].radians = radians;
			solidRound[j].moveType = CodeBook.TYPE_ARC;
			solidRound[j].centerX = (float) centerX;
			solidRound[j].centerY = (float) centerY;
			solidRound[j].radius = largeCircleRect / 2;
			radians = Math.toRadians(largeStartAngle[k] + largeAngle);
			hollowRound[j].x = (float) (centerX + largeCircleRect / 2
					* Math.cos(radians));
			hollowRound[j].y = (float) (centerY + largeCircleRect / 2
					* Math.sin(radians));
			hollowRound[j].radians = radians;
			j++;
		}
	}

	/**
	 * drawing the line orbits
	 * 
	 * @param canvas
	 *            the canvas of the game
	 */
	public void drawLineOrbit(Canvas canvas) {
		// Draws only when the switch is on and a line choice exists.
		if (!isDrawLine) {
			return;
		}
		if (lines == null) {
			return;
		}
		// One Path is reused: each line is built, stroked and reset, so separate lines never join
		// into one shape.
		Path path = new Path();
		int len = lines.length;
		for (int i = 0; i < len - 1; i++) {
			path.moveTo(xStart[lines[i]], yStart[lines[i]]);
			path.lineTo(xEnd[lines[i]], yEnd[lines[i]]);
			path.close();
			canvas.drawPath(path, paint);
			path.reset();
		}
		// The last entry is either the arc sentinel, drawn as the chosen addSmall arc with the
		// shared small sweep, or one more straight line.
		if (lines[len - 1] == CodeBook.LINE_WITH_ARC) {
			int k = lineWithArc;
			RectF rect = new RectF(addSmallLeft[k], addSmallTop[k],
					addSmallRight[k], addSmallBottom[k]);
			canvas.drawArc(rect, addSmallStartAngle[k], smallAngle, false,
					paint);
		} else {
			path.moveTo(xStart[lines[len - 1]], yStart[lines[len - 1]]);
			path.lineTo(xEnd[lines[len - 1]], yEnd[lines[len - 1]]);
			path.close();
			canvas.drawPath(path, paint);
			path.reset();
		}
	}

	/**
	 * drawing the broken line orbits
	 * 
	 * @param canvas
	 *            the canvas of the game
	 */
	public void drawBrokenLine(Canvas canvas) {
		if (!isDrawBrokenLine) {
			return;
		}
		if (brokenLines == null) {
			return;
		}

		// Each broken line is built as two segments, start to middle in tmp and middle to end in
		// tmp2, then merged with addPath and stroked in one draw call.
		Path tmp = new Path();
		Path tmp2 = new Path();
		for (int i = 0; i < brokenLines.length; i++) {
			tmp.moveTo(xBrokenStart[brokenLines[i]], yBrokenStart[brokenLines[i]]);
			tmp.lineTo(xBrokenMiddle[brokenLines[i]], yBrokenMiddle[brokenLines[i]]);
			tmp.close();
			tmp2.moveTo(xBrokenMiddle[brokenLines[i]], yBrokenMiddle[brokenLines[i]]);
			tmp2.lineTo(xBrokenEnd[brokenLines[i]], yBrokenEnd[brokenLines[i]]);
			tmp2.close();
			tmp.addPath(tmp2);
			canvas.drawPath(tmp, paint);
			tmp.reset();
			tmp2.reset();
		}
		Path path = new Path();
		// With num 3 the single add line chosen by generateBrokenLine is drawn after the pair.
		if (lines != null) {
			int len = lines.length;
			for (int i = 0; i < len; i++) {
				path.moveTo(xAddStart[lines[i]], yAddStart[lines[i]]);
				path.lineTo(xAddEnd[lines[i]], yAddEnd[lines[i]]);
				path.close();
				canvas.drawPath(path, paint);
				path.reset();
			}
		}
	}

	/**
	 * drawing the Arc orbits
	 * 
	 * @param canvas
	 *            the canvas of the game
	 */
	public void drawArcLine(Canvas canvas) {
		if (!isDrawArcLine) {
			return;
		}
		if (arcLine == -1) {
			return;
		}
		// Both arcs of the pair share index k; the one RectF is reused by overwriting its edges
		// for the large arc.
		int k = arcLine;
		RectF rect = new RectF(smallLeft[k], smallTop[k], smallRight[k],
				smallBottom[k]);
		// useCenter false draws only the curve, not a wedge to the centre.
		canvas.drawArc(rect, smallStartAngle[k], smallAngle, false, paint);
		rect.left = largeLeft[k];
		rect.top = largeTop[k];
		rect.right = largeRight[k];
		rect.bottom = largeBottom[k];
		canvas.drawArc(rect, largeStartAngle[k], largeAngle, false, paint);

		// The xAdd2 line chosen by generateArcLine, present only when it ran with num 3.
		if (lines != null) {
			Path path = new Path();
			int len = lines.length;
			for (int i = 0; i < len; i++) {
				path.moveTo(xAdd2Start[lines[i]], yAdd2Start[lines[i]]);
				path.lineTo(xAdd2End[lines[i]], yAdd2End[lines[i]]);
				path.close();
				canvas.drawPath(path, paint);
				path.reset();
			}
		}
	}

	/**
	 * Starts are fractions of w, except indices 0 to 3 and 5, which are inset by dx scaled with
	 * rateX; each end lies shortLineLength (even index) or longLineLength (odd index) from its
	 * start along its kLine angle.
	 */
	private void initLineOrbitX(float w, float h) {
		xStart = new float[] { 2 * dx * rateX, dx * rateX, w - 2 * dx * rateX,
				w - dx * rateX, w / 4, w / 2 + dx * rateX * 3, w * 0.375f,
				w / 4, w / 4, w * 0.625f, w * 0.4f, w * 0.3f, w * 0.3f, w / 2,
				w * 0.2f, w * 0.3f, w * 0.8f, w * 0.4f, w * 0.6f, w * 0.2f,
				w * 0.72f, w * 0.34f, w * 0.32f, w * 0.34f, w * 0.46f,
				w * 0.28f, w * 0.46f, w * 0.18f, w * 0.34f, w * 0.45f,
				w * 0.05f, w * 0.35f, w * 0.08f, w * 0.92f };

		xEnd = new float[] {
				(float) (xStart[0] + shortLineLength * Math.cos(angle[0])),
				(float) (xStart[1] + longLineLength * Math.cos(angle[1])),
				(float) (xStart[2] - shortLineLength * Math.cos(angle[2])),
				(float) (xStart[3] - longLineLength * Math.cos(angle[3])),
				(float) (xStart[4] + shortLineLength * Math.cos(angle[4])),
				(float) (xStart[5] - longLineLength * Math.cos(angle[5])),
				(float) (xStart[6] - shortLineLength * Math.cos(angle[6])),
				(float) (xStart[7] + longLineLength * Math.cos(angle[7])),
				(float) (xStart[8] + shortLineLength * Math.cos(angle[8])),
				(float) (xStart[9] + longLineLength * Math.cos(angle[9])),
				(float) (xStart[10] - shortLineLength * Math.cos(angle[10])),
				(float) (xStart[11] + longLineLength * Math.cos(angle[11])),
				(float) (xStart[12] + shortLineLength * Math.cos(angle[12])),
				(float) (xStart[13] + longLineLength * Math.cos(angle[13])),
				(float) (xStart[14] + shortLineLength * Math.cos(angle[14])),
				(float) (xStart[15] + longLineLength * Math.cos(angle[15])),
				(float) (xStart[16] - shortLineLength * Math.cos(angle[16])),
				(float) (xStart[17] - longLineLength * Math.cos(angle[17])),
				(float) (xStart[18] + shortLineLength * Math.cos(angle[18])),
				(float) (xStart[19] + longLineLength * Math.cos(angle[19])),
				(float) (xStart[20] + shortLineLength * Math.cos(angle[20])),
				(float) (xStart[21] + longLineLength * Math.cos(angle[21])),
				(float) (xStart[22] + shortLineLength * Math.cos(angle[22])),
				(float) (xStart[23] + longLineLength * Math.cos(angle[23])),
				(float) (xStart[24] + shortLineLength * Math.cos(angle[24])),
				(float) (xStart[25] + longLineLength * Math.cos(angle[25])),
				(float) (xStart[26] + shortLineLength * Math.cos(angle[26])),
				(float) (xStart[27] + longLineLength * Math.cos(angle[27])),
				(float) (xStart[28] + shortLineLength * Math.cos(angle[28])),
				(float) (xStart[29] + longLineLength * Math.cos(angle[29])),
				(float) (xStart[30] + shortLineLength * Math.cos(angle[30])),
				(float) (xStart[31] + longLineLength * Math.cos(angle[31])),
				(float) (xStart[32] + shortLineLength * Math.cos(angle[32])),
				(float) (xStart[33] + longLineLength * Math.cos(angle[33])) };

		// Starts of the four add lines used with a broken line; each end adds the positive cosine,
		// so all four run rightward by shortLineLength.
		xAddStart = new float[] { w * 0.05f, w * 0.85f, w * 0.25f, w * 0.21f };

		xAddEnd = new float[] {
				(float) (xAddStart[0] + shortLineLength
						* Math.cos(Math.atan(kAddLine[0]))),
				(float) (xAddStart[1] + shortLineLength
						* Math.cos(Math.atan(kAddLine[1]))),
				(float) (xAddStart[2] + shortLineLength
						* Math.cos(Math.atan(kAddLine[2]))),
				(float) (xAddStart[3] + shortLineLength
						* Math.cos(Math.atan(kAddLine[3]))) };

		// Starts of the five add lines used with an arc pair, each also shortLineLength long.
		xAdd2Start = new float[] { w * 0.1f, w * 0.4f, w * 0.48f, w * 0.7f,
				w * 0.6f };
		xAdd2End = new float[] {
				(float) (xAdd2Start[0] + shortLineLength
						* Math.cos(Math.atan(kAdd2Line[0]))),
				(float) (xAdd2Start[1] + shortLineLength
						* Math.cos(Math.atan(kAdd2Line[1]))),
				(float) (xAdd2Start[2] + shortLineLength
						* Math.cos(Math.atan(kAdd2Line[2]))),
				(float) (xAdd2Start[3] + shortLineLength
						* Math.cos(Math.atan(kAdd2Line[3]))),
				(float) (xAdd2Start[4] + shortLineLength
						* Math.cos(Math.atan(kAdd2Line[4]))) };

	}

	/**
	 * Y coordinates matching initLineOrbitX index for index, with sine in place of cosine and the
	 * same length for each end.
	 */
	private void initLineOrbitY(float w, float h) {
		yStart = new float[] { 2 * dy * rateY, h - dy * rateY, 2 * dy * rateY,
				h - dy * rateY, w / 4, w / 2 - dy * rateY * 2, h * 0.375f,
				h / 2, h / 4, h * 0.125f, h * 0.7f, h * 0.52f, h * 0.4f,
				h * 0.3f, h * 0.15f, h * 0.8f, h * 0.6f, h * 0.9f, h * 0.33f,
				h * 0.48f, h * 0.12f, h * 0.84f, h * 0.62f, h * 0.54f,
				h * 0.24f, h * 0.44f, h * 0.44f, h * 0.16f, h * 0.52f,
				h * 0.76f, h * 0.05f, h * 0.95f, h * 0.12f, h * 0.35f };

		// Because y grows downward, a positive slope with a plus sign moves the end down as well
		// as right.
		yEnd = new float[] {
				(float) (yStart[0] + shortLineLength * Math.sin(angle[0])),
				(float) (yStart[1] + longLineLength * Math.sin(angle[1])),
				(float) (yStart[2] - shortLineLength * Math.sin(angle[2])),
				(float) (yStart[3] - longLineLength * Math.sin(angle[3])),
				(float) (yStart[4] + shortLineLength * Math.sin(angle[4])),
				(float) (yStart[5] - longLineLength * Math.sin(angle[5])),
				(float) (yStart[6] - shortLineLength * Math.sin(angle[6])),
				(float) (yStart[7] + longLineLength * Math.sin(angle[7])),
				(float) (yStart[8] + shortLineLength * Math.sin(angle[8])),
				(float) (yStart[9] + longLineLength * Math.sin(angle[9])),
				(float) (yStart[10] + shortLineLength * Math.sin(angle[10])),
				(float) (yStart[11] + longLineLength * Math.sin(angle[11])),
				(float) (yStart[12] + shortLineLength * Math.sin(angle[12])),
				(float) (yStart[13] + longLineLength * Math.sin(angle[13])),
				(float) (yStart[14] + shortLineLength * Math.sin(angle[14])),
				(float) (yStart[15] + longLineLength * Math.sin(angle[15])),
				(float) (yStart[16] - shortLineLength * Math.sin(angle[16])),
				(float) (yStart[17] - longLineLength * Math.sin(angle[17])),
				(float) (yStart[18] + shortLineLength * Math.sin(angle[18])),
				(float) (yStart[19] - longLineLength * Math.sin(angle[19])),
				(float) (yStart[20] + shortLineLength * Math.sin(angle[20])),
				(float) (yStart[21] + longLineLength * Math.sin(angle[21])),
				(float) (yStart[22] + shortLineLength * Math.sin(angle[22])),
				(float) (yStart[23] + longLineLength * Math.sin(angle[23])),
				(float) (yStart[24] + shortLineLength * Math.sin(angle[24])),
				(float) (yStart[25] + longLineLength * Math.sin(angle[25])),
				(float) (yStart[26] + shortLineLength * Math.sin(angle[26])),
				(float) (yStart[27] + longLineLength * Math.sin(angle[27])),
				(float) (yStart[28] + shortLineLength * Math.sin(angle[28])),
				(float) (yStart[29] + longLineLength * Math.sin(angle[29])),
				(float) (yStart[30] + shortLineLength * Math.sin(angle[30])),
				(float) (yStart[31] + longLineLength * Math.sin(angle[31])),
				(float) (yStart[32] + shortLineLength * Math.sin(angle[32])),
				(float) (yStart[33] + longLineLength * Math.sin(angle[33])) };

		// For slope 3.0 on a 480-wide screen, the 172.8-pixel add line drops about 164 pixels
		// while moving about 55 across.
		yAddStart = new float[] { h * 0.3f, h * 0.37f, h * 0.05f, h * 0.95f };
		yAddEnd = new float[] {
				(float) (yAddStart[0] + shortLineLength
						* Math.sin(Math.atan(kAddLine[0]))),
				(float) (yAddStart[1] + shortLineLength
						* Math.sin(Math.atan(kAddLine[1]))),
				(float) (yAddStart[2] + shortLineLength
						* Math.sin(Math.atan(kAddLine[2]))),
				(float) (yAddStart[3] + shortLineLength
						* Math.sin(Math.atan(kAddLine[3]))) };

		yAdd2Start = new float[] { h * 0.4f, h * 0.2f, h * 0.15f, h * 0.18f,
				h * 0.92f };
		// The first add2 end subtracts the sine of slope 1.0, so that line climbs up and to the
		// right at 45 degrees.
		yAdd2End = new float[] {
				(float) (yAdd2Start[0] - shortLineLength
						* Math.sin(Math.atan(kAdd2Line[0]))),
				(float) (yAdd2Start[1] + shortLineLength
						* Math.sin(Math.atan(kAdd2Line[1]))),
				(float) (yAdd2Start[2] + shortLineLength
						* Math.sin(Math.atan(kAdd2Line[2]))),
				(float) (yAdd2Start[3] + shortLineLength
						* Math.sin(Math.atan(kAdd2Line[3]))),
				(float) (yAdd2Start[4] + shortLineLength
						* Math.sin(Math.atan(kAdd2Line[4]))) };
	}

	/**
	 * Each broken line is anchored at its middle point; start and end lie middleLineLength away
	 * along one of the kBrokenLine slopes, so each arm is 0.3 w long.
	 */
	private void initBrokenLineX(float w, float h) {
		xBrokenMiddle = new float[] { w * 0.42f, w * 0.58f, w / 2, w / 2,
				w * 0.45f, w * 0.57f, w * 0.42f, w * 0.58f, };
		// For index 0 on a 480 by 800 screen: middle (201.6, 400), and slope 1.667 gives cos 0.514
		// and sin 0.857, so the start lies about 74 pixels left and 123 up, at (127.5, 276.5).
		xBrokenStart = new float[] {
				(float) (xBrokenMiddle[0] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[0]))),
				(float) (xBrokenMiddle[1] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[1]))),
				(float) (xBrokenMiddle[2] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[0]))),
				(float) (xBrokenMiddle[3] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[1]))),
				(float) (xBrokenMiddle[4] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[2]))),
				(float) (xBrokenMiddle[5] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[3]))),
				(float) (xBrokenMiddle[6] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[4]))),
				(float) (xBrokenMiddle[7] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[4]))) };
		// The end of index 0 uses slope -h/w, so it lies the same 74 pixels left but 123 down, at
		// (127.5, 523.5), and the two arms meet at the middle in a '>' shape.
		xBrokenEnd = new float[] {
				(float) (xBrokenMiddle[0] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[1]))),
				(float) (xBrokenMiddle[1] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[0]))),
				(float) (xBrokenMiddle[2] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[1]))),
				(float) (xBrokenMiddle[3] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[0]))),
				(float) (xBrokenMiddle[4] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[3]))),
				(float) (xBrokenMiddle[5] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[2]))),
				(float) (xBrokenMiddle[6] - middleLineLength
						* Math.cos(Math.atan(kBrokenLine[5]))),
				(float) (xBrokenMiddle[7] + middleLineLength
						* Math.cos(Math.atan(kBrokenLine[5]))) };
	}

	/**
	 * Y coordinates for the same eight broken lines, each using the sine of the slope its x entry
	 * uses with the cosine.
	 */
	private void initBrokenLineY(float w, float h) {
		yBrokenMiddle = new float[] { h / 2, h / 2, h * 0.42f, h * 0.58f,
				h * 0.43f, h * 0.57f, h * 0.57f, h * 0.43f, };
		yBrokenStart = new float[] {
				(float) (yBrokenMiddle[0] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[0]))),
				(float) (yBrokenMiddle[1] + middleLineLength
						* Math.sin(Math.atan(kBrokenLine[1]))),
				(float) (yBrokenMiddle[2] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[0]))),
				(float) (yBrokenMiddle[3] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[1]))),
				(float) (yBrokenMiddle[4] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[2]))),
				(float) (yBrokenMiddle[5] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[3]))),
				(float) (yBrokenMiddle[6] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[4]))),
				(float) (yBrokenMiddle[7] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[4]))) };
		yBrokenEnd = new float[] {
				(float) (yBrokenMiddle[0] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[1]))),
				(float) (yBrokenMiddle[1] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[1]))),
				(float) (yBrokenMiddle[2] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[0]))),
				(float) (yBrokenMiddle[3] + middleLineLength
						* Math.sin(Math.atan(kBrokenLine[0]))),
				(float) (yBrokenMiddle[4] + middleLineLength
						* Math.sin(Math.atan(kBrokenLine[3]))),
				(float) (yBrokenMiddle[5] + middleLineLength
						* Math.sin(Math.atan(kBrokenLine[2]))),
				(float) (yBrokenMiddle[6] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[5]))),
				(float) (yBrokenMiddle[7] - middleLineLength
						* Math.sin(Math.atan(kBrokenLine[5]))) };
	}

	/**
	 * Every box is a square placed by its top-left corner, with right and bottom equal to that
	 * corner plus the side; entry k of each table belongs to arc pair k.
	 */
	private void initArcRect(float w, float h) {
		smallTop = new float[] { h * 0.3f, h * 0.45f, h * 0.1f, h * 0.5f,
				w * 0.4f };
		smallBottom = new float[] { smallTop[0] + smallCircleRect,
				smallTop[1] + smallCircleRect, smallTop[2] + smallCircleRect,
				smallTop[3] + smallCircleRect, smallTop[4] + smallCircleRect, };
		smallLeft = new float[] { w * 0.4f, w * 0.35f, w * 0.1f, w * 0.33f,
				w * 0.5f };
		smallRight = new float[] { smallLeft[0] + smallCircleRect,
				smallLeft[1] + smallCircleRect, smallLeft[2] + smallCircleRect,
				smallLeft[3] + smallCircleRect, smallLeft[4] + smallCircleRect, };
		// Start angles in degrees, measured as Canvas.drawArc measures them; each small arc then
		// sweeps smallAngle.
		smallStartAngle = new int[] { 260, 220, 175, 42, 303 };

		largeTop = new float[] { h * 0.25f, h * 0.15f, h * 0.25f, h * 0.3f,
				h * 0.20f };
		largeBottom = new float[] { largeTop[0] + largeCircleRect,
				largeTop[1] + largeCircleRect, largeTop[2] + largeCircleRect,
				largeTop[3] + largeCircleRect, largeTop[4] + largeCircleRect, };
		largeLeft = new float[] { w * 0.1f, w * 0.2f, w * 0.25f, w * 0.23f,
				w * 0.3f };
		largeRight = new float[] { largeLeft[0] + largeCircleRect,
				largeLeft[1] + largeCircleRect, largeLeft[2] + largeCircleRect,
				largeLeft[3] + largeCircleRect, largeLeft[4] + largeCircleRect, };
		// Large arc start angles, each swept by largeAngle.
		largeStartAngle = new int[] { 60, 25, 340, 205, 100 };

		addSmallTop = new float[] { h * 0.6f, h * 0.45f, h * 0.65f, h * 0.5f,
				w * 0.05f };
		addSmallBottom = new float[] { addSmallTop[0] + smallCircleRect,
				addSmallTop[1] + smallCircleRect, addSmallTop[2] + smallCircleRect,
				addSmallTop[3] + smallCircleRect, addSmallTop[4] + smallCircleRect, };
		addSmallLeft = new float[] { w * 0.1f, w * 0.05f, w * 0.4f, w * 0.55f,
				w * 0.66f };
		addSmallRight = new float[] { addSmallLeft[0] + smallCircleRect,
				addSmallLeft[1] + smallCircleRect, addSmallLeft[2] + smallCircleRect,
				addSmallLeft[3] + smallCircleRect, addSmallLeft[4] + smallCircleRect, };
		// Start angles of the line-mode arcs; generateLineOrbit selects only index 1 or 2 of these
		// tables.
		addSmallStartAngle = new int[] { 100, 90, 20, 42, 280 };
	}

	/**
	 * Three slots per array cover the most any mode fills for num up to 3: three lines, one add
	 * line plus two broken lines, or one add line plus two arcs. The objects are created once and
	 * generateRounds only overwrites their fields.
	 */
	private void initRounds(Resources res) {
		solidRound = new Round[3];
		for (int i = 0; i < 3; i++) {
			solidRound[i] = new Round();
		}
		hollowRound = new Round[3];
		for (int i = 0; i < 3; i++) {
			hollowRound[i] = new Round();
		}
		middlePoint = new Round[3];
		for (int i = 0; i < 3; i++) {
			middlePoint[i] = new Round();
		}

	}
}
