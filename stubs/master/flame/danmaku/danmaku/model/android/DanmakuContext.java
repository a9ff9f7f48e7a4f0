/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

/** The settings a danmaku view draws with; each setter returns the context for chaining. */
public class DanmakuContext {
    public DanmakuFactory mDanmakuFactory = DanmakuFactory.create();

    public int shadowStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    public float[] styleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    public int margin;
    public int maximumNumsInScreen = -1;
    public int transparency = 255;
    public boolean isTextBold;
    public int frameUpdateRate = 16;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingEnabled = new HashMap<>();
    public BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    public BaseCacheStuffer.Proxy cacheStufferProxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        shadowStyle = style;
        styleValues = values == null ? new float[0] : values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        mDanmakuFactory.updateDurationFactor(factor);
        return this;
    }

    /**
     * This stub only stores the scale; the library's setter also passes it to its displayer and
     * notifies listeners of the change.
     */
    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Lines per danmaku type; null or empty means no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        overlappingEnabled.clear();
        if (enabled != null) {
            overlappingEnabled.putAll(enabled);
        }
        return this;
    }

    /**
     * Only stored here; the library also passes the margin to its displayer and notifies
     * listeners.
     */
    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /** At most this many danmaku on screen at once; -1 means no limit. */
    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        maximumNumsInScreen = maxSize;
        return this;
    }

    /** Milliseconds between frames. */
    public DanmakuContext setFrameUpdateRate(int rate) {
        frameUpdateRate = Math.max(1, rate);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        if (stuffer != null) {
            cacheStuffer = stuffer;
        }
        cacheStufferProxy = proxy;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? -1 : lines;
    }
}
