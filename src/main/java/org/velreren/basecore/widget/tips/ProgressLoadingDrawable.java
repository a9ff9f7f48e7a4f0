/*
 * Draws a circular progress indicator as an animatable Drawable. While loading, an arc sweeps
 * around a circle fitted to the bounds. Once a success or failure result is set, the arc settles
 * on an anchor angle, closes into a ring, and then a tick or a vertical stroke with a dot is drawn
 * inside it. onBoundsChange builds the circle, gradient and mark paths and marks the drawable
 * ready; start requests made before that are held as pending. Each animator frame rebuilds
 * mDstPath in calculateDstPath and invalidates, while draw only paints that path according to
 * mLoadingState. The shared animator listener and a main-looper Handler post move the state
 * forward and notify an optional LoadListener.
 */
package org.velreren.basecore.widget.tips;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

/**
 * Circular loading indicator that ends in a success tick or a failure mark.
 */
public class ProgressLoadingDrawable extends Drawable implements Animatable {

    private static final String TAG = "ProgressLoadingDrawable";
    private static final boolean isDebug = false;

    /**
     * Shared by all instances. The arc's start edge follows the accelerating curve and its end
     * edge the decelerating one, so each cycle the arc grows and then shrinks to nothing. At
     * fraction 0.5, acc is 0.25 and dec is 0.75, giving a sweep of 540 × 0.5 = 270 degrees.
     */
    private static final Interpolator ACC_INTERPOLATOR;
    private static final Interpolator DEC_INTERPOLATOR;

    private static final int DEFAULT_LOADING_COLOR = 0xFF00E038;
    private static final int DEFAULT_LOAD_SUCCESS_COLOR = 0xFF00E038;
    private static final int DEFAULT_LOAD_FAIL_COLOR = 0xFF8E939E;
    /**
     * Length in milliseconds of one repeat of the running animator; it can be replaced through
     * setLoadingDuration.
     */
    private static final long DEFAULT_LOADING_DURATION = 800;

    /**
     * These values are used for mLoadingState and mPendingState, as the selector in setPaintColor,
     * and as the state argument passed to LoadListener.
     */
    public static final int LOAD_RUNNING = 0;
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAILED = 2;
    public static final int LOAD_IDLE = 3;

    static {
        ACC_INTERPOLATOR = new AccelerateInterpolator();
        DEC_INTERPOLATOR = new DecelerateInterpolator();
    }

    /**
     * Square that the arc and ring are drawn on. It is null until the first onBoundsChange, and
     * draw reads it in the success and failed states.
     */
    private RectF mRectF;
    private SweepGradient mLoadingShader;
    /**
     * The only path that draw strokes; calculateDstPath rebuilds it on every animator frame.
     */
    private Path mDstPath;
    private Path mSuccessPath;
    private Path mFailPath;
    /**
     * The stroke width is converted from dp to pixels. mPadding is half of it, so the stroke's
     * outer edge stays inside the bounds once the radius is shrunk by the padding.
     */
    private int mStokeWidth = dp2px(4.5f);
    private float mPadding = mStokeWidth * 0.5f;
    private Paint mPaint;
    private PathMeasure mPathMeasure;
    private int mLoadingColor = DEFAULT_LOADING_COLOR;
    private int mLoadSuccessColor = DEFAULT_LOAD_SUCCESS_COLOR;
    private int mLoadFailColor = DEFAULT_LOAD_FAIL_COLOR;
    /**
     * Rotates the sweep gradient by -90 degrees, so its start lines up with the 12 o'clock start
     * of the arc.
     */
    private Matrix mLoadingMatrix = new Matrix();
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    private ValueAnimator mLoadingAnimator;
    private long mLoadingDuration = DEFAULT_LOADING_DURATION;
    private Animator.AnimatorListener mLoadingAnimatorListener;
    private LoadListener mListener;

    /**
     * Angles use Canvas arc convention: 0 is at 3 o'clock and values grow clockwise, so -90 is the
     * top and 90 is the bottom. mDegreeOffset is the base angle of the current cycle, and the two
     * degree fields hold the last computed arc edges.
     */
    private float mStartDegree = 0;
    private float mEndDegree = 0;
    private float mDegreeOffset = -90;

