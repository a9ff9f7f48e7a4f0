package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time played since the match started as minutes:seconds and ticks every second until
 * cancleAnim; before the start it shows 00:00.
 */
public class LiveMatchTimeView extends AppCompatTextView {

    private long startMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A start in the future clamps to 0 and shows 00:00. Minutes do not wrap at 60: 95 min
            // 7 s shows 95:07.
            long played = Math.max(0, System.currentTimeMillis() - startMillis) / 1000;
            setText(String.format(Locale.US, "%02d:%02d", played / 60, played % 60));
            // Reposts itself until removed. Each tick reads the clock again, so late ticks do not
            // add up.
            postDelayed(this, 1000);
        }
    };

    public LiveMatchTimeView(Context context) {
        super(context);
    }

    public LiveMatchTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts ticking from the match's start time in epoch milliseconds. */
    public void setInfoData(long startMillis) {
        this.startMillis = startMillis;
        // Removing the old tick first keeps a single chain when setInfoData is called again.
        removeCallbacks(tick);
        tick.run();
    }

    public void cancleAnim() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-attaching does not restart the ticks; setInfoData has to be called again.
        removeCallbacks(tick);
    }
}
