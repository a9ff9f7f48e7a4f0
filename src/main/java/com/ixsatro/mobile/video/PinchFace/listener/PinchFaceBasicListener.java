package com.ixsatro.mobile.video.PinchFace.listener;

/**
 * Told which suit the user picked on the basic page.
 */
public interface PinchFaceBasicListener {
    /**
     * The id comes as a string; the main presenter sends such an id as "suitid".
     */
    void choiceSuit(String suitId);
}
