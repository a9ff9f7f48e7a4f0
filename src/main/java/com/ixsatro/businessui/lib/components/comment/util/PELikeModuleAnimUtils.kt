/*
 * Plays short like and dislike animations on a view and reports back through OnLikeAnimListener.
 * Each start method builds four ObjectAnimators and runs them together in a new AnimatorSet. The
 * callback is attached to the pivotY animator rather than to the set. The two methods differ only
 * in which way the view tilts, so a change to one usually belongs in the other as well.
 */
package com.ixsatro.businessui.lib.components.comment.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 *  点赞动画
 */
object PELikeModuleAnimUtils {

    /**
     * Tilts the view to -10 degrees and back to 0 while it fades from 0.8 to full opacity.
     */
    fun startLikeAnim(imageView: View?, onLikeAnimListener: OnLikeAnimListener?) {
        // 旋转动画
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                0f, -10f, 0f).setDuration(400)

        // Rotation and alpha run for 400 ms, while the two pivot animators run for 200 ms.
        val alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.8f, 1f).setDuration(400)
        // With a single value, ObjectAnimator reads the current pivot as the start point and
        // animates to 50 (pivotX) or 100 (pivotY).
        val translateRx = ObjectAnimator.ofFloat(imageView, "pivotX", 50f).setDuration(200)
        val translateLy = ObjectAnimator.ofFloat(imageView, "pivotY", 100f).setDuration(200)

        // The listener is on this 200 ms animator, so onAnimationEnd fires about halfway through,
        // while rotation and alpha still have about 200 ms left.
        translateLy.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                onLikeAnimListener?.onAnimationEnd()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        val set = AnimatorSet()
        // Each call builds a new set, so calling it again while an animation is running starts a
        // second set on the same properties.
        set.playTogether(rotationAnimator, alphaAnimator, translateRx, translateLy)
        set.start()
    }

    /**
     * Runs the same sequence as startLikeAnim but tilts to +10 degrees, and it fires the same
     * callback at the same 200 ms point.
     */
    fun startDissAnim(imageView: View?, onLikeAnimListener: OnLikeAnimListener?) {
        // 旋转动画
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation",
                0f, 10f, 0f).setDuration(400)

        val alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.8f, 1f).setDuration(400)
        val translateRx = ObjectAnimator.ofFloat(imageView, "pivotX", 50f).setDuration(200)
        val translateLy = ObjectAnimator.ofFloat(imageView, "pivotY", 100f).setDuration(200)

        translateLy.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                onLikeAnimListener?.onAnimationEnd()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })

        val set = AnimatorSet()
        set.playTogether(rotationAnimator, alphaAnimator, translateRx, translateLy)

        set.start()
    }

    /**
     * A single callback that runs when the pivotY animator of either start method ends.
     */
    interface OnLikeAnimListener {
        fun onAnimationEnd()
    }
}
