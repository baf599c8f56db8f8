package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class CrossLines extends PathSpec {
	public final Curve first;
	public final Curve second;

	/**
	 * Two lines centered on the origin, the second one rotated by 90 degrees.
	 * @param length full length
	 */
	public CrossLines(float length) {
		super();
		
		this.first = Curve.fromLine(-length / 2, 0, length / 2, 0);
		this.second = Curve.fromLine(-length / 2, 0, length / 2, 0);
		this.second.rotate(0, 90);
	}
}
