/*
 * Screen-wide FrameLayout whose own layout height is what the list drags to reveal a
 * RefFooterBase. addViewHeight changes that height within bounds, from the resting height up to
 * maxHeight. onTouchUp animates it back to the resting height and reports whether it was pulled
 * past the footer's loadMoreH. The state setters simply forward to the hosted footer when one is
 * present.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/*
* footer view的容器, 用以动画高度拉动
* */
public class RefFooterRoot extends FrameLayout{
    /**
     * Return speed in pixels per second, equal to the screen height. For a 2000 px screen,
     * settling 500 px takes 0.25 s.
     */
    private static final float speed = RSScreenUtils.SCREEN_HEIGHT();
    private static final int maxHeight = RSScreenUtils.SCREEN_VALUE(350);

    /**
     * Fixed view-type value kept for this container.
     */
    public static final int viewType = -546792;

    public RefFooterRoot(Context context) {
        super(context);
        init(context);
    }

    public RefFooterRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefFooterRoot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RefFooterBase curFooter = null;
    /**
     * When true, the footer's own height is the resting height, so it stays visible; when false,
     * the container rests at 0.
     */
    public boolean showFooterAbove = false;//底部视图是否内敛
    public int footerViewHeight = 0;

    public void init(Context context){
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 0));
    }

    /**
     * In the inline mode the footer must already have layout params, since its height is read
     * here. A null view resets the container to height 0 and keeps the previous showFooterAbove.
     */
    public void addFooterView(RefFooterBase view, boolean showFooterAbove){
        curFooter = view;
        footerViewHeight = 0;
        int h = 0;
        if(curFooter != null){
            this.showFooterAbove = showFooterAbove;
            if(showFooterAbove) {
                h = curFooter.getLayoutParams().height;
                footerViewHeight = h;
            }
            addView(curFooter);
        }
        LayoutParams laParams = RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), h);
        setLayoutParams(laParams);
    }

    /**
     * Clamps the new height between the resting height and maxHeight. For example, with a height
     * of 100, a resting height of 0 and deltY = -150, the result is 0.
     */
    public void addViewHeight(float deltY){
        try {
            int cur = getLayoutParams().height;
            int top = (int) (cur + deltY);
            int minH = showFooterAbove ? footerViewHeight: 0;
            if (top < minH) {
                top = minH;
            }
            if (top > maxHeight) {
                top = maxHeight;
            }

            getLayoutParams().height = top;
            requestLayout();
        }catch (Exception e1){

        }
    }

    /*
     * 本次是否触发了刷新
     * */
    public boolean onTouchUp(){
        boolean doRef = false;
        try {
            final int cur = getLayoutParams().height;
            int lastH = showFooterAbove ? footerViewHeight : 0;
            int detalH = cur - lastH;
            if(detalH < 0){
                detalH = 0;
            }
            // Compares the total height, not the distance above the resting height, with
            // loadMoreH.
            if(curFooter != null && cur > curFooter.loadMoreH){
                doRef = true;
            }else{
                doRef = false;
            }

            //刷新视图的耗时
            float second = (detalH + 0f) / speed;
            // Animates from the current height back to the resting height. For a 300 px pull over
            // a 0 rest on a 2000 px screen, it takes floor(0.15 * 1000) = 150 ms.
            ValueAnimator animator = ValueAnimator.ofInt(cur, lastH);
            animator.setDuration((int) Math.floor(second * 1000));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int cur1 = (int) valueAnimator.getAnimatedValue();
                    getLayoutParams().height = cur1;
                    requestLayout();
                }
            });
            animator.start();

        }catch (Exception e){

        }

        return doRef;
    }

    public void setLoadingState(){
        if(curFooter != null){
            curFooter.setLoadingState();
        }
    }

    public void setEndState(){
        if(curFooter != null){
            curFooter.setEndState();
        }
    }

    public void setLoadingMoreState(){
        if(curFooter != null){
            curFooter.setLoadingMoreState();
        }
    }
}
