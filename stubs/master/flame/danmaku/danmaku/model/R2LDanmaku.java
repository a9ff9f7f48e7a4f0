/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model;

/** Enters at the right edge and leaves past the left edge over its duration. */
public class R2LDanmaku extends BaseDanmaku {
    protected float x = 0;
    protected float y = -1;
    protected float mStepX;
    private final float[] mRect = new float[4];

    public R2LDanmaku(Duration duration) {
        this.duration = duration;
    }

    @Override
    public void layout(IDisplayer disp, float x, float y) {
        if (mTimer != null) {
            long elapsed = mTimer.currMillisecond - getActualTime();
            if (elapsed > 0 && elapsed < getDuration()) {
                this.x = accurateLeft(disp, mTimer.currMillisecond);
                if (!isShown()) {
                    this.y = y;
                    setVisibility(true);
                }
                return;
            }
        }
        setVisibility(false);
    }

    protected float accurateLeft(IDisplayer disp, long currTime) {
        long elapsed = currTime - getActualTime();
        if (elapsed >= getDuration()) {
            return -paintWidth;
        }
        return disp.getWidth() - elapsed * mStepX;
    }

    @Override
    public void measure(IDisplayer disp, boolean fromWorkerThread) {
        super.measure(disp, fromWorkerThread);
        mStepX = (disp.getWidth() + paintWidth) / (float) Math.max(1, getDuration());
    }

    @Override
    public float[] getRectAtTime(IDisplayer disp, long currTime) {
        if (!isMeasured()) {
            return null;
        }
        float left = accurateLeft(disp, currTime);
        mRect[0] = left;
        mRect[1] = y;
        mRect[2] = left + paintWidth;
        mRect[3] = y + paintHeight;
        return mRect;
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
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }

    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }
}
