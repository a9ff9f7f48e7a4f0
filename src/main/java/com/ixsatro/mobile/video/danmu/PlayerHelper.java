/*
 * Abstract touch hook for danmaku: subclasses end gestures and handle danmaku clicks, and can
 * share a gesture detector.
 */
package com.ixsatro.mobile.video.danmu;

import android.view.GestureDetector;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

public abstract class PlayerHelper {
    public GestureDetector gestureDetector;

    public abstract void endGesture();

    public abstract void onDanmakuClick(LiveMessageEntity danmakuItem);
}
