package com.velreren.baselib.utils.calc;

public final class FloatUtils {
    private static final float EPSILON = 1e-6f;

    private FloatUtils() {
    }

    public static boolean floatsEqual(float a, float b) {
        // Absolute tolerance only: from 16 up, distinct floats always compare unequal.
        return Math.abs(a - b) < EPSILON;
    }
}
