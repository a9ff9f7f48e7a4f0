/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model;

/** Stays centred horizontally on its line, at the top or the bottom, for its duration. */
public class FixDanmaku extends BaseDanmaku {
    private final int mType;
    private float x;
    private float y = -1;
    private final float[] mRect = new float[4];

    public FixDanmaku(Duration duration, int type) {
        this.duration = duration;
        mType = type;
    }

    @Override
    public void layout(IDisplayer disp, float x, float y) {
        if (mTimer != null && !isOutside(mTimer.currMillisecond)) {
            this.x = (disp.getWidth() - paintWidth) / 2f;
            this.y = y;
            setVisibility(true);
            return;
        }
        setVisibility(false);
    }

    @Override
    public float[] getRectAtTime(IDisplayer disp, long currTime) {
        if (!isMeasured()) {
            return null;
        }
        float left = (disp.getWidth() - paintWidth) / 2f;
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
        return mType;
    }
}
