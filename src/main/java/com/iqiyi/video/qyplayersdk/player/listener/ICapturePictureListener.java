package com.iqiyi.video.qyplayersdk.player.listener;

import android.graphics.Bitmap;

/**
 * Receives the picture that a capture request produced (null when it failed).
 */
public interface ICapturePictureListener {
    /**
     * Implementations must check for null before using the bitmap.
     */
    void onCapturePicture(Bitmap bitmap);
}
