package com.tencent.avroom;

import android.graphics.Bitmap;

/**
 * Stand-in for the Tencent AV room SDK's settings, an outside SDK that no registry serves: the
 * picture sent while paused, the capture frame rate and the remote render mode.
 */
public class TXCAVRoomConfig {
    private Bitmap pauseImg;
    private int captureVideoFPS;
    private int remoteRenderMode;

    public void pauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setCaptureVideoFPS(int fps) {
        captureVideoFPS = fps;
    }

    public void setRemoteRenderMode(int mode) {
        remoteRenderMode = mode;
    }
}
