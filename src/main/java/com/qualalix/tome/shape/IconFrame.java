package com.qualalix.tome.shape;

import com.qualalix.tome.geometry.Curve;

public final class IconFrame {
	public final Quadrant points;
	public final Curve base;
	public final Curve stem;

	/**
	 * Quarter arcs with a horizontal base line and a slanted stem.
	 * @param radius
	 */
	public IconFrame(int radius) {
		super();
		points = new Quadrant(radius);
		// Integer division truncates: radius 14 gives q = -2 and a base running from -5 to 5.
		int q = -radius / 5;
		base = Curve.fromLine(-radius * 2 / 5, q, radius * 2 / 5, q);
		stem = Curve.fromLine(0, q, 0, radius).rotate(q, 15);
	}
}
