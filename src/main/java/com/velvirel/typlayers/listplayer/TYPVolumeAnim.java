package com.velvirel.typlayers.listplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * "Now playing" mark: three bars in the given colour that rise and fall while the animation runs.
 */
public class TYPVolumeAnim extends View {

    private static final int BARS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public TYPVolumeAnim(Context context) {
        this(context, Color.WHITE);
    }

    public TYPVolumeAnim(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Height of bar i as a share of the view, between 0.2 and 0.9; bars are a third of a cycle apart.
     */
    float barHeight(int i) {
        // Example at phase 0: bar 0 is 0.55, bar 1 about 0.85, bar 2 about 0.25. The sine keeps
        // every bar between 0.2 and 0.9.
        return 0.55f + 0.35f * (float) Math.sin(2 * Math.PI * (phase + i / (float) BARS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Before layout the size is zero, so there is nothing to draw.
        if (w == 0 || h == 0) {
            return;
        }
        // The width is split into seven equal slots: gap, bar, gap, bar, gap, bar, gap. With w =
        // 70 the bars span 10–20, 30–40 and 50–60.
        float gap = w / (BARS * 2 + 1);
        for (int i = 0; i < BARS; i++) {
            float left = gap + i * 2 * gap;
            canvas.drawRect(left, h * (1 - barHeight(i)), left + gap, h, paint);
        }
    }

    public void startAnim() {
        setVisibility(VISIBLE);
        // The animator is built once and reused, so repeated starts never stack update listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            // Cancel leaves phase where it was and the view visible, so the bars freeze
            // mid-motion.
            animator.cancel();
        }
    }

    /**
     * Stops and draws the first frame again.
     */
    public void resetAnim() {
        stopAnim();
        phase = 0;
        invalidate();
    }
}
