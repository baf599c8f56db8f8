/*
 * Builds a tick from a short upper arm and a long lower arm, both starting at the origin. They are
 * turned 40 and −55 degrees, then moved together by one offset.
 */
package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class Tick extends PathSpec {
	public final Curve upperArm;
	public final Curve lowerArm;

	/**
	 * Tick whose short arm is 10/18 of the long one.
	 * @param depth
	 */
	public Tick(float depth) {
		// Depth 16 gives an upper arm of 16 × 10 / 18 ≈ 8.89.
		this(depth * 10 / 18, depth);
	}
	public Tick(float height, float depth) {
		super();
		
		upperArm = Curve.fromLine(0, 0, -height, 0);
		upperArm.rotate(0, 40);
		lowerArm = Curve.fromLine(0, 0, depth, 0);
		lowerArm.rotate(0, -55);
		
		// With height 10 and depth 16: top = 26 / 4 = 6.5 and left = −1.25, applied to both arms
		// alike.
		float top = (height + depth) / 4;
		float left = -height / 8;
		upperArm.translate(left, top);
		lowerArm.translate(left, top);
	}
}
