/*
 * Adapts one animation's frame updates into calls on a MultiVideoView. The constructor captures
 * eight ints and a start and end set of layout params. On every frame, onAnimationUpdate passes
 * them, unchanged and together with the animator, to a method of the owner.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

public final class VideoChangeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final MultiVideoView owner;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;

    public final int value5;
    public final int value6;
    public final int value7;
    public final int value8;
    /**
     * References are stored, not copied, so any change a caller makes to these params is visible
     * on later frames.
     */
    public final FrameLayout.LayoutParams startParams;
    public final FrameLayout.LayoutParams endParams;

    public VideoChangeAnimationListener(MultiVideoView owner, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, FrameLayout.LayoutParams startParams, FrameLayout.LayoutParams endParams) {
        this.owner = owner;
        this.value1 = value1;
        this.value2 = value2;

        this.value3 = value3;
        this.value4 = value4;

        this.value5 = value5;
        this.value6 = value6;

        this.value7 = value7;
        this.value8 = value8;
        this.startParams = startParams;
        this.endParams = endParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anima) {
        // Runs once per animation frame; the owner's method reads the current progress from the
        // animator passed to it.
        owner._lambda$switchVideoChangeAnimation$3$com_ixsatro_mobile_video_MultiVideoModule_MultiVideoView(value1, value2, value3, value4, value5, value6, value7, value8, startParams, endParams, anima);
    }
}
