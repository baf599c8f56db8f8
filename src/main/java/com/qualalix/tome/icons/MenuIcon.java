/*
 * A 24dp icon drawing one Chevron with Gravity.START, given two thirds and 11/24 of the width in
 * integer pixels, e.g. 48 and 33 for a 72px width.
 */
package com.qualalix.tome.icons;

import android.view.Gravity;

import com.qualalix.tome.drawing.CurvePathDrawable;
import com.qualalix.tome.shape.Chevron;

public final class MenuIcon extends CurvePathDrawable {
    public MenuIcon() {
        super(24);
        final int chevWidth = width * 2 / 3;
        final int chevHeight = width * 11 / 24;

        final Chevron chevron = new Chevron(chevWidth, chevHeight, getStrokeWidth(), Gravity.START);
        addCurve(chevron.upperArm);
        addCurve(chevron.base);
        addCurve(chevron.lowerArm);
    }
}
