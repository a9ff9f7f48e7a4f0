/*
 * Stand-in for the HiPraiseAnimation library (org.limlee.hipraiseanimationlib), an outside view
 * library that no registry serves: only the members the app calls. Each added praise bitmap rises
 * from the bottom centre and fades out; its callback runs when it has gone.
 */
package org.limlee.hipraiseanimationlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HiPraiseAnimationView extends SurfaceView implements SurfaceHolder.Callback {
    private static final long DURATION = 2500;
    private static final long FRAME = 16;

    private final List<long[]> mStartTimes = new ArrayList<>();
    private final List<HiPraiseWithCallback> mPraises = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mSurfaceReady;
    private boolean mRunning;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
            if (mRunning && !mPraises.isEmpty()) {
                postDelayed(this, FRAME);
            }
        }
    };

    public HiPraiseAnimationView(Context context) {
        this(context, null);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public void addPraise(HiPraiseWithCallback praise) {
        if (praise == null || praise.bitmap == null) {
            return;
        }
        // Praises may come from any thread (the app decodes their bitmaps off the main thread).
        synchronized (mPraises) {
            mPraises.add(praise);
            mStartTimes.add(new long[]{SystemClock.uptimeMillis()});
        }
        if (mRunning) {
            removeCallbacks(mFrame);
            post(mFrame);
        }
    }

    public void start() {
        mRunning = true;
        removeCallbacks(mFrame);
        post(mFrame);
    }

    private void drawFrame() {
        long now = SystemClock.uptimeMillis();
        Canvas canvas = mSurfaceReady ? getHolder().lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        // A finished praise's callback may add the next praise, so callbacks run after the walk.
        List<HiPraiseWithCallback> finished = new ArrayList<>();
        synchronized (mPraises) {
            Iterator<HiPraiseWithCallback> it = mPraises.iterator();
            Iterator<long[]> times = mStartTimes.iterator();
            while (it.hasNext()) {
                HiPraiseWithCallback praise = it.next();
                float progress = (now - times.next()[0]) / (float) DURATION;
                if (progress >= 1f) {
                    it.remove();
                    times.remove();
                    finished.add(praise);
                    continue;
                }
                if (canvas != null) {
                    float x = (getWidth() - praise.bitmap.getWidth()) / 2f;
                    float y = (getHeight() - praise.bitmap.getHeight()) * (1f - progress);
                    mPaint.setAlpha((int) (255 * (1f - progress)));
                    canvas.drawBitmap(praise.bitmap, x, y, mPaint);
                }
            }
        }
        if (canvas != null) {
            getHolder().unlockCanvasAndPost(canvas);
        }
        for (HiPraiseWithCallback praise : finished) {
            if (praise.callback != null) {
                praise.callback.onFinish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }
}
