package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;

/**
 * The live player's scrolling ad line: the text runs from the right edge out at the left a set
 * number of times, then the listener is told (with the ad) so that the line can be removed.
 */
public class MarqueeView extends View {

    public interface RollFinishLinstener {
        void onRollFinish(LiveVideoAdMessageEntity messageEntity);
    }

    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private int rollCount = 1;
    private int rolled;
    /**
     * NaN until the first draw, when the width is known; the text then starts just beyond the
     * right edge.
     */
    private float x = Float.NaN;
    private float speed;
    private LiveVideoAdMessageEntity data;
    private RollFinishLinstener rollFinishLinstener;
    private boolean finished;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            x -= speed;
            // A round ends once the whole text has left on the left. Example: density 3 gives 6px
            // per 16ms frame; a 300px text on a 1080px view needs 1380/6 = 230 frames, about 3.7s.
            if (x < -paint.measureText(content)) {
                rolled++;
                if (rolled >= rollCount) {
                    // The loop is not posted again, so the text stays where it was last drawn
                    // until the view is removed.
                    finished = true;
                    if (rollFinishLinstener != null) {
                        rollFinishLinstener.onRollFinish(data);
                    }
                    return;
                }
                // The next round starts again from the right edge.
                x = getWidth();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        speed = 2 * getResources().getDisplayMetrics().density;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    /** How many times the text crosses the view before it is finished. */
    public void setRollCont(int count) {
        // Values below 1 become 1, so the text crosses at least once.
        this.rollCount = Math.max(1, count);
    }

    public void setData(LiveVideoAdMessageEntity data) {
        this.data = data;
    }

    public void setRollFinishLinstener(RollFinishLinstener listener) {
        this.rollFinishLinstener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // removeCallbacks first keeps a reattach from running two loops. rolled is not reset, so a
        // view that had finished finishes again, and tells the listener again, at its next
        // crossing.
        finished = false;
        removeCallbacks(step);
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the step would keep posting itself after the view leaves the window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height fits one line of text plus padding; the width takes what the parent offers.
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Float.isNaN(x)) {
            x = getWidth();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(content, x, baseline, paint);
    }
}
