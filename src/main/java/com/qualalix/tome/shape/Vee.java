package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class Vee extends PathSpec {
	public final Curve upperArm;
	public final Curve lowerArm;

	/**
	 * Two lines centered on the origin, rotated by 45 and -45 degrees.
	 * @param width
	 */
	public Vee(float width) {
		super();
		
		// Both arms start as the same horizontal segment, for width 16 from -8 to 8, and differ
		// only in their ±45 degree turn.
		upperArm = Curve.fromLine(-width / 2, 0, width / 2, 0);
		upperArm.rotate(0, 45); 
		lowerArm = Curve.fromLine(-width / 2, 0, width / 2, 0);
		lowerArm.rotate(0, -45); 
	}
}
