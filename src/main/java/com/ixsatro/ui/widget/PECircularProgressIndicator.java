/*
 * Draws a circular progress dial: a thick outer ring, a thinner inner ring and a filled disc, with
 * a pie wedge over the disc that grows clockwise from twelve o'clock in proportion to mProgress
 * (0–100). Both setProgress overloads and startProgressAnimation share one ValueAnimator field.
 * Each of them cancels whatever is running, builds a new linear animator, and on every update
 * writes mProgress and requests a redraw on the next animation frame. Colors are loaded from
 * library resources in init, and onDraw builds its paints from them on every frame.
 */
package com.ixsatro.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixsatro.ui.lib.R;

public class PECircularProgressIndicator extends View {
    /**
     * Size in dp; dp2px turns it into the fallback mSize used when a measure spec is unbounded.
     */
    private static final int DEFAULT_SIZE = 80;

    private static final int DEFAULT_STROKE_WIDTH = 8;
    private static final int DEFAULT_PROGRESS = 0;

    /**
     * Not final, because init replaces both values with library color resources, and onDraw paints
     * with these two fields.
     */
    private int DEFAULT_COLOR = 0xFF00FF00; // 默认颜色(绿色)
    private int DEFAULT_BACKGROUND_COLOR = 0xFFCCCCCC; // 默认背景颜色(灰色)

    // 画笔对象
    private Paint mProgressPaint;
    private Paint mBackgroundPaint;
    /**
     * Reused by onDraw as the wedge's bounding box, so no rectangle is allocated per frame.
     */
    private RectF mRectF;

    // 属性值
    private int mSize; // 控件大小
    private int mStrokeWidth; // 环形线条宽度
    /**
     * Shared by the animators, which write it on each update, and by onDraw, which reads it;
     * onDraw draws nothing for 0 or less and a full disc for 100 or more.
     */
    private int mProgress; // 当前进度 0-100
    private int mColor; // 进度颜色
    private int mBackgroundColor; // 背景颜色

    // 动画
    private ValueAnimator mProgressAnimator;

    /**
     * Both shorter constructors delegate here, so init runs once per instance.
     */
    public PECircularProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public PECircularProgressIndicator(Context context) {
        this(context, null);
    }

    public PECircularProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {

        // Must run before the TypedArray is read, because these resource colors become the
        // fallbacks for the color attributes below.
        DEFAULT_COLOR = getResources().getColor(R.color.pec000201);
        DEFAULT_BACKGROUND_COLOR = getResources().getColor(R.color.pec340900);

        // 读取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PECircularProgressIndicator);

        // mSize sizes the view only where a measure spec is unbounded; mStrokeWidth is read here,
        // but onDraw uses fixed pixel widths and insets instead, so it has no visible effect.
        mSize = ta.getDimensionPixelSize(R.styleable.PECircularProgressIndicator_cpi_size, dp2px(DEFAULT_SIZE));
        mColor = ta.getColor(R.styleable.PECircularProgressIndicator_cpi_color, DEFAULT_COLOR);
        mBackgroundColor = ta.getColor(R.styleable.PECircularProgressIndicator_cpi_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.PECircularProgressIndicator_cpi_strokeWidth, dp2px(DEFAULT_STROKE_WIDTH));
        // The XML progress value is not clamped here, unlike the setProgress paths.
        mProgress = ta.getInt(R.styleable.PECircularProgressIndicator_cpi_progress, DEFAULT_PROGRESS);

        // Returns the TypedArray to the system pool, so it must not be read after this line.
        ta.recycle();

        mRectF = new RectF();
    }

    private void initPaints() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 强制使用正方形
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mSize : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mSize : MeasureSpec.getSize(heightMeasureSpec);
        // Width and height are taken from the specs, except that an unbounded spec falls back to
        // mSize; the smaller side becomes both dimensions.
        int size = Math.min(width, height);
        // For example, width EXACTLY 300 and height AT_MOST 200 give 200×200, while two
        // UNSPECIFIED specs give mSize×mSize; this replaces whatever super.onMeasure set.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算中心点
        int cx = getWidth() / 2;
        // Integer division, so an odd size such as 101 puts the centre at 50.
        int cy = getHeight() / 2;

        // 计算外圆半径
        int radius = Math.min(cx, cy) - 4;
        // 再向内缩小4像素
        int smallRadius = radius - 4;
        // For a 100 px view: cx is 50 and radius is 46, so the 8 px outer stroke spans 42–50;
        // smallRadius is 42, so its 4 px stroke spans 40–44; and the disc fills out to 40.
        int verySmallRadius = smallRadius - 2; // 第三个更小的圆

