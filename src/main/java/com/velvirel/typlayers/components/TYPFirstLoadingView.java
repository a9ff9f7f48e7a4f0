/*
 * Shows a full-size background image and a thin progress track, across which a highlight image
 * slides left to right in an endless 1660 ms loop while fading in and out. init builds the tree:
 * the background, a centred container, and inside it a 5-high clipping strip that holds the track
 * and the moving highlight. startLoadingAnim resets the highlight, replaces any running animator
 * and makes the view visible. stopLoadingAnim hides the view and cancels the animator through
 * clearAnim. The animator's listener moves animImg by changing its left margin on every frame.
 */
package com.velvirel.typlayers.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/*TYP视频列表第一次播放loading控件****/
public class TYPFirstLoadingView  extends FrameLayout {

    /**
     * Created in init and read by the animator, so every constructor must run init before
     * startLoadingAnim is used.
     */
    private ImageView animImg = null;

    private ValueAnimator anim = null;

    /**
     * The animated value, which is also the highlight's left margin, runs from sx to tx.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);

    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);

    /**
     * From this margin onward the highlight fades out.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);

    /**
     * Matches the 79-wide highlight frame and serves as the span of both the fade-in and the
     * fade-out.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public TYPFirstLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYPFirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPFirstLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

        // 背景视图
        ImageView bgImg = new ImageView(context);
        bgImg.setImageBitmap(RSEngine.loadAssetImage(context,"typlist_p_fl_bg.jpg"));
        bgImg.setLayoutParams(RSEngine.getParentSize());
        this.addView(bgImg);

        //进度
        FrameLayout cView = new FrameLayout(context);
        FrameLayout.LayoutParams ll = RSEngine.getSize(288,60);
        ll.gravity = Gravity.CENTER;
        cView.setLayoutParams(ll);

        this.addView(cView);

        FrameLayout lineCView = new FrameLayout(context);
        ll = RSEngine.getSize(288,5);
        ll.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        lineCView.setLayoutParams(ll);
        // The strip clips the track and the highlight, which both extend beyond it on the left and
        // right.
        lineCView.setClipChildren(true);
        cView.addView(lineCView);

        ImageView bImg = new ImageView(context);
        bImg.setImageBitmap(RSEngine.loadAssetImage(context,"typlist_firstloading_progress_bg.png"));
        bImg.setLayoutParams(RSEngine.getFrame(new RSRect(-18,2,324,1)));
        lineCView.addView(bImg);

        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context,"typlist_firstloading_progress_value.png"));
        // The initial frame places the highlight one width to the left of the strip, out of view
        // until startLoadingAnim sets its margin.
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79,0,79,5)));
        lineCView.addView(animImg);

    }

    /**
     * Repeated calls are harmless, since anim is null after the first.
     */
    public void clearAnim(){
        if(anim!=null){
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    public void startLoadingAnim(){

        FrameLayout.LayoutParams ll = (LayoutParams) animImg.getLayoutParams();
        ll.leftMargin = sx;
        animImg.requestLayout();
        // The highlight starts invisible at sx and fades in on the first frames.
        animImg.setAlpha(0.0f);
        // Cancelling first ensures only one animator ever drives animImg.
        clearAnim();

        anim = ValueAnimator.ofInt(sx,tx);
        anim.setDuration(1660);
        // The loop runs until clearAnim is called.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try{
                    int ff = (int) animation.getAnimatedValue();
                    // At the final value the highlight is parked at tx and hidden, so the RESTART
                    // jump back to sx is not seen.
                    if(ff == tx){
                        FrameLayout.LayoutParams ll = (LayoutParams) animImg.getLayoutParams();
                        ll.leftMargin = tx;
                        animImg.setAlpha(0.0f);
                        animImg.requestLayout();
                    }else{
                        // Fade-in: alpha rises linearly, reaching 0.5 when ff is half of alphaW.
                        if(ff < alphaW){
                            float alpha = ((float)ff + 0.0f)/(float)alphaW;
                            animImg.setAlpha(alpha);
                        }
                        if(ff >=alphaW){
                            if(animImg.getAlpha() < 1){
                                animImg.setAlpha(1.0f);
                            }
                        }

                        // Fade-out overrides the earlier alpha. Using the SCREEN_VALUE arguments,
                        // 288 - 130 - 79 = 79 gives alpha 1 at alphaZX, falling to 0 at 209, after
                        // which it is clamped to 0.
                        if(ff >= alphaZX){
                            float alpha = (((float)tx + 0.0f)-(float)ff - (float)alphaW)/(float)alphaW;
                            if(alpha < 0){
                                alpha = 0.0f;
                            }
                            animImg.setAlpha(alpha);
                        }

                        FrameLayout.LayoutParams ll = (LayoutParams) animImg.getLayoutParams();
                        ll.leftMargin = ff;
                        animImg.requestLayout();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        anim.start();
        // The view becomes visible only once the animator has started.
        this.setVisibility(VISIBLE);
    }

    public void stopLoadingAnim(){
        // The view is hidden first, then the animator is cancelled and its listener removed.
        this.setVisibility(GONE);
        clearAnim();
    }

}
