/*
 * Draws a ring chart of three values (win, draw, lose) as pie sectors laid clockwise from twelve
 * o'clock, each on a smaller square than the one before, with a filled disc painted over the
 * middle. Values and colours come from XML attributes at construction. setProgress replaces the
 * values and redraws at full extent; setProgressByAnim replaces them and grows the sectors from
 * zero with a ValueAnimator. onMeasure must run before drawing, because it sets the radius and the
 * three rectangles that onDraw and drawCircleRing read; animPercent scales every sweep.
 */
package com.braravex.deepcube.live.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形进度指示器
 *
 */
public class CircleRingProgress extends View {
    private final int DEFAULT_WIN_PROGRESS = 0;//赢进度
    private final int DEFAULT_DRAW_PROGRESS = 0;//平进度
    private final int DEFAULT_LOSE_PROGRESS = 0;//输进度
    private final int DEFAULT_WIN_COLOR = 0xffff0000;//赢进度色值
    private final int DEFAULT_DRAW_COLOR = 0xff00ff00;//平进度色值
    private final int DEFAULT_LOSE_COLOR = 0xff0000ff;//输进度色值

    private final int DEFAULT_CENTER_COLOR = 0xffffffff;
    /**
     * Sum of the three progress values, recomputed on every progress change and used as the
     * denominator for each sector's share.
     */
    private int mMax = 0;
    /**
     * Width inside the horizontal padding, set in onMeasure; it is also used as the height of the
     * drawing square.
     */
    private int mRealWidth;//控件实际宽度

    private int mWinColor;//最外圈圆环进度条颜色值
    private int mDrawColor;//第二圈圆环进度条颜色值
    private int mLoseColor;//第三圈圆环进度条颜色值

    private int mWinProgress;//最外圈圆环进度条进度值
    private int mDrawProgress;//第二圈圆环进度条进度值
    private int mLoseProgress;//第三圈圆环进度条进度值

    private Paint mRingPaint;
    private Paint mCenterPaint;

    private int mCenterColor;//圆形中心的颜色
    private float mCenterRadius;//圆形中心的半径
    /**
     * The index in this list selects the ring: 0 is win, 1 is draw, any later index is lose. It is
     * filled only in initByAttributes, from the attribute colours.
     */
    List<Integer> mColors = new ArrayList<>();
    private RectF mWinRectf;
    private RectF mDrawRectf;
    private RectF mLoseRectf;
    /**
     * Half of mRealWidth; the draw and lose rectangles are inset from the win rectangle by one
     * ninth and two ninths of it.
     */
    private float mRidius;


    public CircleRingProgress(Context context) {
        this(context, null);
    }

