/*
 * Runs the entrance animations for the two arrival banners and tracks whether each one is in
 * progress. Each call builds a fresh AnimatorSet that sets the running flag on start and clears it
 * on end or cancel. Only a normal end notifies the callback, which lets the owner show its next
 * queued message.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRNewComingMSGAnimatorCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.util.AnimatorUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ILRMsgAnimatorDelegate {

    /**
     * The owner reads these flags before starting a banner, so a second message waits in its queue
     * instead of overlapping the one on screen.
     */
    private boolean isTopMsgRunning;
    private boolean isBottomMsgRunning;

    private IILRNewComingMSGAnimatorCallback callback;

    public ILRMsgAnimatorDelegate(IILRNewComingMSGAnimatorCallback callback) {
        this.callback = callback;
    }

    public boolean isTopMsgRunning() {
        return isTopMsgRunning;
    }

    public boolean isBottomMsgRunning() {
        return isBottomMsgRunning;
    }

    public void startTopMsgAnim(View tarView) {
        if (tarView == null) {
            return;
        }
        AnimatorSet topMsgAnim = new AnimatorSet();
        // The three X moves play together in one set. By their values, the view comes in from one
        // screen width to the right, moves from 10dp to 0, then leaves to minus one screen width.
        ObjectAnimator translationX1 = AnimatorUtil.translationX(tarView, ScreenUtils.getScreenWidth(tarView.getContext()), ScreenUtils.dip2px(tarView.getContext(),10), 200, 0);
        ObjectAnimator translationX2 = AnimatorUtil.translationX(tarView, ScreenUtils.dip2px(tarView.getContext(),10), 0, 1000, 900);
        ObjectAnimator translationX3 = AnimatorUtil.translationX(tarView, 0, -ScreenUtils.getScreenWidth(tarView.getContext()), 200, 1900);
        topMsgAnim.play(translationX1).with(translationX2).with(translationX3);
        topMsgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tarView.setVisibility(View.VISIBLE);
                isTopMsgRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The top banner hides itself on end. The bottom one below does not, which leaves
                // its owner to hide it.
                tarView.setVisibility(View.GONE);
                isTopMsgRunning = false;
                if (callback != null) {
                    callback.onTopMsgAnimFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancel clears the flag but skips the callback, so nothing more is pulled from
                // the owner's queue here.
                isTopMsgRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                isTopMsgRunning = true;
            }
        });
        topMsgAnim.start();
    }

    public void showBottomMsgAnim(View tarView) {
        if (tarView == null) {
            return;
        }
        AnimatorSet msgAnim = new AnimatorSet();
        // The bottom view slides from 23dp below into place while alpha1 fades it from half to
        // full opacity. alpha2 animates from 1 to 1, so it changes nothing on screen while it is
        // part of the set.
        ObjectAnimator translationY = AnimatorUtil.translationY(tarView, ScreenUtils.dip2px(tarView.getContext(),23), 0f, 400, 0);
        ObjectAnimator alpha1 = AnimatorUtil.alpha(tarView, 0.5f, 1f, 200, 0);
        ObjectAnimator alpha2 = AnimatorUtil.alpha(tarView,1f,1f,300,1700);
        msgAnim.play(translationY).with(alpha1).with(alpha2);
        msgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tarView.setVisibility(View.VISIBLE);
                isBottomMsgRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike the top banner, the view keeps its visibility here. Only the flag and the
                // callback change.
                isBottomMsgRunning = false;
                if (callback != null) {
                    callback.onBottomMsgAnimFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isBottomMsgRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isBottomMsgRunning = true;
            }
        });
        msgAnim.start();
    }
}
