/*
 * Draws a thin loading bar: a track image and a 79-wide highlight inside a clipped 288x5 strip.
 * The highlight's left margin is animated from sx to tx every 1.66 s, repeating forever. It fades
 * in over the first alphaW of travel and fades out near the end. startLoadingAnim resets the
 * highlight and replaces any running animator through clearAnim, so only one animator runs.
 * stopLoadingAnim hides the view and cancels it.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

public class TYPStartPlayLoadingView extends FrameLayout {
    public TYPStartPlayLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYPStartPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPStartPlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        FrameLayout root = (FrameLayout) findViewById(R.id.root);

        FrameLayout container = new FrameLayout(context);
        LayoutParams clp = RSEngine.getSize(288, 60);
        clp.gravity = Gravity.CENTER;
        container.setLayoutParams(clp);
        root.addView(container);

        FrameLayout jinduFrame = new FrameLayout(context);
        LayoutParams lp = RSEngine.getSize(288, 5);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        jinduFrame.setLayoutParams(lp);
        // Clipping hides the highlight while it is partly outside the strip, both at its starting
        // position and as it passes the right end.
        jinduFrame.setClipChildren(true);
        container.addView(jinduFrame);

        ImageView jinduIcon = new ImageView(context);
        jinduIcon.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
        jinduIcon.setLayoutParams(RSEngine.getFrame(new RSRect(-18, 2, 324, 1)));
        jinduFrame.addView(jinduIcon);

        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
        // Starts just left of the strip (x -79, width 79), so it slides in from outside.
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79, 0, 79, 5)));
        jinduFrame.addView(animImg);
    }


    private ImageView animImg = null;
    private ValueAnimator anim = null;

    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);


    /**
     * Cancels and drops the animator and its listener, so a restart never leaves two animators
     * moving the same image.
     */
    public void clearAnim() {
        if (anim == null) return;
        anim.cancel();
        anim.removeAllUpdateListeners();
        anim = null;
    }

    /**
     * Resets position and alpha before starting, so a restart does not flash the highlight where
     * the last run left it.
     */
    public void startLoadingAnim() {
        FrameLayout.LayoutParams lp = (LayoutParams) animImg.getLayoutParams();
        lp.leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0f);

        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);//1.66秒
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int x = (int)animation.getAnimatedValue();
                    // The last value parks the highlight at tx, fully transparent. The RESTART
                    // repeat mode then jumps it back to sx.
                    if(x == tx) {
                        FrameLayout.LayoutParams lp = (LayoutParams) animImg.getLayoutParams();
                        lp.leftMargin = tx;
                        animImg.setAlpha(0f);
                        animImg.requestLayout();
                    }
                    else {
                        if(x < alphaW) {
                            // Fade-in. Taking alphaW as 79, x = 40 gives about 0.51 and x = 79
                            // gives 1.
                            float al = (x + 0.0f) / (alphaW + 0.0f);
                            animImg.setAlpha(al);
                        }
                        if(x >= alphaW) {
                            if(animImg.getAlpha() < 1f)
                                animImg.setAlpha(1f);
                        }
                        if(x >= alphaZX) {
                            // Fade-out. With tx 288 and alphaW 79: x = 130 gives 1, x = 170 gives
                            // about 0.49, and from x = 209 on it is clamped to 0.
                            float a = (tx + 0f - (x + 0f) - alphaW)/alphaW;
                            if(a < 0f) a = 0f;
                            animImg.setAlpha(a);
                        }
                        FrameLayout.LayoutParams lp = (LayoutParams) animImg.getLayoutParams();
                        lp.leftMargin = x;
                        animImg.requestLayout();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        // Makes the view visible itself, so callers only need to start the animation.
        setVisibility(VISIBLE);
    }

    public void stopLoadingAnim() {
        setVisibility(GONE);
        clearAnim();
    }
}
