/*
 * First-load indicator that inflates loading_home and, inside a centred 60-unit-high container,
 * adds a track 55 units down on which a highlight bar slides and fades in an endless 1660 ms loop.
 * startLoadingAnim resets the bar, swaps any running animator for a new one and shows the view;
 * stopLoadingAnim hides the view and discards the animator through clearAnim. Unlike
 * TYSAnimationPlayLoadingView, the inflated state image is left untouched.
 */
package com.ixsatro.mobile.video.vdbmodule.player.scrollplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class TYSFristLoadingView extends FrameLayout {

    private ImageView animImg = null;
    private ValueAnimator anim = null;
    /**
     * Scaled left margins where each pass of the bar begins and ends; 288 also matches the track
     * width.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    /**
     * Margin value at which the bar begins to fade out.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    /**
     * Bar width, which also sets how many units the fade-in and fade-out take.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public TYSFristLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYSFristLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSFristLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs once per constructor; the bar and the background line are both children of the clipped
     * track, so neither draws outside it.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        FrameLayout root = (FrameLayout) findViewById(R.id.root);
        FrameLayout loading = new FrameLayout(context);
        FrameLayout.LayoutParams loadingLP = RSEngine.getSize(288, 60);
        loadingLP.gravity = Gravity.CENTER;
        loading.setLayoutParams(loadingLP);
        root.addView(loading);

        FrameLayout progress = new FrameLayout(context);
        FrameLayout.LayoutParams progressLP = RSEngine.getSize(288, 5);
        progressLP.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        progress.setLayoutParams(progressLP);
        progress.setClipChildren(true);
        loading.addView(progress);

        ImageView img = new ImageView(context);
        img.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
        img.setLayoutParams(RSEngine.getFrame(new RSRect(-18, 2, 324, 1)));
        progress.addView(img);
        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79, 0, 79, 5)));
        progress.addView(animImg);
    }

    /**
     * No-op when nothing is running; listeners are removed so a cancelled animator no longer
     * updates animImg.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    /**
     * The bar is reset to sx and hidden before the old animator is released, so restarting never
     * shows a leftover position.
     */
    public void startLoadingAnim() {
        ((LayoutParams) animImg.getLayoutParams()).leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0.0f);
        clearAnim();
        // Margin runs sx to tx in 1660 ms and, with INFINITE repeats and RESTART mode, jumps back
        // to sx each time.
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int value = (Integer) animation.getAnimatedValue();
                    float alp = 0.0f;
                    // At value tx the bar is left transparent at the end so the restart jump back
                    // to sx stays invisible.
                    if (value == tx) {
                        ((LayoutParams) animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0.0f);
                        animImg.requestLayout();
                        return;
                    }

                    // 前段淡入，后段淡出
                    if (value < alphaW) {
                        alp = (float) (value + 0) / (float) alphaW;
                        animImg.setAlpha(alp);
                    }
                    if (value >= alphaW && animImg.getAlpha() < 1.0f) {
                        animImg.setAlpha(1.0f);
                    }
                    // Ramp down from alphaZX: value 180 gives (288 - 180 - 79) / 79 = 29/79, about
                    // 0.37; the result is 1 at 130 and 0 at 209, and anything lower is clamped to
                    // 0.
                    if (value >= alphaZX) {
                        alp = (float) (tx + 0 - value - alphaW) / (float) alphaW;
                        if (alp < 0.0f) alp = 0.0f;
                        animImg.setAlpha(alp);
                    }
                    ((LayoutParams) animImg.getLayoutParams()).leftMargin = value;
                    animImg.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view before releasing the animator; a later startLoadingAnim builds a fresh one.
     */
    public void stopLoadingAnim() {
        setVisibility(View.GONE);
        clearAnim();
    }

}
