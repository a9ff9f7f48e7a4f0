/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), an outside library that no registry serves:
 * a small re-implementation of the parts the app uses. Comments fly across a view: right-to-left
 * scrolling ones, and ones fixed at the top or bottom, each shown from its time on for its duration.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws danmaku on its own clock. prepare() reads the parser and reports prepared(); start() runs the
 * clock from zero (or a position), pause() stops it, resume() runs it again. Each frame every danmaku
 * whose time has come is laid out (scrolling ones on the first free line, fixed ones centred at the
 * top or bottom) and drawn with the context's cache stuffer; ones whose time is over are dropped.
 */
public class DanmakuView extends View implements IDanmakuView {

    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Danmakus mDanmakus = new Danmakus();
    private final Danmakus mVisible = new Danmakus();
    private final List<BaseDanmaku> mSkipped = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Displayer mDisplayer = new Displayer();
    private DanmakuTouchHelper mTouchHelper;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mOnDanmakuClickListener;
    private float mXOff;
    private float mYOff;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused = true;
    private boolean mDanmakuVisible = true;
    private boolean mDrawingCache;
    private long mClockBase;
    private long mStartUptime;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchHelper = DanmakuTouchHelper.instance(this);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config == null ? DanmakuContext.create() : config;
        mParser = parser;
        // Parses on the calling thread, so a large source blocks it; the library prepares on its
        // draw handler's thread.
        if (parser != null) {
            parser.setConfig(mContext).setDisplayer(mDisplayer).setTimer(mTimer);
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku danmaku : parsed.getCollection()) {
                    addDanmaku(danmaku);
                }
            }
        }
        mPrepared = true;
        post(() -> {
            if (mCallback != null) {
                mCallback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public DanmakuContext getConfig() {
        return mContext;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        item.setTimer(mTimer);
        mDanmakus.addItem(item);
        invalidate();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (item != null && remeasure) {
            item.requestRemeasure();
        }
        invalidate();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku danmaku : mDanmakus.getCollection()) {
            if (isClearDanmakusOnScreen || !mVisible.contains(danmaku)) {
                drop(danmaku);
            }
        }
        invalidate();
    }

    @Override
    public void removeAllLiveDanmakus() {
        for (BaseDanmaku danmaku : mDanmakus.getCollection()) {
            if (danmaku.isLive) {
                drop(danmaku);
            }
        }
        invalidate();
    }

    private void drop(BaseDanmaku danmaku) {
        mDanmakus.removeItem(danmaku);
        mVisible.removeItem(danmaku);
        mSkipped.remove(danmaku);
        if (mContext != null) {
            mContext.cacheStuffer.releaseResource(danmaku);
        }
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus copy = new Danmakus();
        for (BaseDanmaku danmaku : mVisible.getCollection()) {
            copy.addItem(danmaku);
        }
        return copy;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public long getCurrentTime() {
        if (mStarted && !mPaused) {
            return mClockBase + SystemClock.uptimeMillis() - mStartUptime;
        }
        return mClockBase;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mOnDanmakuClickListener = listener;
        setClickable(listener != null);
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener, float xOff, float yOff) {
        mXOff = xOff;
        mYOff = yOff;
        setOnDanmakuClickListener(listener);
    }

    @Override
    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return mOnDanmakuClickListener;
    }

    @Override
    public float getXOff() {
        return mXOff;
    }

    @Override
    public float getYOff() {
        return mYOff;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mTouchHelper.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        mClockBase = position;
        mStartUptime = SystemClock.uptimeMillis();
        mStarted = true;
        mPaused = false;
        postInvalidateOnAnimation();
    }

    @Override
    public void stop() {
        mClockBase = getCurrentTime();
        mStarted = false;
        mPaused = true;
    }

    @Override
    public void pause() {
        if (!mPaused) {
            mClockBase = getCurrentTime();
            mPaused = true;
        }
    }

    @Override
    public void resume() {
        if (mStarted && mPaused) {
            mStartUptime = SystemClock.uptimeMillis();
            mPaused = false;
            postInvalidateOnAnimation();
        } else if (mPrepared && !mStarted) {
            start(mClockBase);
        }
    }

    @Override
    public void release() {
        stop();
        for (BaseDanmaku danmaku : mDanmakus.getCollection()) {
            drop(danmaku);
        }
        if (mParser != null) {
            mParser.release();
        }
        mPrepared = false;
        invalidate();
    }

    @Override
    public void seekTo(Long ms) {
        mClockBase = ms == null ? 0 : ms;
        mStartUptime = SystemClock.uptimeMillis();
        mVisible.clear();
        invalidate();
    }

    @Override
    public void show() {
        mDanmakuVisible = true;
        invalidate();
    }

    @Override
    public void hide() {
        mDanmakuVisible = false;
        invalidate();
    }

    @Override
    public void showAndResumeDrawTask(Long position) {
        show();
        if (position != null) {
            seekTo(position);
        }
        resume();
    }

    @Override
    public long hideAndPauseDrawTask() {
        hide();
        pause();
        return getCurrentTime();
    }

    @Override
    public void clear() {
        // Only asks for a redraw, so danmaku on screen are drawn again; the library blanks the
        // canvas.
        invalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        for (BaseDanmaku danmaku : mVisible.getCollection()) {
            drop(danmaku);
        }
        invalidate();
    }

    /**
     * Draws nothing; the library shows the frame rate on the view.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Only the flag is kept and no bitmap cache is built; the library caches rendered danmaku
        // when this is on.
        mDrawingCache = enable;
    }

    @Override
    public boolean isDanmakuDrawingCacheEnabled() {
        return mDrawingCache;
    }

    @Override
    public void toggle() {
        if (mPaused) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPrepared || mContext == null) {
            return;
        }
        mTimer.update(getCurrentTime());
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        if (mDanmakuVisible) {
            drawDanmakus(canvas);
        }
        if (mStarted && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    private void drawDanmakus(Canvas canvas) {
        long now = mTimer.currMillisecond;
        List<float[]> scrollLines = new ArrayList<>();
        float topY = 0;
        float bottomY = getHeight();
        int shown = 0;
        for (BaseDanmaku danmaku : mDanmakus.getCollection()) {
            if (danmaku.isTimeOut(now)) {
                drop(danmaku);
                continue;
            }
            if (now < danmaku.getActualTime() || mSkipped.contains(danmaku)) {
                continue;
            }
            if (mContext.maximumNumsInScreen > 0 && shown >= mContext.maximumNumsInScreen) {
                break;
            }
            applyPaint(danmaku);
            if (!danmaku.isMeasured()) {
                mContext.cacheStuffer.prepare(danmaku, false);
                danmaku.measure(mDisplayer, false);
            }
            float lineHeight = danmaku.paintHeight + mContext.margin;
            boolean wasShown = danmaku.isShown();
            int type = danmaku.getType();
            if (type == BaseDanmaku.TYPE_FIX_TOP) {
                danmaku.layout(mDisplayer, 0, topY);
                topY += lineHeight;
            } else if (type == BaseDanmaku.TYPE_FIX_BOTTOM) {
                bottomY -= lineHeight;
                danmaku.layout(mDisplayer, 0, bottomY);
            } else {
                float y = wasShown ? danmaku.getTop() : freeLine(scrollLines, danmaku, lineHeight);
                if (y < 0) {
                    mSkipped.add(danmaku);
                    continue;
                }
                danmaku.layout(mDisplayer, 0, y);
                occupy(scrollLines, y, danmaku.getRight());
            }
            if (!danmaku.isShown()) {
                mVisible.removeItem(danmaku);
                continue;
            }
            if (!mVisible.contains(danmaku)) {
                mVisible.addItem(danmaku);
                if (mCallback != null) {
                    mCallback.danmakuShown(danmaku);
                }
            }
            mContext.cacheStuffer.drawDanmaku(danmaku, canvas, danmaku.getLeft(), danmaku.getTop(), mPaint, false);
            shown++;
        }
        if (mDanmakus.isEmpty() && mCallback != null) {
            mCallback.drawingFinished();
        }
    }

    /** The top of the first line whose last danmaku has fully entered, or -1 if all are busy. */
    private float freeLine(List<float[]> lines, BaseDanmaku danmaku, float lineHeight) {
        int maxLines = mContext.getMaximumLines(danmaku.getType());
        Boolean noOverlap = mContext.overlappingEnabled.get(danmaku.getType());
        int count = (int) Math.max(1, getHeight() / Math.max(1f, lineHeight));
        if (maxLines > 0) {
            count = Math.min(count, maxLines);
        }
        for (int i = 0; i < count; i++) {
            float y = i * lineHeight;
            float right = rightmostOn(lines, y, lineHeight);
            if (right < getWidth() - mContext.margin) {
                return y;
            }
        }
        return Boolean.TRUE.equals(noOverlap) ? -1 : 0;
    }

    private static float rightmostOn(List<float[]> lines, float y, float lineHeight) {
        float right = Float.NEGATIVE_INFINITY;
        for (float[] line : lines) {
            if (Math.abs(line[0] - y) < lineHeight / 2f) {
                right = Math.max(right, line[1]);
            }
        }
        return right;
    }

    private static void occupy(List<float[]> lines, float y, float right) {
        lines.add(new float[]{y, right});
    }

    private void applyPaint(BaseDanmaku danmaku) {
        float size = danmaku.textSize > 0 ? danmaku.textSize : 14 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(size * mContext.scaleTextSize);
        mPaint.setColor(danmaku.textColor);
        mPaint.setAlpha(mContext.transparency);
        mPaint.setTypeface(mContext.isTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (mContext.shadowStyle == IDisplayer.DANMAKU_STYLE_SHADOW && danmaku.textShadowColor != 0) {
            float radius = mContext.styleValues.length > 0 ? mContext.styleValues[0] : 3f;
            mPaint.setShadowLayer(radius, 0, 0, danmaku.textShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
    }

    /** This view as the surface danmaku are laid out on. */
    private final class Displayer implements IDisplayer {
        @Override
        public int getWidth() {
            return DanmakuView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return DanmakuView.this.getHeight();
        }

        @Override
        public float getDensity() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public int getDensityDpi() {
            return getResources().getDisplayMetrics().densityDpi;
        }

        @Override
        public float getScaledDensity() {
            return getResources().getDisplayMetrics().scaledDensity;
        }

        @Override
        public float getStrokeWidth() {
            return 3f;
        }

        @Override
        public int getMargin() {
            return mContext == null ? 0 : mContext.margin;
        }

        @Override
        public int getAllMarginTop() {
            return 0;
        }

        @Override
        public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
            applyPaint(danmaku);
            mContext.cacheStuffer.measure(danmaku, mPaint, fromWorkerThread);
        }
    }
}
