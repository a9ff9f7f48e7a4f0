/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model;

/** One comment: its text and look, when it starts and how long it shows, and where it is now. */
public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_SPECIAL = 7;
    public static final int TYPE_MOVEABLE_XXX = 0;

    public static final String DANMAKU_BR_CHAR = "/n";

    private long time;
    public long timeOffset;
    public CharSequence text;
    public String[] lines;
    public Object obj;
    public int textColor;
    public int textShadowColor;
    public int underlineColor = 0;
    public float textSize = -1;
    public int borderColor = 0;
    public int padding = 0;
    public byte priority = 0;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Duration duration;
    public int index;
    public int visibility;
    public int userId = 0;
    public String userHash;
    public boolean isGuest;
    public boolean isLive;
    public int flags;
    public float rotationZ;
    public float rotationY;
    /** Anything the app hangs on the danmaku, e.g. the message it shows. */
    public Object tag;

    protected DanmakuTimer mTimer;
    protected int alpha = 255;
    private boolean mShown;
    private boolean mMeasured;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getActualTime() {
        return time + timeOffset;
    }

    public long getDuration() {
        return duration == null ? 0 : duration.value;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    public boolean isShown() {
        return mShown;
    }

    public void setVisibility(boolean shown) {
        mShown = shown;
        visibility = shown ? 1 : 0;
    }

    public boolean isMeasured() {
        return mMeasured && paintWidth > -1 && paintHeight > -1;
    }

    /** Has the displayer measure the danmaku (paintWidth and paintHeight, padding included). */
    public void measure(IDisplayer displayer, boolean fromWorkerThread) {
        displayer.measure(this, fromWorkerThread);
        mMeasured = true;
    }

    /** Forgets the size, so the danmaku is measured again before it is next drawn. */
    public void requestRemeasure() {
        mMeasured = false;
    }

    /** Whether the danmaku's show time has passed at the timer's current time. */
    public boolean isTimeOut() {
        return mTimer == null || isTimeOut(mTimer.currMillisecond);
    }

    public boolean isTimeOut(long ctime) {
        return ctime - getActualTime() >= getDuration();
    }

    /** Whether the danmaku is not yet due, or already over, at the timer's current time. */
    public boolean isOutside() {
        return mTimer == null || isOutside(mTimer.currMillisecond);
    }

    public boolean isOutside(long ctime) {
        long dtime = ctime - getActualTime();
        return dtime <= 0 || dtime >= getDuration();
    }

    public int getAlpha() {
        return alpha;
    }

    public abstract void layout(IDisplayer disp, float x, float y);

    public abstract float[] getRectAtTime(IDisplayer disp, long currTime);

    public abstract float getLeft();

    public abstract float getTop();

    public abstract float getRight();

    public abstract float getBottom();

    public abstract int getType();
}
