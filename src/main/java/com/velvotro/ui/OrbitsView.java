/*
 * Builds a random orbit layout on the first draw, once the view has its size, then redraws it on
 * every frame. That first onDraw makes an Orbits, picks one of three orbit shapes, generates the
 * rounds and copies the solid, hollow and middle rounds into public arrays. Each draw then calls
 * all three draw methods and sets reseted. Setting orbits to null makes the next draw rebuild the
 * layout.
 */
package com.velvotro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.util.Orbits;
import com.velvotro.util.Round;

import java.util.Random;

/**
 * View that draws the orbits and their rounds.
 * 
 */
public class OrbitsView extends View {

	private float width;
	private float height;
	public Orbits orbits;
	public Round[] solidRound;
	public Round[] hollowRound;
	public Round[] middlePoints;
	public int level = 1;
	public boolean reseted;
	public int challenge = 1;
	private Random random;

	/**
	 * Constructor.
	 */
	public OrbitsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		random = new Random();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (orbits == null) {

			// Size is read here, not in the constructor, because getWidth and getHeight return
			// zero until layout.
			width = getWidth();
			height = getHeight();

			orbits = new Orbits(width, height, level, getResources(),
					getContext());
			// Level 1 gets three rounds and other levels get two.
			int num = 2;
			if (level == 1) {
				num = 3;
			}
			solidRound = new Round[num];
			hollowRound = new Round[num];
			middlePoints = new Round[num];

			// Pick the orbit type: 45% line, 30% broken line, 25% arc
			int percent = random.nextInt(100);
			// nextInt(100) yields 0 to 99, so percent runs 1 to 100; for example 45 picks a line,
			// 46 a broken line and 76 an arc.
			percent++;
			if (percent > 0 && percent <= 45) {
				orbits.generateLineOrbit(num);
				orbits.isDrawLine = true;
				orbits.isDrawBrokenLine = false;
				orbits.isDrawArcLine = false;
			} else if (percent > 45 && percent <= 75) {
				orbits.generateBrokenLine(num);
				orbits.isDrawBrokenLine = true;
				orbits.isDrawLine = false;
				orbits.isDrawArcLine = false;
			} else {
				orbits.generateArcLine(num);
				orbits.isDrawArcLine = true;
				orbits.isDrawLine = false;
				orbits.isDrawBrokenLine = false;
			}
			orbits.generateRounds(num);
			for (int i = 0; i < num; i++) {
				solidRound[i] = orbits.solidRound[i];
				middlePoints[i] = orbits.middlePoint[i];
				hollowRound[i] = orbits.hollowRound[i];
			}

		}

		orbits.drawLineOrbit(canvas);
		orbits.drawBrokenLine(canvas);
		orbits.drawArcLine(canvas);
		reseted = true;
	}

}
