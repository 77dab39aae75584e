/*
 * Holds five static arrays of R.id view ids, with one to twelve ids each. The small, large and
 * single groups start with R.id.single; the medium and pair groups start with R.id.multiple.
 */
package com.nornenix.wifi160;

/**
 * This class holds arrays of ids.
 */
public final class ResourceIdArrays {

    public static final int[] smallGroupIds = new int[] { R.id.single,
            R.id.firstLeft, R.id.firstRight };

    /**
     * Only the array references are final, so callers can still change the elements.
     */
    public static final int[] largeGroupIds = new int[] { R.id.single,
            R.id.left_top, R.id.right_top, R.id.left_bottom, R.id.right_bottom,
            R.id.firstLeft, R.id.firstRight, R.id.third, R.id.fourth,
            R.id.fifth, R.id.sixth, R.id.seventh };

    public static final int[] mediumGroupIds = new int[] { R.id.multiple,
            R.id.secondLeft, R.id.secondRight, R.id.split_left_top,
            R.id.split_left_bottom, R.id.split_right_top,
            R.id.split_right_bottom };

    public static final int[] pairGroupIds = new int[] { R.id.multiple,
            R.id.secondLeft, R.id.secondRight, R.id.split_left,
            R.id.split_right, R.id.split_top, R.id.split_bottom,
            R.id.split_middle };

    public static final int[] singleGroupIds = new int[] { R.id.single };
}
