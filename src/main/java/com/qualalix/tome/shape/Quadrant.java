/*
 * Holds four quarter arcs of a single radius, one per 90-degree start angle. IconFrame exposes
 * them as its points.
 */
package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class Quadrant {
	public final Curve east;
	public final Curve north;
	public final Curve west;
	public final Curve south;

	/**
	 * Four quarter arcs starting at 0, 90, 180 and 270 degrees.
	 * @param radius
	 */
	public Quadrant(int radius) {
		super();
		
		this.east = Curve.quarterArc(radius, 0);
		this.north = Curve.quarterArc(radius, 90);
		this.west = Curve.quarterArc(radius, 180);
		this.south = Curve.quarterArc(radius, 270);
	}
}