    // true: still loading;false indicates that the loading process has been completed despite are still animating.
    private boolean mLoadingIsRunning = false;
    /**
     * Set only when the fail mark animator ends; it makes draw add the dot below the vertical
     * stroke.
     */
    private boolean mDrawDot = false;
    /**
     * mLoadingState chooses what draw and calculateDstPath do. mPendingState holds a result
     * requested while only the running animator exists; a listener callback later copies it into
     * mLoadingState.
     */
    private int mLoadingState = LOAD_IDLE;
    private int mPendingState = LOAD_IDLE;
    /**
     * mIsReady is set true by onBoundsChange and nothing clears it; resetAnimator does nothing
     * until it is set. mPendingStart marks a start that is waiting for readiness or visibility.
     */
    private boolean mIsReady = false;
    private boolean mPendingStart = false;

    // Angle at which the arc settles when loading succeeds or fails.
    private int mAnchorAngle = 200;

    /**
     * Bound to the main looper, so the switch from the running animator to a mark animator runs
     * after the current frame callback returns rather than inside it.
     */
    private Handler mHandler;

    /**
     * Colors for the sweep gradient. Both entries are equal, so the gradient paints a single
     * color, chosen by night mode once at construction.
     */
    private int[] mLoadingColorArr;

    /**
     * Sets up a round-capped, anti-aliased stroke paint and creates one listener that every
     * animator created later shares.
     */
    public ProgressLoadingDrawable() {
        mPaint = new Paint();
        mPaint.setColor(mLoadingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStokeWidth);
        mPaint.setAntiAlias(true);
        mPathMeasure = new PathMeasure();
        mDstPath = new Path();
        mHandler = new Handler(Looper.getMainLooper());
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        mLoadingAnimatorListener = createAnimatorListener();

        if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
            mLoadingColorArr = new int[]{0xFF1DD14A, 0xFF1DD14A};
        } else {
            mLoadingColorArr = new int[]{DEFAULT_LOADING_COLOR, DEFAULT_LOADING_COLOR};
        }

