/*
 * Stretchable container that holds one footer view and tracks a drag. The caller passes drag
 * deltas to addViewHeight, which clamps this view's layout height between a floor and maxHeight.
 * onTouchUp then animates the height back to the floor and reports whether the drag went past the
 * footer's loadMoreH. The floor is 0, or the footer's own height when it is shown above, so that
 * the footer stays visible at rest.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.RSEngine.RSEngine;
import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class RefFooterRoot extends FrameLayout {

    /**
     * Constant view-type id for this container, separate from RefHeaderRoot's id.
     */
    public static final int viewType = -546792;

    public RefFooterBase curFooter = null;
    public boolean showFooterAbove = false;
    public int footerViewHeight = 0;

    /**
     * Settle speed in distance units per second: a return distance equal to SCREEN_HEIGHT() takes
     * 1000 ms.
     */
    private static final float speed = ScreenUtils.SCREEN_HEIGHT();
    private static final int maxHeight = ScreenUtils.SCREEN_VALUE(350);

    public RefFooterRoot(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RefFooterRoot(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefFooterRoot(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setLayoutParams(RSEngine.getSize(ScreenUtils.SCREEN_WIDTH_PX(), 0));
    }

    // 添加footerview
    public void addFooterView(RefFooterBase fv, boolean footerAbove){
        curFooter = fv;
        footerViewHeight = 0;
        int initH = 0;
        if (curFooter != null){
            showFooterAbove = footerAbove;
            if (showFooterAbove){
                // Reads the footer's preset LayoutParams, so the footer must carry them before it
                // is added; this height becomes both the resting height and the shrink floor.
                footerViewHeight = curFooter.getLayoutParams().height;
                initH = footerViewHeight;
            }
            addView(curFooter);
        }
        setLayoutParams(RSEngine.getSize(ScreenUtils.SCREEN_WIDTH_PX(), initH));
    }


    // 增加距离，实现view伸缩
    public void addViewHeight(float h){
        try{
            int ch = (int)(getLayoutParams().height + h);
            int minH = 0;
            if (showFooterAbove){
                minH = footerViewHeight;
            }
            // The floor is applied first and the maxHeight cap last, so the cap wins if the floor
            // is ever larger.
            if (ch < minH){
                ch = minH;
            }
            if (ch > maxHeight){
                ch = maxHeight;
            }
            getLayoutParams().height = ch;
            requestLayout();

        }catch (Exception e){

        }
    }

    // 手指抬起，执行动画实现还原
    public boolean onTouchUp(){
        boolean re = false;
        try{
            int fh = getLayoutParams().height;

            int th = 0;
            if (showFooterAbove){
                th = footerViewHeight;
            }

            int dis = fh - th;
            if (dis < 0){
                dis = 0;
            }

            if (curFooter != null){
                // Compares the whole current height with loadMoreH, not the distance past the
                // floor; without a footer, re stays false.
                if (fh > curFooter.loadMoreH){
                    re = true;
                }else{
                    re = false;
                }
            }

            // Duration grows with distance: with speed 2000 and dis 500, time is 0.25 s and the
            // animator runs for 250 ms.
            float time = (0.f + dis) / speed;
            ValueAnimator anim = ValueAnimator.ofInt(fh, th);
            anim.setDuration((int)Math.floor(time * 1000));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int currentValue = (int)animator.getAnimatedValue();
                    getLayoutParams().height = currentValue;
                    requestLayout();
                }
            });
            anim.start();
        }catch (Exception e){

        }

        return re;
    }

    // 设置loading状态
    public void setLoadingState(){
        if (curFooter != null){
            curFooter.setLoadingState();
        }
    }

    // 设置end状态
    public void setEndState(){
        if (curFooter != null){
            curFooter.setEndState();
        }
    }
}
