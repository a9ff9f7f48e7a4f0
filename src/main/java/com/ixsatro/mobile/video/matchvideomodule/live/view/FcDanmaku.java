/*
 * Scrolls a danmaku item from right to left across the display over its duration, centred
 * vertically. measure sets the speed, and getAccurateLeft turns elapsed time into the left edge.
 * layout uses that edge on each frame to update x and show or hide the item.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class FcDanmaku extends BaseDanmaku {

    protected float mStepX;

    /**
     * Display width plus item width, so the item starts just off the right edge and ends just off
     * the left edge.
     */
    protected int mDistance;
    protected float x = 0;
    protected float y = -1;
    protected long mLastTime;
    public static final int TYPE_FIX_CENTER = 8;

    protected float[] RECT = null;
    private int mCurrentHeight = 0;

    public FcDanmaku(Duration duration) {
        this.duration = duration;
    }

    @Override
    public void layout(IDisplayer disp, float x, float y) {
        if (mTimer != null) {
            long time = mTimer.currMillisecond;
            long deltaDuration = time - getActualTime();
            // The item is shown only while elapsed time is strictly between 0 and the duration;
            // otherwise it is hidden.
            if (deltaDuration > 0 && deltaDuration < duration.value) {
                this.x = getAccurateLeft(disp, time);
                if (!isShown()) {
                    // Vertical centring happens only when the item first becomes visible, so y
                    // stays fixed afterwards.
                    this.y = (disp.getHeight() - this.paintHeight) / 2;
                    setVisibility(true);
                }
                mLastTime = time;
                return;
            }
            mLastTime = time;
        }
        setVisibility(false);
    }

    protected float getAccurateLeft(IDisplayer disp, long currTime) {
        long elapsedTime = currTime - getActualTime();
        if (elapsedTime >= duration.value) {
            return -this.paintWidth;
        }
        // Example: display 1000, paintWidth 200, duration 4000 gives a step of 0.3 px/ms, so at
        // 2000 ms the left edge is 1000 − 600 = 400.
        return disp.getWidth() - (elapsedTime * mStepX);
    }

    @Override
    public float[] getRectAtTime(IDisplayer disp, long currTime) {
        if (!isMeasured()) {
            return null;
        }
        float left = getAccurateLeft(disp, currTime);
        // Created once and reused, so each call returns the same array with new values.
        if (RECT == null) {
            RECT = new float[4];
        }
        RECT[0] = left;
        RECT[1] = y;
        RECT[2] = left + this.paintWidth;
        RECT[3] = y + this.paintHeight;
        return RECT;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public float getRight() {
        return x + this.paintWidth;
    }

    @Override
    public float getBottom() {
        return y + this.paintHeight;
    }

    @Override
    public void measure(IDisplayer disp, boolean fromWorkerThread) {
        super.measure(disp, fromWorkerThread);
        mDistance = (int) (disp.getWidth() + this.paintWidth);
        mStepX = mDistance / (float) duration.value;
        // Records the display height only on the first measure.
        if (mCurrentHeight == 0) {
            mCurrentHeight = disp.getHeight();
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
