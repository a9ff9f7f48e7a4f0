package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that, once started, scrolls from right to left through its box a set number of
 * rounds at a set speed (pixels per frame), then stops at the start.
 */
public class MarqueeViewText extends AppCompatTextView {

    private static final long FRAME_MS = 16;
    private int speed = 2;
    private int circleTimes = 1;
    private int roundsDone;
    private int offset;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            offset += speed;
            // The content is scrolled left by offset; a round ends once the text has fully left on
            // the left. The first round starts with the text in place, later rounds from beyond
            // the right edge.
            if (offset > getTextWidth()) {
                roundsDone++;
                if (roundsDone >= circleTimes) {
                    // stopScroll scrolls back to 0, so the text ends at its start position.
                    stopScroll();
                    return;
                }
                // A negative scroll of the view's width places the text just past the right edge.
                // Example: speed 2, text 400px: the first round takes 201 frames, about 3.2s.
                offset = -getWidth();
            }
            scrollTo(offset, 0);
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeViewText(Context context) {
        this(context, null);
    }

    public MarqueeViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /** The text's width in pixels. */
    public int getTextWidth() {
        CharSequence text = getText();
        return text == null ? 0 : (int) getPaint().measureText(text.toString());
    }

    public void setSpeed(int speed) {
        // Speeds below 1 become 1, so the text always moves.
        this.speed = Math.max(1, speed);
    }

    public void setCircleTimes(int circleTimes) {
        this.circleTimes = Math.max(1, circleTimes);
    }

    public void startScrollShow() {
        // Cancels a running loop first, so calling this twice does not double the speed.
        stopScroll();
        running = true;
        roundsDone = 0;
        offset = 0;
        post(step);
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(step);
        offset = 0;
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
