package com.nornenix.wifi160.util;

import android.graphics.Point;

public final class AngleUtils {

    /**
     * Angle in radians from center to current, in -π to π; y rises downward, so points above
     * center give negative angles.
     */
    public static float angleBetween(Point center, Point current) {
        float dx = current.x - center.x;
        float dy = current.y - center.y;
        // If both points coincide the division is 0/0 and the result is NaN.
        float angle = (float) Math.acos(dx / (float) Math.sqrt(dy * dy + dx * dx));
        return ((current.y < center.y) ? -1 : 1) * angle;
    }

}
