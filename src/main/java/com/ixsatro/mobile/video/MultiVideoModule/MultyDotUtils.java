/*
 * Provides two small view animations. One swaps an ImageView through three red icons every 400 ms;
 * the other pulses a view's scale for one second. The icon cycle runs on a Timer's background
 * thread and posts each image change to the view's UI thread. endAnimateRedirect cancels the timer
 * and clears it, so a later animateRedirect can start a new cycle.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.ixsatro.mobile.video.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 功能: 小红点动画
 **/
public class MultyDotUtils {

    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Frames shown in this order, repeating.
     */
    private int[] resourceId = new int[]{R.mipmap.icon_redrect_1,R.mipmap.icon_redrect_2,R.mipmap.icon_redrect_3};
    private int currentIndex = 0;
    public void animateRedirect(final ImageView imgTarget){

        // A call made while a timer already exists is ignored, even if it names a different target
        // view.
        if (mTimer == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    imgTarget.post(() -> {
                        // The modulo keeps the growing counter inside the three frames; for
                        // example, a count of 4 selects the second icon.
                        switch (currentIndex % 3) {
                            case 0:
                                imgTarget.setImageResource(resourceId[0]);
                                break;
                            case 1:
                                imgTarget.setImageResource(resourceId[1]);
                                break;
                            case 2:
                                imgTarget.setImageResource(resourceId[2]);
                                break;
                        }
                    });
                    currentIndex++;
                }
            };
            mTimer = new Timer();
            // The first tick runs at once, then one every 400 ms.
            mTimer.schedule(mTimerTask, 0, 400);
        }
    }
    public void endAnimateRedirect(){
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            // Purge drops the cancelled task from the timer's queue before the timer is released.
            mTimer.purge();
            mTimer = null;
        }
    }
    public void animateRight(View viewTarget){
        // The same keyframes on both axes make the view shrink, grow and settle back to full size
        // evenly over the 1000 ms set below.
        ObjectAnimator oa = ObjectAnimator.ofFloat(viewTarget, "scaleY",
                new float[]{1f,0.9f,1f,1.1f,0.9f,1f,1.1f,1f});

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewTarget, "scaleX",
                new float[]{1f,0.9f,1f,1.1f,0.9f,1f,1.1f,1f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(oa2,oa);
        set.start();

    }
}
