/*
 * A mutable 2D point with set, offset and rotate operations that change it in place, plus a shared
 * instance at the origin.
 */
package com.qualalix.tome.geometry;

public final class Point2 {
    public static final Point2 ORIGIN;
    public float x, y;

    static {
        ORIGIN = new Point2();
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Point2 src) {
        x = src.x;
        y = src.y;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public void rotate(float cy, float degrees) {

        // oldX keeps the first x, which the y formula still needs after x changes. The rotation is
        // about (0, cy), so with cy 0 and 90 degrees, (1,0) becomes about (0,1).
        final float oldX = x;
        x = (float) ((0.0 + (Math.cos(Math.toRadians(degrees)) * oldX)) - (Math.sin(Math.toRadians(degrees)) * (y - cy)));
        y = (float) (cy + ((Math.sin(Math.toRadians(degrees)) * oldX) + (Math.cos(Math.toRadians(degrees)) * (y - cy))));
    }

    @Override
    public String toString() {
        return super.toString() + "{" + x + "," + y + "}";
    }
}
