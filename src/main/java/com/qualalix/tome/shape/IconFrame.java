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
		// Integer division truncates: radius 14 gives baseY = -2 and a base running from -5 to 5.
		int baseY = -radius / 5;
		base = Curve.fromLine(-radius * 2 / 5, baseY, radius * 2 / 5, baseY);
		stem = Curve.fromLine(0, baseY, 0, radius).rotate(baseY, 15);
	}
}
