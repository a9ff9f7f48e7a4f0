package com.ixsatro.mobile.iqyplayer.player;

import android.graphics.Bitmap;

/**
 * Receives either the captured bitmap or an error message.
 */
public interface OnCapturePictureCallback {
    /**
     * The callback function after doing the capture image operation.
     * @param bitmap Bitmap
     */
    void onSnapShot(Bitmap bitmap);

    /**
     * Returns error information.
     * @param msg Error message.
     */
    void onSnapShotError(String msg);
}
