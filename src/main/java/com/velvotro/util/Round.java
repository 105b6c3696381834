package com.velvotro.util;

/**
 * This class to store object to be drawn and its attributes.
 * 
 * 
 */

public class Round {
	/** Center point X axis. */
	public float centerX;
	/** Center point Y axis. */
	public float centerY;

	/** X axis. */
	public float x;
	/** Y axis. */
	public float y;

	/** Radius. */
	public float radius;
	/**
	 * Unlike the float fields, this is a double.
	 */
	public double radians;
	/**
	 * This flag starts as false.
	 */
	public boolean reached;

	/** Can be moveable true, or false. */
	public boolean canMove;

	/** Moving type. */
	public int moveType;
}
