/*
 * Draws an indeterminate progress bar. It inflates the shared loading layout, hides that layout's
 * background image, and adds a thin strip holding a static track image and a moving highlight
 * image. startLoadingAnim runs a repeating animator that slides the highlight's left margin from
 * sx to tx, fading it in near the start and out before the end. stopLoadingAnim hides the view and
 * cancels the animator. Because start and stop both call clearAnim, at most one animator runs at a
 * time.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class TYSAnimationPlayLoadingView extends FrameLayout {

    private ImageView animImg = null;

    private ValueAnimator anim = null;
    /**
     * Positions pass through RSScreenUtils.SCREEN_VALUE; sx is the sweep start and tx, 288, equals
     * the strip width.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    /**
     * Fade-out starts here: 130 = 288 - 2 * 79 in unscaled units, so the highlight reaches zero
     * alpha at 209.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    /**
     * Width of each fade ramp.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);
    private TextView mTxtLoading;
    public TYSAnimationPlayLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYSAnimationPlayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSAnimationPlayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        ImageView imageView = findViewById(R.id.img_state_bac);
        imageView.setVisibility(View.GONE);
        FrameLayout container = (FrameLayout) findViewById(R.id.root);
        FrameLayout root = new FrameLayout(context);
        LayoutParams rootLp = RSEngine.getSize(288, 15);
        rootLp.gravity = Gravity.CENTER;
        root.setLayoutParams(rootLp);
        container.addView(root);
        FrameLayout clip = new FrameLayout(context);
        LayoutParams lp = RSEngine.getSize(288, 5);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        clip.setLayoutParams(lp);
        // Clipping keeps the sliding highlight and the wider track image inside the 288-wide
        // strip.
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
     * Cancelling and then removing the listeners stops updates and drops the listener's reference
     * to animImg; nulling the field lets startLoadingAnim build a fresh animator.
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
        // Each sweep lasts 1660 ms, and RESTART jumps back to sx after every sweep, without end.
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animValue) {
                try {
                    int nowx = (int)animValue.getAnimatedValue();
                    // The last frame parks the highlight at tx with zero alpha, so the jump back
                    // to sx is not seen.
                    if (nowx == tx) {
                        ((LayoutParams)animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0);
                        animImg.requestLayout();
                        return;
                    } else {
                        if (nowx < alphaW) {
                            // Fade-in is linear: taking SCREEN_VALUE as identity, nowx 40 gives 40
                            // / 79 ≈ 0.51.
                            float alpha = ((float)(nowx + 0)) / ((float)alphaW);
                            animImg.setAlpha(alpha);
                        }
                        // Sets full opacity once past the ramp, even if a frame skipped over the
                        // last fade-in values.
                        if ((nowx >= alphaW) && (animImg.getAlpha() < 1)) {
                            animImg.setAlpha(1);
                        }
                        if (nowx >= alphaZX) {
                            // Fade-out formula: nowx 130 gives (288 - 130 - 79) / 79 = 1.0, nowx
                            // 170 gives 39 / 79 ≈ 0.49, and from nowx 209 on it is clamped to 0.
                            float alpha = ((float)((tx + 0) - nowx - alphaW)) / ((float)alphaW);
                            if (alpha < 0) alpha = 0;
                            animImg.setAlpha(alpha);
                        }
                        ((LayoutParams)animImg.getLayoutParams()).leftMargin = nowx;
                        animImg.requestLayout();
                    }

                } catch (Exception e) {
                    // An error in one frame, such as a failed cast, is printed and that frame
                    // skipped instead of being thrown out of the animation callback.
                    e.printStackTrace();
                }

            }
        });
        anim.start();
        this.setVisibility(View.VISIBLE);
    }



    public void stopLoadingAnim() {
        // Hides the view before cancelling; the margin and alpha keep the last frame's values
        // until startLoadingAnim resets them.
        this.setVisibility(View.GONE);
        clearAnim();
    }
}
