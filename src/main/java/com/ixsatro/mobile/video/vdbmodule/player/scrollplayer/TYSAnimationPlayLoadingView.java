/*
 * Loading indicator that inflates loading_home, hides its state image and adds a thin clipped
 * track with a highlight bar that slides left to right in an endless loop. startLoadingAnim resets
 * the bar, replaces any previous animator with one that drives the bar's left margin and alpha,
 * and then shows the view. stopLoadingAnim hides the view and releases the animator through
 * clearAnim, so at most one animator is held at a time.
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
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class TYSAnimationPlayLoadingView extends FrameLayout {

    private ImageView animImg = null;
    private ValueAnimator anim = null;
    private TextView mTxtLoading;
    /**
     * Start and end left margins of the bar, scaled from 0 and 288 design units; 288 is also the
     * track width.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    /**
     * Position from which the bar starts fading out.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    /**
     * Bar width, also used as the length of the fade-in and fade-out ramps.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public TYSAnimationPlayLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYSAnimationPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSAnimationPlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor: it hides the inflated state image, then adds a centred
     * container holding a track 10 units from the top, with the background line and the moving bar
     * as the track's children.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        ImageView mImgState = findViewById(R.id.img_state_bac);
        mImgState.setVisibility(GONE);
        FrameLayout root = (FrameLayout) findViewById(R.id.root);
        FrameLayout loading = new FrameLayout(context);
        FrameLayout.LayoutParams loadingLP = RSEngine.getSize(288, 15);
        loadingLP.gravity = Gravity.CENTER;
        loading.setLayoutParams(loadingLP);
        root.addView(loading);

        FrameLayout progress = new FrameLayout(context);
        FrameLayout.LayoutParams progressLP = RSEngine.getSize(288, 5);
        progressLP.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        progress.setLayoutParams(progressLP);
        // Clipping keeps the children inside the track while the bar's margin carries it past the
        // right end.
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
     * Does nothing when no animator exists, so repeated calls are harmless; removing the listeners
     * stops a cancelled animator from moving animImg any further.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    /**
     * The bar is put back at the start and made transparent before the old animator is cleared, so
     * a restart never shows it at a stale position.
     */
    public void startLoadingAnim() {
        ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0.0f);
        clearAnim();
        // Runs the margin from sx to tx over 1660 ms and restarts from sx forever until clearAnim
        // cancels it.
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
                    // On the last frame the bar is parked at tx fully transparent, so the jump
                    // back to sx on restart cannot be seen.
                    if (value == tx) {
                        ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0.0f);
                        animImg.requestLayout();
                        return;
                    }

                    // 前段淡入，后段淡出
                    if (value < alphaW) {
                        alp = (float) (value + 0) / (float) alphaW;
                        animImg.setAlpha(alp);
                    }
                    // Between the fade-in range and alphaZX the bar stays fully opaque.
                    if (value >= alphaW && animImg.getAlpha() < 1.0f) {
                        animImg.setAlpha(1.0f);
                    }
                    // Fade-out: alpha = (tx - value - alphaW) / alphaW, e.g. value 150 gives
                    // 59/79, about 0.75; at 130 the result is exactly 1, and it reaches 0 at 209.
                    if (value >= alphaZX) {
                        alp = (float) (tx + 0 - value - alphaW) / (float) alphaW;
                        // Past 209 the formula goes negative, so the alpha is clamped at 0 until
                        // the loop restarts.
                        if (alp < 0.0f) alp = 0.0f;
                        animImg.setAlpha(alp);
                    }
                    ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = value;
                    animImg.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        // The view becomes visible only after the animator has started.
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view first and then drops the animator; startLoadingAnim can be called again
     * afterwards to restart from sx.
     */
    public void stopLoadingAnim() {
        setVisibility(View.GONE);
        clearAnim();
    }

}