        // New paints are built on every draw, so color changes take effect on the next frame
        // without any separate setup.
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(DEFAULT_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths here are raw pixels, not dp, so the rings look thinner on denser screens.
        borderPaint.setStrokeWidth(8);

        Paint smallBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallBorderPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        smallBorderPaint.setStyle(Paint.Style.STROKE);
        smallBorderPaint.setStrokeWidth(4);

        Paint verySmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verySmallPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        verySmallPaint.setStyle(Paint.Style.FILL);

        Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(DEFAULT_COLOR);
        progressPaint.setStyle(Paint.Style.FILL);

        // Order matters, because each later circle paints over the one before it; the inner ring
        // covers the inner edge of the outer ring.
        canvas.drawCircle(cx, cy, radius, borderPaint);
        canvas.drawCircle(cx, cy, smallRadius, smallBorderPaint);
        // This disc is the track that the progress wedge covers.
        canvas.drawCircle(cx, cy, verySmallRadius, verySmallPaint);


        // 画进度（使用第三个圆的大小）
        if (mProgress > 0) {
            // For example, 25 gives 90°, measured clockwise from -90°, which is the top of the
            // circle.
            float sweepAngle = (mProgress / 100f) * 360f;
            if (mProgress < 100) {
                mRectF.set(cx - verySmallRadius, cy - verySmallRadius,
                        cx + verySmallRadius, cy + verySmallRadius);
                // useCenter=true together with a FILL paint draws a solid pie slice rather than a
                // stroked arc.
                canvas.drawArc(mRectF, -90, sweepAngle, true, progressPaint);
            } else {
                // 完整绘制
                canvas.drawCircle(cx, cy, verySmallRadius, progressPaint);
            }
        }
    }


    /**
     * 设置进度（从当前进度到progress）
     */
    public void setProgress(int progress) {
        // 确保进度在有效范围内（0-100）
        final int validProgress = Math.max(0, Math.min(100, progress));

        // 取消之前的动画（如果存在）
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            // Cancelling fires the old animator's end listener, which nulls the field; this
            // happens before the field is reassigned below, so the new animator is not lost.
            mProgressAnimator.cancel();
        }

        // 创建新的动画
        mProgressAnimator = ValueAnimator.ofInt(mProgress, validProgress);
        // The start value is the current mProgress, which may be a mid-way value from a cancelled
        // run. Whether it moves 40→80 or 79→80, it always takes 500 ms.
        mProgressAnimator.setDuration(500); // 动画时长500ms
        mProgressAnimator.setInterpolator(new LinearInterpolator()); // 匀速插值器
        mProgressAnimator.addUpdateListener(animation -> {
            // ofInt yields boxed Integer values, so this cast unboxes each frame's value.
            mProgress = (int) animation.getAnimatedValue();
            // 刷新视图
            postInvalidateOnAnimation();
        });
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaving the field null lets the next call or stopAnimation skip cancelling.
                mProgressAnimator = null; // 动画结束后清除引用
            }
        });
        // ValueAnimator.start must be called on a thread with a Looper, normally the UI thread.
        mProgressAnimator.start();
    }

    /**
     * 设置进度（从fromProgress到toProgress）
     * @param fromProgress 起始进度(0-100)
     * @param toProgress 目标进度(0-100)
     */
    public void setProgress(int fromProgress , int toProgress) {
        // The check runs before clamping, so (150, 200) passes and clamps to a 100→100 animation
        // that does not move.
        if (fromProgress >= toProgress) {
            throw new IllegalArgumentException("start must be less than end");
        }

        // 确保进度在有效范围内（0-100）
        final int validStart = Math.max(0, Math.min(100, fromProgress));
        final int validEnd = Math.max(0, Math.min(100, toProgress));

        // 取消之前的动画（如果存在）
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mProgressAnimator.cancel();
        }

        // 设置初始进度
        mProgress = validStart;
        // The dial jumps to the start value right away, before the 1-second animation begins.
        postInvalidateOnAnimation();

        // 创建新的动画
        mProgressAnimator = ValueAnimator.ofInt(validStart, validEnd);
        mProgressAnimator.setDuration(1000); // 动画时长1秒
        mProgressAnimator.setInterpolator(new LinearInterpolator()); // 匀速插值器

        mProgressAnimator.addUpdateListener(animation -> {
            mProgress = (int) animation.getAnimatedValue();
            postInvalidateOnAnimation();
        });

        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressAnimator = null;
            }
        });

        mProgressAnimator.start();
    }

    public void startProgressAnimation(int durationSeconds) {
        // 确保时长有效
        if (durationSeconds <= 0) {
            // Zero or negative durations become one second, so the animator never gets a zero or
            // negative length.
            durationSeconds = 1; // 默认至少1秒
        }

        // 转换为毫秒
        long durationMillis = durationSeconds * 1000L;

        // 取消之前的动画
        stopAnimation();

        // 创建新动画
        mProgressAnimator = ValueAnimator.ofInt(0, 100);
        // durationMillis was multiplied by a long literal, so large second counts cannot overflow
        // int.
        mProgressAnimator.setDuration(durationMillis);
        mProgressAnimator.setInterpolator(new LinearInterpolator());

        mProgressAnimator.addUpdateListener(animation -> {
            // This animation always starts at 0, whatever mProgress was before.
            mProgress = (int) animation.getAnimatedValue();
            postInvalidateOnAnimation();
        });

        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressAnimator = null;
            }
        });

        mProgressAnimator.start();
    }

    public void stopAnimation() {
        if (mProgressAnimator != null) {
            // Unlike cancelling in setProgress, this leaves mProgress at its last animated value
            // rather than jumping to an end value.
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }

    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        // During an animation this returns the current intermediate value, not the target.
        return mProgress;
    }

    /**
     * dp转px
     */
    private int dp2px(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 8 dp at density 1.33 is 10.64, plus 0.5 is
        // 11.14, which gives 11.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // View分离时取消动画
        if (mProgressAnimator != null) {
            // Stops update callbacks from invalidating a view that is no longer attached;
            // mProgress keeps its value.
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }

}
