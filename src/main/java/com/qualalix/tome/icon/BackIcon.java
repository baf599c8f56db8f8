/*
 * Builds a drawable by handing addCurves five pairs, each joining a CornerArrow curve with a
 * Chevron part. The chevron's lower arm and base are each used twice.
 */
package com.qualalix.tome.icon;

import com.qualalix.tome.drawing.MorphingPathDrawable;
import com.qualalix.tome.shape.Chevron;
import com.qualalix.tome.shape.CornerArrow;

public final class BackIcon extends MorphingPathDrawable {
	
	public BackIcon() {
		super();
		
		CornerArrow corner = new CornerArrow(dpToPx(6), dpToPx(8));
		// The chevron's depth is the current stroke width, so its arms are offset by half a
		// stroke.
		Chevron chevron = new Chevron(dpToPx(16), dpToPx(11), getStrokeWidth());
		
		addCurves(corner.stem, chevron.lowerArm);
		addCurves(corner.south, chevron.upperArm);
		addCurves(corner.east, chevron.lowerArm);
		addCurves(corner.west, chevron.base);
		addCurves(corner.north, chevron.base);
	}
}
