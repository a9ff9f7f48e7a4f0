package com.tencent.avroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent AV room SDK (multi-person video chat), an outside SDK that no registry
 * serves: there is no room service to join, so entering a room fails (code -1, on the main
 * thread) and no member ever appears; leaving always succeeds.
 */
public class TXCAVRoom {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXCAVRoomLisenter listener;

    public TXCAVRoom(Context context, TXCAVRoomConfig config, long userId, int sdkAppId) {
    }

    public void setAvRoomLisenter(TXCAVRoomLisenter listener) {
        this.listener = listener;
    }

    public void enterRoom(TXCAVRoomParam param, final TXCAVRoomCallback callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(-1));
        }
    }

    public void exitRoom(final TXCAVRoomCallback callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(0));
        }
    }

    public void setRenderMode(int mode) {
    }

    public void setVideoBitrateAndvideoAspect(int bitrate, int aspect) {
    }

    public void startLocalPreview(TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(TXCloudVideoView view, long userId) {
    }

    public void stopRemoteView(long userId) {
    }

    public void setLocalMute(boolean mute) {
    }

    public void setRemoteMute(boolean mute, long userId) {
    }

    public void setAudioMode(int mode) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
