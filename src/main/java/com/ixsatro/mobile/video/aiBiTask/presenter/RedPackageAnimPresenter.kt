/*
 * Drives property animations on a red packet's cover and light views, keeping one handle per
 * animation so each start method can cancel what it replaces before building a new one. The cover
 * bob is cancelled by the opening, shake and restart paths. The shake carries a listener that puts
 * rotation back to zero whenever it is cancelled. The light spin runs on its own, and release
 * cancels all four animations, three of which repeat forever.
 */
package com.ixsatro.mobile.video.aiBiTask.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * 类描述：红包动画 Presenter
 */
class RedPackageAnimPresenter {
    private var mCoverAnimSet: AnimatorSet? = null
    private var mOpeningAnimSet: AnimatorSet? = null
    private var mLightAnimator: ObjectAnimator? = null
    private var mShakeAnimator: ObjectAnimator? = null

    /**
     * 红包封面上下移动动画
     */
    fun startRedPackageCoverAnim(coverView: View?) {
        // Cancel the previous set first so repeated calls never leave two bobs fighting over
        // translationY.
        if (mCoverAnimSet != null) {
            mCoverAnimSet!!.cancel()
        }
        mCoverAnimSet = AnimatorSet()

        val upAnim = ObjectAnimator.ofFloat(coverView, "translationY", 0.0f, 25f, 0.0f)
        val downAnim = ObjectAnimator.ofFloat(coverView, "translationY", 0.0f, -25f, 0.0f)
        downAnim.repeatMode = ValueAnimator.REVERSE
        downAnim.repeatCount = ValueAnimator.INFINITE
        upAnim.repeatMode = ValueAnimator.REVERSE
        upAnim.repeatCount = ValueAnimator.INFINITE
        // A duration set on the AnimatorSet overrides each child's, so each 0→±25→0 swing takes
        // 1500 ms.
        mCoverAnimSet?.duration = 1500
        mCoverAnimSet?.playSequentially(upAnim, downAnim)
        mCoverAnimSet?.start()
    }

    /**
     * Cancels the cover bob, any earlier opening and the shake, whose listener then zeroes
     * rotation, before a one-shot pulse; the light spin keeps running.
     */
    fun startRedPackageOpeningAnim(coverView: View?) {
        if (mCoverAnimSet != null) {
            mCoverAnimSet!!.cancel()
        }

        if (mOpeningAnimSet != null) {
            mOpeningAnimSet!!.cancel()
        }

        if (mShakeAnimator != null) {
            mShakeAnimator!!.cancel()
        }

        // X and Y share keyframes: squeeze to 0.75, overshoot to 1.2, then settle through 0.9 back
        // to 1.0.
        val alphaAnimator =
            ObjectAnimator.ofFloat(coverView, "ScaleX", 1.0f, 0.75f, 1.2f, 1.0f, 0.9f, 1.0f)
        val yAnimator =
            ObjectAnimator.ofFloat(coverView, "ScaleY", 1.0f, 0.75f, 1.2f, 1.0f, 0.9f, 1.0f)

        mOpeningAnimSet = AnimatorSet()
        // An interpolator set on the set applies to both children, easing the whole 800 ms pulse.
        mOpeningAnimSet?.interpolator = AccelerateDecelerateInterpolator()
        mOpeningAnimSet?.playTogether(alphaAnimator, yAnimator)
        mOpeningAnimSet?.setDuration(800)
        mOpeningAnimSet?.start()

    }

    fun startRedPackageShakeAnim(coverView: View?) {
        if (mCoverAnimSet != null) {
            mCoverAnimSet!!.cancel()
        }

        if (mShakeAnimator != null) {
            mShakeAnimator!!.cancel()
        }

        // Keyframes swing right and left with amplitude falling 12, 9, 6, 3 degrees; 17 values
        // give 16 equal segments, about 62.5 ms each under the linear 1000 ms duration.
        mShakeAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0.0f, 12.0f, 0.0f,-12.0f, 0.0f, 9.0f, 0.0f,-9.0f,0.0f, 6.0f, 0.0f,-6.0f,0.0f, 3.0f, 0.0f,-3.0f,0.0f)
        mShakeAnimator?.duration = 1000
        mShakeAnimator?.interpolator = LinearInterpolator()
        // The 600 ms delay applies only before the first run, not between the infinite repeats.
        mShakeAnimator?.setStartDelay(600)
        mShakeAnimator?.repeatCount = ObjectAnimator.INFINITE
        mShakeAnimator?.start()

        mShakeAnimator?.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            // Resets the tilt so a shake cancelled mid-swing by opening, restart or release leaves
            // the cover upright.
            override fun onAnimationCancel(animation: Animator) {
                coverView?.rotation = 0f
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

    }

    /**
     * 光效旋转动画
     */
    fun startRedPackageLightAnim(lightView: View?) {
        if (mLightAnimator != null) {
            mLightAnimator!!.cancel()
        }
        // The view is made visible here and nothing in this class hides it again.
        lightView?.visibility = View.VISIBLE

        // Ending at 359 rather than 360 keeps the last frame from matching the 0 that starts the
        // next repeat, so no pose is shown twice per 2500 ms loop.
        mLightAnimator = ObjectAnimator.ofFloat(lightView, "rotation", 0.0f, 359f)
        mLightAnimator?.duration = 2500
        mLightAnimator?.repeatCount = ValueAnimator.INFINITE
        mLightAnimator?.interpolator = LinearInterpolator()
        mLightAnimator?.start()
    }

    /**
     * Cancelling the shake first fires its listener, which zeroes the rotation before the bob
     * resumes.
     */
    fun reStartRedPackageCoverAnim(coverView: View?){
        if (mShakeAnimator != null) {
            mShakeAnimator!!.cancel()
        }
        startRedPackageCoverAnim(coverView)
    }

    /**
     * Fields are not cleared, so a later start call still cancels the old, already stopped
     * instance before replacing it.
     */
    fun release() {
        if (mCoverAnimSet != null) {
            mCoverAnimSet!!.cancel()
        }

        if (mOpeningAnimSet != null) {
            mOpeningAnimSet!!.cancel()
        }
        if (mLightAnimator != null) {
            mLightAnimator!!.cancel()
        }
        if (mShakeAnimator != null) {
            mShakeAnimator!!.cancel()
        }
    }
}
