package com.qualalix.tome.geometry;

public final class Vector {
    public float x, y;

    public Vector(Point2 from, Point2 to) {
        x = (to.x - from.x);
        y = (to.y - from.y);
    }

    /**
     * Calculate angle of other vector relative to this vector, signed (heading) by
     * convention. Positive is clockwise.
     *
     * @param to other vector
     * @return the signed angle, in radians, between the two vectors. Result is always
     * in the range <b>[-Math.Pi, Math.Pi]</b>
     */
    public double angleTo(Vector to) {
        // Each atan2 lies in [-pi, pi], so the difference lies in [-2pi, 2pi]. For example, from
        // 170 degrees to -170 degrees gives -340, which normalizes to 20.
        final double angle = Math.atan2(to.y, to.x) - Math.atan2(y, x);
        // normalize to range of [-Math.Pi, Math.Pi]
        if (angle > Math.PI) {
            return angle - (2 * Math.PI);
        } else if (angle < -Math.PI) {
            return angle + (2 * Math.PI);
        } else {
            return angle;
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{" + x + "," + y + "}";
    }
}