    public CircleRingProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initByAttributes must run before initPaint, because initPaint copies mCenterColor into
        // the centre paint.
        initByAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleRingProgress, defStyleAttr, 0));
        initPaint();
    }

    protected void initByAttributes(TypedArray attributes) {
        mWinProgress = attributes.getInteger(R.styleable.CircleRingProgress_ring_progress_win, DEFAULT_WIN_PROGRESS);
        mDrawProgress = attributes.getInteger(R.styleable.CircleRingProgress_ring_progress_draw, DEFAULT_DRAW_PROGRESS);
        mLoseProgress = attributes.getInteger(R.styleable.CircleRingProgress_ring_progress_lose, DEFAULT_LOSE_PROGRESS);
        mWinColor = attributes.getColor(R.styleable.CircleRingProgress_ring_win_color, DEFAULT_WIN_COLOR);
        mDrawColor = attributes.getColor(R.styleable.CircleRingProgress_ring_draw_color, DEFAULT_DRAW_COLOR);
        mLoseColor = attributes.getColor(R.styleable.CircleRingProgress_ring_lose_color, DEFAULT_LOSE_COLOR);
        mCenterColor = attributes.getColor(R.styleable.CircleRingProgress_ring_center_color, DEFAULT_CENTER_COLOR);
        /**
         * 这三个色值的添加顺序代表着3个圆环的绘制先后顺序
         */
        mColors.add(mWinColor);
        mColors.add(mDrawColor);
        mColors.add(mLoseColor);

        // setProgress runs next and sets animPercent to 1, so a view inflated from XML shows
        // full-size sectors without animating.
        setMax(mWinProgress + mDrawProgress + mLoseProgress);
        //设置圆环的进度
        setProgress(mWinProgress, mDrawProgress, mLoseProgress);
        // The TypedArray goes back to the framework here, so it must not be read after this call.
        attributes.recycle();
    }

    private void initPaint() {
        //初始化用于绘制小圆环的Paint
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setDither(true);


        //初始化用于绘制中心圆点的Paint
        mCenterPaint = new Paint();
        mCenterPaint.setColor(mCenterColor);
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setDither(true);

        mWinRectf = new RectF();
        mDrawRectf = new RectF();
        mLoseRectf = new RectF();
    }

    private void setMax(int max) {
        this.mMax = max;
    }

    /**
     * 设置进度，如果要实现圆环动画，那么请调用{@link #setProgressByAnim(int, int, int)}
     *
     * @param winProgress  赢的进度
     * @param drawProgress 平的进度
     * @param loseProgress 输的进度
     */
    public void setProgress(int winProgress, int drawProgress, int loseProgress) {
        this.mWinProgress = winProgress;
        this.mDrawProgress = drawProgress;
        this.mLoseProgress = loseProgress;
        // The next onDraw draws each sector at its full share. An animation still running from
        // startAnim overwrites this value on its next frame.
        animPercent = 1.0f;
        setMax(mWinProgress + mDrawProgress + mLoseProgress);
        invalidate();
    }

    public void setProgressByAnim(int winProgress, int drawProgress, int loseProgress) {
        this.mWinProgress = winProgress;
        this.mDrawProgress = drawProgress;
        this.mLoseProgress = loseProgress;
        // Unlike setProgress, this leaves animPercent to startAnim, which resets it to 0 before
        // animating.
        setMax(mWinProgress + mDrawProgress + mLoseProgress);
        startAnim();
    }


    /**
     * Returning float makes progress / getMax() in drawCircleRing a floating-point division; with
     * ints, 1 / 4 would give 0.
     */
    private float getWinProcress() {
        return mWinProgress;
    }

    private float getDrawProcress() {
        return mDrawProgress;
    }

    private float getLoseProcress() {
        return mLoseProgress;
    }

    private float getMax() {
        return mMax;
    }

    private float animPercent = 0;
    private ValueAnimator mValueAnimator;

    /**
     * 圆环动画
     */
    public void startAnim() {
        // Starting from 0 keeps a frame drawn before the first animator update from showing the
        // full sectors.
        animPercent = 0f;
        mValueAnimator = ValueAnimator.ofFloat(0, 1f);
        // On each frame the animated fraction (0 to 1 over 600 ms, eased in and out) is stored and
        // the view is invalidated, so onDraw multiplies every sweep by a growing factor.
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                animPercent = value;
                invalidate();
            }
        });
        mValueAnimator.setDuration(600);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This takes the larger of the two spec sizes so the view is always square, unless only one
        // side is exact, in which case that side decides. An unbounded side reporting 0 leaves the
        // other side in charge.
        int realSize = Math.max(width, height);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            realSize = width;
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            realSize = height;
        }
        setMeasuredDimension(realSize, realSize);

        //获取边框内的实际控件大小
        mRealWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The int division result is stored in a float. For example, width 270 with no padding
        // gives radius 135 and centre radius 45.
        mRidius = mRealWidth / 2;
        mCenterRadius = mRidius / 3;
        // Left and top come out as 0, for odd widths too, since mRidius is the same truncated
        // half. The outer rectangle therefore spans the whole content square: width 270 gives
        // 0,0,270,270.
        mWinRectf.set(mRealWidth / 2 - mRidius, mRealWidth / 2 - mRidius, mRealWidth, mRealWidth);
        // Inset by mRidius/9, which is 15 px for radius 135 (15,15,255,255); the lose rectangle on
        // the next line is inset twice as far (30,30,240,240).
        mDrawRectf.set(mWinRectf.left + mRidius / 9f, mWinRectf.top + mRidius / 9f, mWinRectf.right - mRidius / 9f, mWinRectf.bottom - mRidius / 9f);
        mLoseRectf.set(mWinRectf.left + mRidius * 2 / 9f, mWinRectf.top + mRidius * 2 / 9f, mWinRectf.right - mRidius * 2 / 9f, mWinRectf.bottom - mRidius * 2 / 9f);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translating by the padding places the rectangles, which are computed from 0, inside the
        // padding; restore undoes the shift. The centre disc drawn next, with a radius of a third
        // of mRidius, covers the middle of the sectors so they read as rings.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        /**
         * 绘制3个圆环
         */
        drawCircleRing(canvas);

        /**
         * 绘制圆环中心的小圆
         */
        canvas.drawCircle(mRealWidth / 2, mRealWidth / 2, mCenterRadius, mCenterPaint);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {

    }

    private void drawCircleRing(Canvas canvas) {
        // -90 degrees is twelve o'clock. Each sector starts where the previous one ended, so the
        // three shares tile the circle clockwise.
        float startAngle = -90;
        for (int i = 0; i < mColors.size(); i++) {
            float progress;
            RectF rectF;
            if (i == 0) {
                progress = getWinProcress();
                rectF = mWinRectf;
            } else if (i == 1) {
                progress = getDrawProcress();
                rectF = mDrawRectf;
            } else {
                progress = getLoseProcress();
                rectF = mLoseRectf;
            }
            float sweepAngle;
            // Example: win 3, draw 1, lose 0 gives max 4, so the sweeps are 270, 90 and 0 at
            // animPercent 1, and 135, 45 and 0 halfway through. When max is 0, the integer 360 / 3
            // = 120 gives each ring an equal third.
            if (getMax() == 0) {
                // 总进度为0时，各圆环均分整圆
                sweepAngle = 360 / mColors.size() * animPercent;
            } else {
                sweepAngle = progress / getMax() * 360 * animPercent;
            }
            mRingPaint.setColor(mColors.get(i));
            // useCenter true draws filled wedges back to the centre; because each ring uses a
            // smaller rectangle, the shares differ in radius as well as angle.
            canvas.drawArc(rectF, startAngle, sweepAngle, true, mRingPaint);
            startAngle += sweepAngle;
        }
    }

    /**
     * dp 2 px
     */
    public static float dp2px(Resources resources, final float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 makes a later cast to int round to the nearest pixel: 3 dp at density 1.33
        // gives 3.99 + 0.5 = 4.49, which truncates to 4 rather than 3.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, final float sp) {
        // scaledDensity includes the user's font-size setting, so sp sizes follow it; there is no
        // rounding offset here, unlike dp2px.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listener from invalidating a view that has left the window.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
    }
}
