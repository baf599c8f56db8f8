/*
 * Drawable whose curves are rebuilt for each state change and then animated. The states are -1
 * (initial), 0, 1, 2 and 3. A menu, a back-arrow or a vee-to-tick set of curves is loaded,
 * depending on the current state and the requested one.
 */
package com.qualalix.tome.icon;

import android.graphics.Paint;

import com.qualalix.tome.drawing.MorphingPathDrawable;
import com.qualalix.tome.shape.CrossLines;
import com.qualalix.tome.shape.Tick;
import com.qualalix.tome.shape.Vee;

public final class MenuArrowIcon extends MorphingPathDrawable {
	
	private final Vee vee;
	private final CrossLines cross;
	private final Tick tick;
	
	/**
	 * Stays -1 until the first accepted setState. The constructor shows the menu curves without
	 * animating.
	 */
	private short state = -1;
	
	public MenuArrowIcon() {
		super();
		
		this.vee = new Vee(dpToPx(16));
		this.cross = new CrossLines(dpToPx(16));
		this.tick = new Tick(dpToPx(10), dpToPx(16));
		
		paint.setStrokeCap(Paint.Cap.ROUND);
		withStrokeWidth(dpToPx(2));
		
		showMenuIcon();
	}
	
	public final void setState(short state) {
		// Requests made while animating, or for the current state, are dropped and the state is
		// left unchanged.
		if (!isAnimating() && state != this.state) {
			if (this.state == -1 || this.state == 3) {
				if (state == 0) {
					showBackArrow();
				} else {
					showMenuIcon();
				}
				start().start();
			} else if (this.state == 1 || this.state == 2) {
				showMenuIcon();
				// Any target reached from 1 or 2 runs the menu curves with startDirected(true).
				start().startDirected(true);
			} else if (this.state == 0) {
				if (state == 3) {
					showBackArrow();
					start().startDirected(true);
				} else if (state == 2) {
					reset();
					addCurves(vee.upperArm, tick.upperArm);
					addCurves(vee.lowerArm, tick.lowerArm);
					addCurves(vee.lowerArm, tick.upperArm);
					addCurves(vee.upperArm, tick.lowerArm);
					invalidateSelf();
					start().start();	
				}
			}
			this.state = state;
		}
	}
	
	private void showBackArrow() {
		reset();
		addCurves(cross.first, vee.upperArm);
		addCurves(cross.first, vee.lowerArm);
		addCurves(cross.second, vee.lowerArm);
		addCurves(cross.second, vee.upperArm);
		invalidateSelf();
	}
	private void showMenuIcon() {
		reset();
		addCurves(cross.first, tick.lowerArm);
		addCurves(cross.second, tick.upperArm);
		invalidateSelf();
	}
}
