/*
 * Draws a first-load indicator: a full-size background with a thin clipped track in which a short
 * highlight image slides left to right on an endless 1660 ms loop, fading in and out. The
 * constructors build the view tree once through init. startLoadingAnim resets the highlight,
 * replaces any running animator and shows the view. stopLoadingAnim hides the view and releases
 * the animator through clearAnim.
 */
package com.ixsatro.mobile.video.TYListPlayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

/**
 * 首次加载Loading动画
 */
public class TYListPlayerFirstLoading extends FrameLayout {

    private ImageView animImg = null ;
    private ValueAnimator anim = null ;

    /**
     * Start and end of the highlight's left margin; tx matches the 288 width given to the clipping
     * parent's frame.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);

    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209) ;
    /**
     * alphaZX is where the fade-out starts; alphaW, the highlight's width, is the length of both
     * fade ramps.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130) ;
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79) ;

    public TYListPlayerFirstLoading(Context context) {
        super(context);
        init(context);
    }

    public TYListPlayerFirstLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYListPlayerFirstLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        ImageView bg = new ImageView(context) ;
        bg.setImageResource(R.drawable.hfjj_p_fl_bg);
        bg.setLayoutParams(RSEngine.getParentSize());
        addView(bg);

        FrameLayout maskParent = new FrameLayout(context);
        maskParent.setLayoutParams(RSEngine.getFrame(new RSRect(231,236,288,5)));
        // Clipping keeps the highlight visible only inside the track, since it starts at a
        // negative x and moves past the right edge.
        maskParent.setClipChildren(true);
        addView(maskParent);

        ImageView barBg = new ImageView(context) ;
        barBg.setImageResource(R.drawable.video_frist_loading_bg);
        barBg.setLayoutParams(RSEngine.getFrame(new RSRect(-18,2,324,1)));
        maskParent.addView(barBg);

        animImg = new ImageView(context) ;
        animImg.setImageResource(R.drawable.video_frist_loading_move_img);
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79,0,79,5)));
        maskParent.addView(animImg);


    }

    /**
     * Does nothing when anim is null; otherwise detaches the listener so a restart never leaves
     * two animators moving the same image.
     */
    public void clearAnim() {
        if(anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null ;
        }
    }

    public void startLoadingAnim(){
        ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = sx ;
        animImg.requestLayout();
        animImg.setAlpha(0.0f);
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int currentValue = (int) animation.getAnimatedValue();
                    // The final value parks the image at tx and hides it, so the jump back to sx
                    // when the loop restarts is not seen.
                    if(currentValue == tx){
                        ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0.0f);
                        animImg.requestLayout();
                    }else {
                        // Fade-in ramp: if SCREEN_VALUE left the numbers unchanged, a value of 40
                        // gives alpha 40/79 ≈ 0.51.
                        if (currentValue < alphaW) {
                            float alpha1 = (currentValue + 0.0f) / (alphaW );
                            animImg.setAlpha(alpha1);
                        }

                        if (currentValue >= alphaW) {
                            if (animImg.getAlpha() < 1.0f) {
                                animImg.setAlpha(1.0f);
                            }
                        }

                        // This step runs after the full-alpha step and overrides it: alpha = (tx −
                        // value − alphaW) / alphaW. With 288, 130 and 79 that is 1.0 at 130, about
                        // 0.49 at 170 and 0 from 209 on. The clamp keeps the alpha from going
                        // negative.
                        if (currentValue >= alphaZX) {
                            float alpha2 = (0 + tx + 0.0f - currentValue - alphaW) / (alphaW );
                            if(alpha2 < 0.0f){
                                alpha2 = 0.0f;
                            }
                            animImg.setAlpha(alpha2);
                        }

                        ((FrameLayout.LayoutParams) animImg.getLayoutParams()).leftMargin = currentValue;
                        animImg.requestLayout();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        setVisibility(VISIBLE);
    }

    public void stopLoadingAnim(){
        setVisibility(GONE);
        clearAnim();
    }
}
