/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.FixDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

/** Makes danmaku of a type; all scrolling ones share one duration, all fixed ones another. */
public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;
    public static final long MIN_DANMAKU_DURATION = 4000;
    public static final long MAX_DANMAKU_DURATION_HIGH_DENSITY = 9000;

    public Duration MAX_Duration_Scroll_Danmaku = new Duration(COMMON_DANMAKU_DURATION);
    public Duration MAX_Duration_Fix_Danmaku = new Duration(COMMON_DANMAKU_DURATION);
    public Duration MAX_Duration_Special_Danmaku = new Duration(COMMON_DANMAKU_DURATION);

    private float mScrollSpeedFactor = 1.0f;
    private float mViewportWidth;
    private float mViewportHeight;

    protected DanmakuFactory() {
    }

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, mViewportWidth, mViewportHeight, 1f, mScrollSpeedFactor);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        float factor = context == null ? mScrollSpeedFactor : context.scrollSpeedFactor;
        return createDanmaku(type, mViewportWidth, mViewportHeight, 1f, factor);
    }

    /** Returns null for a type this factory does not make, so a subclass can make it. */
    public BaseDanmaku createDanmaku(int type, float viewportWidth, float viewportHeight, float viewportSizeFactor, float scrollSpeedFactor) {
        mViewportWidth = viewportWidth;
        mViewportHeight = viewportHeight;
        updateDurationFactor(scrollSpeedFactor);
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return new R2LDanmaku(MAX_Duration_Scroll_Danmaku);
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                return new FixDanmaku(MAX_Duration_Fix_Danmaku, type);
            // Left-to-right and special types give null here; the library makes L2RDanmaku and
            // SpecialDanmaku for them.
            default:
                return null;
        }
    }

    /** A factor above 1 makes scrolling danmaku slower (they stay longer). */
    public void updateDurationFactor(float factor) {
        mScrollSpeedFactor = factor;
        MAX_Duration_Scroll_Danmaku.setFactor(factor);
    }

}
