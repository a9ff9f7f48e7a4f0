package com.ixsatro.mobile.video.matchvideomodule.variety.anin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The result bar of a two-sided vote: the left side grows from the left edge, the right side from
 * the right edge, each to its share of the votes times the progress (0 to 1).
 */
public class SSCommentVoteView extends View {

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int leftNum;
    private int rightNum;
    private float progress;
    private ValueAnimator animator;

    public SSCommentVoteView(Context context) {
        this(context, null);
    }

    public SSCommentVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setColor(Color.parseColor("#FF5A5A"));
        rightPaint.setColor(Color.parseColor("#3D8BFF"));
    }

    public void setNum(int leftNum, int rightNum) {
        // Negative counts become 0, so each share stays between 0 and 1.
        this.leftNum = Math.max(0, leftNum);
        this.rightNum = Math.max(0, rightNum);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped so neither side draws past the bar's far edge.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * Grows both sides from nothing to their share over the given milliseconds.
     */
    public void startAnimation(int duration) {
        // Cancelled first so two animators never drive the progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further progress updates once the view has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = leftNum + rightNum;
        float width = getWidth();
        float height = getHeight();
        // With no votes yet both sides get half.
        float leftShare = total == 0 ? 0.5f : (float) leftNum / total;
        // Half the height rounds each end fully.
        float radius = height / 2f;
        // With 30 left votes and 10 right on a 200 px bar at progress 1, leftShare is 0.75,
        // leftEnd 150 and rightStart 150, so the sides meet; at progress 0.5 they end at 75 and
        // start at 175.
        float leftEnd = width * leftShare * progress;
        float rightStart = width - width * (1f - leftShare) * progress;
        // At progress 0, or with a share of 0, that side draws nothing.
        if (leftEnd > 0) {
            rect.set(0, 0, leftEnd, height);
            canvas.drawRoundRect(rect, radius, radius, leftPaint);
        }
        if (rightStart < width) {
            rect.set(rightStart, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, rightPaint);
        }
    }
}
