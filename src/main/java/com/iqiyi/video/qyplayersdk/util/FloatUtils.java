/*
 * Compares floats within 0.00001; two NaNs count as equal, while NaN and a number never do.
 */
package com.iqiyi.video.qyplayersdk.util;

public final class FloatUtils {
    private static final float EPSILON = 0.00001F;

    public static boolean floatsEqual(float one, float two) {
        return !Float.isNaN(one) && !Float.isNaN(two) ? Math.abs(two - one) < 0.00001F : Float.isNaN(one) && Float.isNaN(two);
    }
}
