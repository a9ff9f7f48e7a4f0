/*
 * Full-screen first-load placeholder: a background image and a thin progress track across which a
 * short highlight bar sweeps left to right, endlessly and with a fade. init builds the view tree
 * once per constructor. startLoadingAnim resets the bar and runs a repeating ValueAnimator, whose
 * value on each frame becomes both the bar's left margin and its alpha. stopLoadingAnim hides the
 * view and cancels the animator. Because clearAnim runs before every start, only one animator
 * drives the bar at a time.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYPFirstLoadingView extends FrameLayout {
    // 高速动画的view
    private ImageView animImg = null;
    private ValueAnimator anim = null;

    /**
     * Positions in screen-scaled units. The bar sweeps from sx to tx, which matches the 288 track
     * width. It fades in over its first alphaW and starts fading out at alphaZX.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public TYPFirstLoadingView(Context context) {
        super(context);
        this.init(context);
    }

    public TYPFirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TYPFirstLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public void init(Context context) {
        ImageView bg = new ImageView(context);
        bg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_p_fl_bg.jpg"));
        bg.setLayoutParams(RSEngine.getParentSize());
        addView(bg);

        FrameLayout loading = new FrameLayout(context);
        FrameLayout.LayoutParams loadingLP = RSEngine.getSize(288, 60);
        loadingLP.gravity = Gravity.CENTER;
        loading.setLayoutParams(loadingLP);
        addView(loading);

        FrameLayout progress_box = new FrameLayout(context);
        FrameLayout.LayoutParams progress_boxLP = RSEngine.getSize(288, 5);
        progress_boxLP.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        progress_box.setLayoutParams(progress_boxLP);
        // Clipping hides the parts of the bar that lie outside the 288 by 5 track, such as its -79
        // starting position.
        progress_box.setClipChildren(true);
        loading.addView(progress_box);

        ImageView progress_bg = new ImageView(context);
        progress_bg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
        // The track image runs from -18 to 306, wider than the box, so its ends are clipped.
        progress_bg.setLayoutParams(RSEngine.getFrame(new RSRect(0 - 18, 2, 324, 1)));
        progress_box.addView(progress_bg);

        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
        // The bar begins fully left of the track, so it is invisible until the animator moves it.
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(0 - 79, 0, 79, 5)));
        progress_box.addView(animImg);
    }

    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    public void startLoadingAnim() {
        // The margin and alpha are reset first, so every restart begins at the left edge with the
        // bar invisible.
        FrameLayout.LayoutParams animImgLP = (FrameLayout.LayoutParams) animImg.getLayoutParams();
        animImgLP.leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0);
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int value = (int) animation.getAnimatedValue();
                    // On the final value the bar is parked at tx and made invisible, so the jump
                    // back to sx on restart does not flash.
                    if (value == tx) {
                        FrameLayout.LayoutParams animImgLP = (FrameLayout.LayoutParams) animImg.getLayoutParams();
                        animImgLP.leftMargin = tx;
                        animImg.setAlpha(0.0f);
                        animImg.requestLayout();
                    } else {
                        if (value < alphaW) {
                            // Fade in; with unscaled values, a value of 40 gives 40/79 ≈ 0.51.
                            float alpha = (0.0f + value) / alphaW;
                            animImg.setAlpha(alpha);
                        }

                        // Between the fade-in and the fade-out the bar is fully opaque.
                        if (value >= alphaW && animImg.getAlpha() < 1.f) {
                            animImg.setAlpha(1.f);
                        }
                        if (value >= alphaZX) {
                            // Fade out; with tx 288 and alphaW 79, a value of 130 gives 1, 170
                            // gives ≈ 0.49, and 209 or more gives 0 after the clamp.
                            float alpha = (0.0f + tx - value - alphaW) / alphaW;
                            if (alpha < 0) {
                                alpha = 0;
                            }
                            animImg.setAlpha(alpha);
                        }

                        FrameLayout.LayoutParams animImgLP = (FrameLayout.LayoutParams) animImg.getLayoutParams();
                        animImgLP.leftMargin = value;
                        animImg.requestLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        // The view is shown only after the animator starts, so the bar is already reset when it
        // appears.
        this.setVisibility(View.VISIBLE);
    }

    /**
     * The view is hidden before the animator is cancelled.
     */
    public void stopLoadingAnim() {
        this.setVisibility(View.GONE);
        clearAnim();
    }

}
