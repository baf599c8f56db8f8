package com.qualalix.tome.shape;

import android.view.Gravity;

import com.qualalix.tome.geometry.Curve;

public final class Chevron extends PathSpec {
	public final Curve upperArm;
	public final Curve base;
	public final Curve lowerArm;

	/**
	 * Chevron pointing to the top, with arms of 11/16 of the width.
	 * @param width
	 * @param depth
	 */
	public Chevron(float width, float depth) {
		// The height is derived from the width, so width 16 gives arms of 11. The result is
		// rotated for Gravity.TOP.
		this(width, width * 11 /16, depth, Gravity.TOP);
	}
	public Chevron(float width, float height, float depth) {
		// Gravity.START falls into the no-rotation branch, so this chevron keeps its unrotated
		// orientation.
		this(width, height, depth, Gravity.START);
	}
	/**
	 * Two arms and a base line, rotated according to the gravity.
	 * @param width
	 * @param height
	 * @param depth
	 * @param gravity
	 */
	public Chevron(float width, float height, float depth, int gravity) {
		super();
		
		// Each arm is shifted by half the depth, then tilted, then moved to the left end of the
		// base. Changing this order changes the shape, because the first shift is tilted along
		// with the arm.
		upperArm = Curve.fromLine(0, 0, height, 0);
		upperArm.translate(-depth / 2, 0);
		upperArm.rotate(0, -45);
		upperArm.translate(-width / 2, 0);
		base = Curve.fromLine( width / 2, 0, -width / 2, 0);
		lowerArm = Curve.fromLine(0, 0, height, 0);
		lowerArm.translate(-depth / 2, 0);
		lowerArm.rotate(0, 45);
		lowerArm.translate(-width / 2, 0);
		
		switch (gravity) {
			case Gravity.TOP:
				rotate(90f);
				break;
			case Gravity.END:
			case Gravity.RIGHT:
				rotate(180f);
				break;
			case Gravity.BOTTOM:
				rotate(-90f);
				break;
			// LEFT, START, CENTER and any unknown gravity leave the shape unrotated.
			case Gravity.LEFT:
			case Gravity.START:
			case Gravity.CENTER:
			default:
				// Do nothing.
				break;
		}
	}
	
	/**
	 * Turns all three curves by the same angle so the arms stay joined to the base.
	 */
	private void rotate(float degrees) {
		upperArm.rotate(0, degrees);
		lowerArm.rotate(0, degrees);
		base.rotate(0, degrees);
	}
}
