/*
 * Pairs each IconFrame quarter arc, base and stem with a Chevron part through addCurves. All three
 * chevron parts appear twice.
 */
package com.qualalix.tome.icon;

import com.qualalix.library.util.DensityUtils;
import com.qualalix.tome.drawing.MorphingPathDrawable;
import com.qualalix.tome.shape.Chevron;
import com.qualalix.tome.shape.IconFrame;

public final class MenuIcon extends MorphingPathDrawable {
	
	public MenuIcon() {
		super();
		
		// Uses the stroke width at construction time as the chevron depth.
		Chevron chevron = new Chevron(DensityUtils.dpToPx(16), DensityUtils.dpToPx(11), getStrokeWidth());
		IconFrame frame = new IconFrame(DensityUtils.dpToPx(14));
		
		addCurves(frame.points.south, chevron.lowerArm);
		addCurves(frame.points.east, chevron.upperArm);
		addCurves(frame.points.west, chevron.upperArm);
		addCurves(frame.points.north, chevron.lowerArm);
		addCurves(frame.base, chevron.base);
		addCurves(frame.stem, chevron.base);
	}
}
