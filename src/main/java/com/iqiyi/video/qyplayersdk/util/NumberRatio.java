/*
 * Holds a ratio as one float and compares ratios through FloatUtils.floatsEqual, so equals,
 * compareTo and isZero all share that notion of equality rather than exact float ==.
 */
package com.iqiyi.video.qyplayersdk.util;

public class NumberRatio implements Comparable<NumberRatio> {
    public static final int EQUAL = 0;
    public static final int LESS = -1;
    public static final int MORE = 1;
    private float mFloatValue = 0.0f;

    public NumberRatio(int numerator, int denominator) {
        // A zero denominator yields 0 rather than infinity or NaN, so such a ratio also reports
        // isZero.
        if (denominator == 0) {
            mFloatValue = 0.0f;
        } else {
            // Multiplying by 1.0f first forces float division: 1 over 2 gives 0.5 instead of
            // integer 0.
            mFloatValue = 1.0f * numerator / denominator;
        }
    }
    public NumberRatio(float value){
        this.mFloatValue = value;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof NumberRatio && equals((NumberRatio) o));
    }

    private boolean equals(NumberRatio r) {
        if (r == null)
            return false;

        return FloatUtils.floatsEqual(mFloatValue, r.mFloatValue);
    }

    @Override
    public String toString() {
        return "NumberRatio{" +
                 "mFloatValue=" + mFloatValue +
                '}';
    }

    @Override
    public int compareTo(NumberRatio r) {
        if (equals(r)) {
            return EQUAL;
        }
        // Reached only when floatsEqual reports the values different, so a plain > comparison
        // chooses MORE or LESS.
        return mFloatValue > r.mFloatValue ? MORE : LESS;
    }

    public float floatValue() {
        return mFloatValue;
    }

    public boolean isZero() {
        return FloatUtils.floatsEqual(0f, mFloatValue);
    }
}
