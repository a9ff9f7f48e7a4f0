/*
 * Draws an indeterminate progress bar for the first load, using the same sweep as
 * TYSAnimationPlayLoadingView. The differences: it keeps the inflated layout's background image,
 * and it places its strip 55 units down in a 60-unit box. init builds a clipped strip holding a
 * track image and a highlight image. startLoadingAnim slides the highlight across the strip with a
 * repeating animator and fades it at both ends. stopLoadingAnim hides the view and cancels the
 * animator.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class TYShortVideoFirstLoadingView extends FrameLayout {

    private ImageView animImg = null;

    private ValueAnimator anim = null;
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    /**
     * End of the sweep; 288 matches the strip width, scaled through SCREEN_VALUE.
     */
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    /**
     * Where fading out begins: 288 - 2 * 79 = 130 unscaled, so alpha hits zero at 209.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    /**
     * Length of the fade-in ramp and of the fade-out ramp.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public TYShortVideoFirstLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYShortVideoFirstLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYShortVideoFirstLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        FrameLayout container = (FrameLayout) findViewById(R.id.root);

        FrameLayout root = new FrameLayout(context);
        LayoutParams rootLp = RSEngine.getSize(288, 60);
        rootLp.gravity = Gravity.CENTER;
        root.setLayoutParams(rootLp);
        container.addView(root);
        FrameLayout clip = new FrameLayout(context);
        LayoutParams lp = RSEngine.getSize(288, 5);
        // The 55 top margin plus the strip's 5 height fills the 60-tall box, so the bar sits at
        // its bottom.
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        clip.setLayoutParams(lp);
        // The strip clips its children, so the highlight is cut off at both edges as it slides.
        clip.setClipChildren(true);
        root.addView(clip);

        ImageView progBg = new ImageView(context);
        Bitmap bmp = RSEngine.loadAssetImage(context,"typlist_firstloading_progress_bg.png");
        progBg.setImageBitmap(bmp);
        progBg.setLayoutParams(RSEngine.getFrame(new RSRect(-18,2, 324, 1)));
        clip.addView(progBg);

        animImg = new ImageView(context);
        Bitmap progMove = RSEngine.loadAssetImage(context,"typlist_firstloading_progress_value.png");
        animImg.setImageBitmap(progMove);
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79, 0, 79, 5)));
        clip.addView(animImg);
    }

    /**
     * Removing listeners after cancel releases the listener that references animImg; the null
     * field makes the next start build a new animator.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    public void startLoadingAnim() {
        ((LayoutParams)animImg.getLayoutParams()).leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0);
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // With INFINITE repeats in RESTART mode, every 1660 ms sweep jumps back to sx.
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animValue) {
                try {
                    int nowx = (int)animValue.getAnimatedValue();
                    // On the final value the highlight is parked at tx and made transparent,
                    // hiding the jump back to sx.
                    if (nowx == tx) {
                        ((LayoutParams)animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0);
                        animImg.requestLayout();
                        return;
                    } else {
                        if (nowx < alphaW) {
                            // Linear fade-in over the first 79 units, e.g. nowx 20 gives about
                            // 0.25 when SCREEN_VALUE is identity.
                            float alpha = ((float)(nowx + 0)) / ((float)alphaW);
                            animImg.setAlpha(alpha);
                        }
                        // Guarantees full opacity after the fade-in ramp even if a frame jumped
                        // past it.
                        if ((nowx >= alphaW) && (animImg.getAlpha() < 1)) {
                            animImg.setAlpha(1);
                        }
                        if (nowx >= alphaZX) {
                            // Fade-out: nowx 150 gives (288 - 150 - 79) / 79 ≈ 0.75, and values at
                            // or past 209 clamp to 0.
                            float alpha = ((float)((tx + 0) - nowx - alphaW)) / ((float)alphaW);
                            if (alpha < 0) alpha = 0;
                            animImg.setAlpha(alpha);
                        }
                        ((LayoutParams)animImg.getLayoutParams()).leftMargin = nowx;
                        animImg.requestLayout();
                    }
                } catch (Exception e) {
                    // An exception in one frame is printed and that frame skipped, so the animator
                    // keeps running.
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        this.setVisibility(View.VISIBLE);
    }



    public void stopLoadingAnim() {
        // Hides the view, then cancels the animator; startLoadingAnim resets the highlight's state
        // on the next run.
        this.setVisibility(View.GONE);
        clearAnim();
    }
}
