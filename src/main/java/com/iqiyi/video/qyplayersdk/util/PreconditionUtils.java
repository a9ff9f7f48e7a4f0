package com.iqiyi.video.qyplayersdk.util;

/**
 * Argument checks that fail fast.
 */
public final class PreconditionUtils {

    private PreconditionUtils() {
    }

    /**
     * Throws a NullPointerException with the message when the object is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        // Returns the same object so the check can sit inline in an assignment.
        return object;
    }
}
