package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks its children as pages and flips between them around the vertical axis: the shown page
 * turns away to 90 degrees, then the next one turns in from -90. Only the current page is visible.
 */
public class Rota3DSwithView extends FrameLayout {

    private static final long HALF_FLIP_MS = 250;
    private int currentIndex;
    /**
     * True from the start of the turn-out until the turn-in ends. Calls made in between are
     * dropped, not queued.
     */
    private boolean flipping;

    public Rota3DSwithView(Context context) {
        super(context);
    }

    public Rota3DSwithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // currentIndex is 0 after inflation, so only the first child starts visible.
            getChildAt(i).setVisibility(i == currentIndex ? VISIBLE : GONE);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Flips to the next page, from the last back to the first. */
    public void nextPage() {
        if (getChildCount() > 1) {
            // Wraps round: with 3 pages, index 2 goes to 0. With one page or none, nothing flips.
            flipTo((currentIndex + 1) % getChildCount());
        }
    }

    /** Flips back to the first page. */
    public void returnPage() {
        if (currentIndex != 0) {
            flipTo(0);
        }
    }

    private void flipTo(final int index) {
        if (flipping) {
            return;
        }
        flipping = true;
        final View out = getChildAt(currentIndex);
        final View in = getChildAt(index);
        // This moves at once, so getCurrentIndex reports the target page while the flip still
        // runs.
        currentIndex = index;
        ObjectAnimator turnOut = ObjectAnimator.ofFloat(out, "rotationY", 0f, 90f).setDuration(HALF_FLIP_MS);
        turnOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(GONE);
                // Reset so the hidden page lies flat if it is ever shown other than by a flip.
                out.setRotationY(0f);
                // The incoming page appears only after the outgoing one is gone, so the two are
                // never visible together.
                in.setVisibility(VISIBLE);
                ObjectAnimator turnIn = ObjectAnimator.ofFloat(in, "rotationY", -90f, 0f).setDuration(HALF_FLIP_MS);
                turnIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Android also calls onAnimationEnd after a cancel, so a cancelled turn-in
                        // still clears the flag.
                        flipping = false;
                    }
                });
                turnIn.start();
            }
        });
        turnOut.start();
    }
}
