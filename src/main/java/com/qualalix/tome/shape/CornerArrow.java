/*
 * Holds four quarter arcs of one width plus a diagonal stem, all shifted by one shared offset on
 * both axes.
 */
package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class CornerArrow extends PathSpec {
	public final Curve east;
	public final Curve north;
	public final Curve west;
	public final Curve south;
	public final Curve stem;

	/**
	 * Quarter arcs and a diagonal stem, all moved by the same offset.
	 * @param width
	 * @param length
	 */
	public CornerArrow(float width, float length) {
		super();
		
		// With width 6 and length 8 (as BackIcon passes in dp): (12 + 8) / √2 ≈ 14.14, halved is ≈
		// 7.07, so offset ≈ 6 − 7.07 ≈ −1.07.
		float offset = width - (float)((2 * width + length) / Math.sqrt(2)) / 2;
		this.east = Curve.quarterArc(width, 0).translate(offset, offset);
		this.north = Curve.quarterArc(width, 90).translate(offset, offset);
		this.west = Curve.quarterArc(width, 180).translate(offset, offset);
		this.south = Curve.quarterArc(width, 270).translate(offset, offset);
		// The stem is a line of the given length, pushed out by width along x and turned 45
		// degrees before the shared offset.
		this.stem = Curve.fromLine(0, 0, length, 0).translate(width, 0).rotate(0, 45).translate(offset, offset);
	}
}