        mLoadingMatrix.setRotate(-90);
    }

    /**
     * Only paints; all geometry comes from calculateDstPath. While a result state still has
     * mLoadingIsRunning set, the closing arc is drawn with the paint exactly as the previous
     * frames left it.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // The width is restored on every frame because the failed branch widens the stroke for the
        // dot.
        mPaint.setStrokeWidth(mStokeWidth);
        switch (mLoadingState) {
            case LOAD_RUNNING:
                if (mLoadingShader != null) {
                    mLoadingShader.setLocalMatrix(mLoadingMatrix);
                    mPaint.setShader(mLoadingShader);
                } else {
                    mPaint.setColor(mLoadingColor);
                    mPaint.setShader(null);
                }
                canvas.drawPath(mDstPath, mPaint);
                break;

            case LOAD_SUCCESS:
                if (mLoadingIsRunning) {
                    canvas.drawPath(mDstPath, mPaint);
                } else {
                    // After the running phase, the full ring is drawn at half the rect width,
                    // followed by the partly revealed tick.
                    mPaint.setColor(mLoadSuccessColor);
                    mPaint.setShader(null);
                    canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRectF.width() / 2, mPaint);

                    // The corner effect rounds the tick's elbow with a 2 px radius. It is cleared
                    // afterwards so that later ring and arc strokes stay sharp.
                    mPaint.setPathEffect(new CornerPathEffect(2));
                    mPaint.setStrokeWidth(mStokeWidth);
                    canvas.drawPath(mDstPath, mPaint);
                    mPaint.setPathEffect(null);
                }
                break;

            case LOAD_FAILED:
                if (mLoadingIsRunning) {
                    canvas.drawPath(mDstPath, mPaint);
                } else {
                    mPaint.setColor(mLoadFailColor);
                    mPaint.setShader(null);
                    canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRectF.width() / 2, mPaint);

                    canvas.drawPath(mDstPath, mPaint);

                    // The dot sits 0.55 × radius below centre, below where the fail stroke ends at
                    // 0.25 × radius. With a radius of 40, the stroke ends 10 px below centre and
                    // the dot is 22 px below it, drawn at 1.2 times the stroke width.
                    if (mDrawDot) {
                        mPaint.setStrokeWidth(mStokeWidth * 1.20f);
                        canvas.drawPoint(mRectF.centerX(), mRectF.centerY() + mRectF.width() * 1.10f / 4, mPaint);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Only the stroked pixels are painted, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    public void setLoadListener(LoadListener loadListener) {
        mListener = loadListener;
    }

    /**
     * To set paint's width.
     */
    public void setPaintWidth(int width) {
        // mPadding only feeds the radius computed in onBoundsChange, so the ring keeps its old
        // size until the bounds change again.
        mStokeWidth = width;
        mPaint.setStrokeWidth(width);
        mPadding = mStokeWidth * 0.5f;
    }

    /**
     * To set paint's color.
     */
    public void setPaintColor(int illustrate, int color) {
        // Any selector other than LOAD_SUCCESS or LOAD_FAILED, including LOAD_RUNNING and
        // LOAD_IDLE, sets the loading color. That color is used when no shader is set and as the
        // start of the color blend toward the result.
        if (illustrate == LOAD_SUCCESS) {
            mLoadSuccessColor = color;
        } else if (illustrate == LOAD_FAILED) {
            mLoadFailColor = color;
        } else {
            mLoadingColor = color;
        }
    }

    /**
     * To set start degree of loading animator.
     */
    public void setAnimatorStart(float startDegree) {
        // Floating-point tolerance check. Only 90 or -90 is accepted, and any other value throws.
        // reset, updateLoadingState and the repeat callback can later overwrite the offset.
        if (Math.abs(startDegree - 90) < 0.000001 || Math.abs(90 + startDegree) < 0.000001) {
            mDegreeOffset = startDegree;
        } else {
            throw new IllegalArgumentException("startDegree must be 90 or -90 degree");
        }
    }

    /**
     * To set loading duration.
     */
    public void setLoadingDuration(long duration) {
        // Read only when the next running animator is created, so a running cycle keeps its old
        // duration.
        mLoadingDuration = duration;
    }

    /**
     * Fits a centred circle inside the smaller side, less the stroke padding. For 100×80 bounds
     * and a 9 px stroke, the radius is (80 − 9) / 2 = 35.5, truncated to 35, giving a rect from
     * (15,5) to (85,75).
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int w = bounds.width();
        int h = bounds.height();
        int ow = w / 2;
        int oh = h / 2;

        int radius = (int) ((Math.min(w, h) - 2.0f * mPadding) / 2);

        // A running animation is stopped because its arc depends on the old rect, then flagged to
        // restart at the end. stop's reset drops any pending result, so only the running state
        // resumes.
        if (isRunning()) {
            stop();
            mPendingStart = true;
        }

        mRectF = new RectF(ow - radius, oh - radius, ow + radius, oh + radius);
        // Replaces any shader given to setLoadingShader, so a custom shader must be set again
        // after each bounds change.
        mLoadingShader = new SweepGradient(ow, oh, mLoadingColorArr, null);

        // Create Success Path.
        mSuccessPath = new Path();
        // The tick starts on the circle, up and to the left of centre. Its elbow is slightly left
        // of and below centre. The last leg moves the same distance right and up, with legs scaled
        // by 0.72 × radius.
        float or_a = (float) (mRectF.centerX() - Math.cos(0.3490658503988659) * radius);
        float or_b = (float) (mRectF.centerY() - Math.sin(0.3490658503988659) * radius);
        float or_c = (mRectF.centerX() - 0.103f * radius);
        float or_d = mRectF.centerY() + 0.347f * radius;
        float or_e = (float) (or_c + Math.sin(0.7853981633974483) * (0.72f * radius));
        float or_f = (float) (or_d - Math.sin(0.7853981633974483) * (0.72f * radius));
        mSuccessPath.moveTo(or_a, or_b);
        mSuccessPath.lineTo(or_c, or_d);
        mSuccessPath.lineTo(or_e, or_f);

        // Create Fail Path.
        mFailPath = new Path();
        // The fail mark is a vertical line from the top of the circle down to a quarter radius
        // below centre. With a radius of 40, it runs from 40 px above centre to 10 px below, a
        // length of 50 px.
        float fail_a = mRectF.centerX();
        float fail_b = mRectF.centerY() - radius;

        float fail_c = mRectF.centerX();
        float fail_d = mRectF.centerY() + radius / 4.0f;
        mFailPath.moveTo(fail_a, fail_b);
        mFailPath.lineTo(fail_c, fail_d);

        // Re-start the animator if has pending
        mIsReady = true;
        if (mPendingStart) {
            resetAnimator(LOAD_RUNNING);
        }
    }

    public SweepGradient getLoadingShader() {
        return mLoadingShader;
    }

    /**
     * A shader set here lasts only until the next onBoundsChange builds a new one.
     */
    public void setLoadingShader(SweepGradient shader) {
        mLoadingShader = shader;
    }

    @Override
    public void start() {
        // The pending flag is set first. If bounds are not known yet, resetAnimator returns
        // without clearing it, and onBoundsChange starts the animation later.
        mPendingStart = true;
        resetAnimator(LOAD_RUNNING);
    }

    @Override
    public void stop() {
        // The flags are cleared even when no animator exists. Canceling fires the listener's
        // cancel and end callbacks before reset returns everything to idle and drops the animator
        // reference.
        mPendingStart = false;
        mPendingState = LOAD_IDLE;
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator.removeAllUpdateListeners();
            reset();
        }
    }

    @Override
    public boolean setVisible(boolean v, boolean restart) {
        boolean ret = super.setVisible(v, restart);
        // When the drawable's visibility changes to false, the animation process will be paused,
        // and will continue to execute the last animation state when it is visible.
        // note: restart is ignored here
        if (ret) {
            if (!v) {
                // When stopping, save the running state
                boolean isRunning = isRunning();
                // During the running phase the queued result is kept; otherwise the current result
                // state is kept. It is restored after stop because stop's reset clears it, and the
                // start or repeat callback of the restarted animator applies it again.
                int pendingState = mLoadingState == LOAD_RUNNING ? mPendingState : mLoadingState;
                stop();
                mPendingStart = isRunning;
                if (isRunning) {
                    mPendingState = pendingState;
                }
            } else {
                if (mPendingStart) {
                    resetAnimator(LOAD_RUNNING);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isRunning() {
        // Reports the animator's own running flag, not mLoadingIsRunning, so a mark animator in
        // progress also counts as running.
        return mLoadingAnimator != null && mLoadingAnimator.isRunning();
    }

    /**
     * Returns every flag, the anchor and the offset to their defaults. Paths, the rect and the
     * shader are kept for the next start.
     */
    private void reset() {
        mLoadingState = LOAD_IDLE;
        mPendingState = LOAD_IDLE;
        mPendingStart = false;
        mLoadingAnimator = null;
        mLoadingIsRunning = false;
        mDrawDot = false;
        mAnchorAngle = 200;
        mDegreeOffset = -90;
        mPaint.setColor(mLoadingColor);
        mPaint.setStrokeWidth(mStokeWidth);
    }

    /**
     * From running, a result only records the state and anchor angle; the ongoing animator keeps
     * going and calculateDstPath steers the arc onto the anchor. From idle, a result first starts
     * a running cycle from the top or bottom and queues the result. From a result state, any
     * different request stops and goes idle, and the same request is ignored.
     */
    public void updateLoadingState(int state) {
        switch (mLoadingState) {
            case LOAD_RUNNING:
                if (state == LOAD_SUCCESS) {
                    mAnchorAngle = 200;
                    mLoadingState = LOAD_SUCCESS;
                } else if (state == LOAD_FAILED) {
                    mAnchorAngle = -90;
                    mLoadingState = LOAD_FAILED;
                }
                break;
            case LOAD_IDLE:
                if (state == LOAD_RUNNING) {
                    resetAnimator(state);
                } else if (state == LOAD_SUCCESS) {
                    mDegreeOffset = 90;
                    resetAnimator(LOAD_RUNNING);
                    mPendingState = LOAD_SUCCESS;
                } else if (state == LOAD_FAILED) {
                    mDegreeOffset = -90;
                    resetAnimator(LOAD_RUNNING);
                    mPendingState = LOAD_FAILED;
                }
                break;
            default:
                if (mLoadingState != state) {
                    stop();
                }
        }
    }

    private void resetAnimator(int state) {
        // The early return leaves mPendingStart untouched, so a deferred start survives until
        // onBoundsChange.
        if (!mIsReady) {
            return;
        }

        mPendingStart = false;

        // A running request while the running phase is active is a no-op, so repeated start calls
        // do not restart the spin.
        if (mLoadingIsRunning && state == LOAD_RUNNING) {
            return;
        }

        // Update listeners are removed so the canceled animator can no longer rebuild mDstPath.
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator.removeAllUpdateListeners();
        }

        // The state is assigned before start so the start callback sees the new state. Mark
        // animators clear mLoadingIsRunning and point mPathMeasure at their mark path, which
        // calculateDstPath then cuts segments from.
        mLoadingState = state;
        if (state == LOAD_RUNNING) {
            mLoadingAnimator = createLoadingRunningAnimator();
            mLoadingAnimator.start();
            mLoadingIsRunning = true;
        } else if (state == LOAD_SUCCESS) {
            mLoadingIsRunning = false;
            mLoadingAnimator = createLoadingSuccessAnimator();
            mPathMeasure.setPath(mSuccessPath, false);
            mLoadingAnimator.start();
        } else if (state == LOAD_FAILED) {
            mLoadingIsRunning = false;
            mDrawDot = false;
            mLoadingAnimator = createLoadingFailAnimator();
            mPathMeasure.setPath(mFailPath, false);
            mLoadingAnimator.start();
        }
    }

    /**
     * The fraction goes from 0 to 1 linearly and repeats without end. Each repeat fires
     * onAnimationRepeat, which moves the offset to where the previous cycle's arc vanished.
     */
    private ValueAnimator createLoadingRunningAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mLoadingDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(mLoadingAnimatorListener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                calculateDstPath(animation.getAnimatedFraction());
                invalidateSelf();
            }
        });
        return animator;
    }

    /**
     * A single 200 ms pass that reveals the tick; no repeat callback follows.
     */
    private ValueAnimator createLoadingSuccessAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addListener(mLoadingAnimatorListener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                calculateDstPath(animation.getAnimatedFraction());
                invalidateSelf();
            }
        });
        return animator;
    }

    /**
     * A single 200 ms pass that reveals the fail stroke. Its end callback turns on the dot.
     */
    private ValueAnimator createLoadingFailAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addListener(mLoadingAnimatorListener);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                calculateDstPath(animation.getAnimatedFraction());
                invalidateSelf();
            }
        });
        return animator;
    }

    /**
     * The callbacks read the drawable's fields when they fire, not when the animator was created.
     * So the same listener behaves differently for the running and mark animators.
     */
    private Animator.AnimatorListener createAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onLoad(mLoadingState, LoadListener.ANIMATE_START, false);
                }
                // Applies a result that was queued before this animator started.
                if (mLoadingState == LOAD_RUNNING) {
                    if (mPendingState == LOAD_SUCCESS || mPendingState == LOAD_FAILED) {
                        mLoadingState = mPendingState;
                        mAnchorAngle = mPendingState == LOAD_SUCCESS ? 200 : -90;
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLoadingState == LOAD_FAILED) {
                    mDrawDot = true;
                    invalidateSelf();
                }

                if (mListener != null) {
                    // completed is true only when a mark animator ends. The running animator ends
                    // only by cancel, and it then reports LOAD_RUNNING.
                    if (mLoadingIsRunning) {
                        mListener.onLoad(LOAD_RUNNING, LoadListener.ANIMATE_END, false);
                    } else {
                        mListener.onLoad(mLoadingState, LoadListener.ANIMATE_END, mLoadingState != LOAD_RUNNING);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mListener != null) {
                    mListener.onLoad(mLoadingState, LoadListener.ANIMATE_CANCEL, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mLoadingState == LOAD_RUNNING) {
                    // The offset alternates between -90 and 90 because each cycle moves the start
                    // edge 1.5 turns. For example, -90 + 540 = 450, which is 90 on the circle, so
                    // the next cycle starts where the last arc vanished.
                    mDegreeOffset = Math.abs(mDegreeOffset - 90) < 10 ? -90 : 90;
                    if (mPendingState == LOAD_SUCCESS || mPendingState == LOAD_FAILED) {
                        mLoadingState = mPendingState;
                        mAnchorAngle = mPendingState == LOAD_SUCCESS ? 200 : -90;
                    }
                } else if (mLoadingState == LOAD_SUCCESS) {
                    // While closing toward success, a cycle from the top is followed by one from
                    // the bottom. Otherwise, if the start edge was pinned to the anchor, the last
                    // end edge becomes the new base; if not, the cycle goes back to the top.
                    if (Math.abs(mDegreeOffset + 90) < 10) {
                        mDegreeOffset = 90;
                    } else {
                        if (Math.abs(mStartDegree - mAnchorAngle) <= 0.5f) {
                            mDegreeOffset = mEndDegree;
                        } else {
                            mDegreeOffset = -90;
                        }
                    }
                } else if (mLoadingState == LOAD_FAILED) {
                    // Mirror of the success rule with top and bottom swapped, since the fail
                    // anchor is -90.
                    if (Math.abs(mDegreeOffset - 90) < 10) {
                        mDegreeOffset = -90;
                    } else {
                        if (Math.abs(mStartDegree - mAnchorAngle) <= 0.5f) {
                            mDegreeOffset = mEndDegree;
                        } else {
                            mDegreeOffset = 90;
                        }
                    }
                }

                if (mListener != null) {
                    mListener.onLoad(mLoadingState, LoadListener.ANIMATE_REPEAT, false);
                }
            }
        };
    }

    /**
     * The running state draws an arc between the two interpolated edges. Result states use one of
     * two paths: after the running phase, a growing segment of the mark path; during it, an arc
     * that is steered so its start lands on the anchor and its end grows until the ring closes.
     */
    private void calculateDstPath(float fraction) {
        // Calculate the path of loading state.
        float accFraction = ACC_INTERPOLATOR.getInterpolation(fraction);
        float decFraction = DEC_INTERPOLATOR.getInterpolation(fraction);

        // Since each button has one instance of its own, the object can be reused safely and a new object should not be created frequently at onDraw().
        mDstPath.reset();
        if (mLoadingState == LOAD_RUNNING) {
            mStartDegree = mDegreeOffset + 540f * accFraction;
            mEndDegree = mDegreeOffset + 540f * decFraction;
            mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);
        } else if (mLoadingState == LOAD_SUCCESS) {
            // If loading had run over and still calculating the path here, it means the state of running has been changed during animator started.
            if (!mLoadingIsRunning) {
                // Both ends of the segment advance, so the tick's tail is trimmed as its head is
                // drawn. At fraction 1, the segment runs from 35% to 100% of the path length.
                float totalLength = mPathMeasure.getLength();
                float segLength = decFraction * totalLength;
                float startSeg = fraction * totalLength * 0.35f;
                mPathMeasure.getSegment(startSeg, segLength, mDstPath, true);
            } else {
                //Detection of completed arcs, after completion, the state of running has been changed when animator is started and still calculating the path here.
                if (Math.abs(mEndDegree - mStartDegree - 360.0f) <= 10 || mEndDegree - mStartDegree >= 360.0f) {
                    mDstPath.addArc(mRectF, mStartDegree, 359.9f);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressLoadingDrawable.this.resetAnimator(LOAD_SUCCESS);
                        }
                    });
                } else {
                    // Once the start edge lies within 2 degrees of the anchor, it stays pinned
                    // there, because Java's % keeps 200 as 200. The end edge keeps moving, and the
                    // color blends toward the success color.
                    if (Math.abs(mStartDegree % 360.0f - mAnchorAngle) <= 2.0f) {
                        mStartDegree = mAnchorAngle;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mPaint.setColor((Integer) new ArgbEvaluator().evaluate(decFraction, mLoadingColor, mLoadSuccessColor));
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);
                    } else if (Math.abs(mDegreeOffset - 90) <= 10 && (mDegreeOffset + 540f * accFraction) % 360.0f - mAnchorAngle <= 10.0f && (mDegreeOffset + 540f * accFraction) % 360.0f - mAnchorAngle >= 0.0f) {
                        mStartDegree = mDegreeOffset + 540f * accFraction;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);

                        mDegreeOffset = mDegreeOffset + mAnchorAngle - mStartDegree;
                        mEndDegree = mEndDegree + mAnchorAngle - mStartDegree;
                        mStartDegree = mAnchorAngle;
                    } else {
                        mStartDegree = mDegreeOffset + 540f * accFraction;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);
                    }
                }
            }
        } else if (mLoadingState == LOAD_FAILED) {
            if (!mLoadingIsRunning) {
                float totalLength = mPathMeasure.getLength();
                float segLength = decFraction * totalLength;
                // The fail stroke reveals the last 70% of its length. For a 50 px stroke, the
                // final segment runs from 15 px to 50 px along it.
                float startSeg = fraction * totalLength * 0.3f;
                mPathMeasure.getSegment(startSeg, segLength, mDstPath, true);
            } else {
                //Detection of completed arcs.
                if (Math.abs(mEndDegree - mStartDegree - 360.0f) <= 10 || mEndDegree - mStartDegree >= 360.0f) {
                    mDstPath.addArc(mRectF, mStartDegree, 359.9f);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressLoadingDrawable.this.resetAnimator(LOAD_FAILED);
                        }
                    });
                } else {
                    // With an anchor of -90, Java's sign-keeping % matches only while the start
                    // edge is still near -90 at the beginning of a cycle from the top.
                    if (Math.abs(mStartDegree % 360.0f - mAnchorAngle) <= 2.0f) {
                        mStartDegree = mAnchorAngle;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mPaint.setColor((Integer) new ArgbEvaluator().evaluate(decFraction, mLoadingColor, mLoadFailColor));
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);
                    } else if (Math.abs(mDegreeOffset + 90) <= 10 && (mDegreeOffset + 540f * accFraction) % 360.0f - mAnchorAngle <= 10.0f && (mDegreeOffset + 540f * accFraction) % 360.0f - mAnchorAngle >= 0.0f) {
                        mStartDegree = mDegreeOffset + 540f * accFraction;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);

                        mDegreeOffset = mDegreeOffset + mAnchorAngle - mStartDegree;
                        mEndDegree = mEndDegree + mAnchorAngle - mStartDegree;
                        mStartDegree = mAnchorAngle;
                    } else {
                        mStartDegree = mDegreeOffset + 540f * accFraction;
                        mEndDegree = mDegreeOffset + 540f * decFraction;
                        mDstPath.addArc(mRectF, mStartDegree, mEndDegree - mStartDegree);
                    }
                }

            }
        }
    }

    /**
     * Uses system display metrics, so no Context is needed, and adds 0.5 before truncating to
     * round. At density 3, 4.5 dp gives 13.5 + 0.5 = 14 px.
     */
    private int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * The action codes tell which animator callback produced the notification, and state is the
     * drawable's state at that moment.
     */
    public interface LoadListener {
        int ANIMATE_START = 1;
        int ANIMATE_END = 2;
        int ANIMATE_CANCEL = 3;
        int ANIMATE_REPEAT = 4;

        void onLoad(int state, int action, boolean completed);
    }
}
