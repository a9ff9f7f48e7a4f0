/*
 * Plays a pop effect on a view when its number changes: the view scales from 0 to 1.2 with an
 * overshoot, then 500 ms later scales from 1.3 back to 1.0. start() plays the grow half and posts
 * mSmallAnimTask on the view's queue, and that task plays the shrink half. Both AnimatorSets are
 * built on first use and cached, and isExecutedSmallAnim, shared by start() and the task, records
 * whether the shrink has begun since the last grow.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/*
 数字更新时先放大再缩小的动画
 */
public class NotificationNumAnim {
    /**
     * Also the delay before the shrink; each set runs for 0.8 of it, 400 ms, so the grow finishes
     * before the shrink is due.
     */
    private final int mAnimDuration = 500;

    private long lastUpdateTime = 0;
    private Animator mAnimBig;
    private Animator mAnimSmall;

    private boolean isExecutedSmallAnim = false;

    private View mView;

    private Runnable mSmallAnimTask = new Runnable() {
        @Override
        public void run() {
            if(mView != null && getScaleSmallAnimator(mView) != null) {
                cancelBigAnimator();
                cancelSmallAnimator();
                isExecutedSmallAnim = true;
                mAnimSmall.start();
            }
        }
    };

    public void start (View view) {
        mView = view;
        long currTime = SystemClock.elapsedRealtime();
        if(lastUpdateTime != 0 && lastUpdateTime - currTime < mAnimDuration && !isExecutedSmallAnim) {
            //缩小动画尚未执行时再次更新，不重复播放放大动画，只把缩小动画推迟500ms
            lastUpdateTime = currTime;
            // Removing first keeps at most one shrink queued, so rapid calls never start it twice.
            mView.removeCallbacks(mSmallAnimTask);
            view.postDelayed(mSmallAnimTask, mAnimDuration);
        } else {
            lastUpdateTime = currTime;    //注意：缩小动画开始执行后isExecutedSmallAnim为true

            //移除尚未执行的缩小动画任务
            mView.removeCallbacks(mSmallAnimTask);

            //取消前面的放大和缩小动画
            cancelBigAnimator();
            cancelSmallAnimator();

            // A null view already fails at removeCallbacks above, so this check passes for any
            // view that gets here.
            if(getScaleBigAnimator(view) != null) {
                isExecutedSmallAnim = false;
                mAnimBig.start();
            }

            view.postDelayed(mSmallAnimTask, mAnimDuration);
        }
    }

    public Animator getScaleBigAnimator(View view) {
        if(view == null) {
            return null;
        }
        if(mAnimBig == null) {
            // The target view is fixed when the set is first built; later calls with another view
            // return this same set, which still animates the first view.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.2f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.2f);
            mAnimBig = new AnimatorSet();
            ((AnimatorSet) mAnimBig).setDuration((long) (mAnimDuration * 0.8));
            ((AnimatorSet) mAnimBig).setInterpolator(new OvershootInterpolator());
            ((AnimatorSet) mAnimBig).playTogether(scaleX, scaleY);


        }
        return mAnimBig;
    }

    public void cancelBigAnimator () {
        if(mAnimBig != null) {
            mAnimBig.removeAllListeners();
            // Listeners are removed first so none of them react to end(), which jumps the set to
            // its final scale before cancel().
            mAnimBig.end();
            mAnimBig.cancel();
        }
    }

    public void cancelSmallAnimator () {
        if(mAnimSmall != null) {
            mAnimSmall.removeAllListeners();
            mAnimSmall.end();
            mAnimSmall.cancel();
        }
    }

    public Animator getScaleSmallAnimator(View view) {
        if(view == null) {
            return null;
        }
        if(mAnimSmall == null) {
            // Starting at 1.3, above the grow's end value of 1.2, makes the view jump slightly
            // larger before settling at normal size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f);
            mAnimSmall = new AnimatorSet();
            ((AnimatorSet) mAnimSmall).setDuration((long) (mAnimDuration * 0.8));
            ((AnimatorSet) mAnimSmall).setInterpolator(new OvershootInterpolator());
            ((AnimatorSet) mAnimSmall).playTogether(scaleX, scaleY);

        }
        return mAnimSmall;
    }
}
