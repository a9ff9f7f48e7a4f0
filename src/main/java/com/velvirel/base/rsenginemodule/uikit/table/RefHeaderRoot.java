/*
 * Container row that holds one pull-to-refresh header and changes its own height by drag deltas,
 * then animates back. addViewHeight grows or shrinks the height and switches the header between
 * normal and can-refresh states at headerViewHeight. onTouchUp parks the row at headerViewHeight
 * in loading state or collapses it to zero. onLoadinDone either lets the header play its end
 * animation, whose onAnimDone callback runs resetToOri, or calls resetToOri directly; resetToOri
 * shrinks the row to zero and clears isLoading. Every animation lasts the distance divided by a
 * speed of one screen height per second.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class RefHeaderRoot extends FrameLayout implements  RefHeaderBase.RefHeaderAnimInterface{
    public RefHeaderRoot(Context context) {
        super(context);
        init(context);
    }

    public RefHeaderRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefHeaderRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * RefTableAdapter uses this value as HEADER_KEY, the view type of the header row.
     */
    public static final int viewType = -546791;
    /**
     * Pixels per second, so the duration is distance / speed; for a distance of 100 px and a speed
     * of 2000, the duration is 0.05 s, which floors to 50 ms.
     */
    private static final  float speed = RSScreenUtils.SCREEN_HEIGHT();

    public void init(Context context){
        // The row starts at full screen width and zero height, so the header stays hidden until it
        // is pulled.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(),0));
    }

    public boolean isLoading=false;
    public RefHeaderBase curHeader = null;
    private int headerViewHeight=0;

    public int mHeight=0;

    /**
     * The header must already have layout params; their height is converted with DIP_TO_PX for the
     * frame, while headerViewHeight keeps the value as read and serves as the refresh threshold.
     * With Gravity.BOTTOM the header sits at the bottom edge of the row.
     */
    public void addHeaderView(RefHeaderBase header){
        this.curHeader = header;
        this.curHeader.animListener = this;
        headerViewHeight=0;
        if(curHeader != null){
            headerViewHeight = curHeader.getLayoutParams().height;
            int newHeight =  RSScreenUtils.DIP_TO_PX(headerViewHeight);

            FrameLayout.LayoutParams params = RSEngine.getFrame(new RSRect(0,0-newHeight,RSScreenUtils.SCREEN_WIDTH_PX(),newHeight));
            params.gravity = Gravity.BOTTOM;
            curHeader.setLayoutParams(params);
            addView(curHeader);
        }

    }


    /**
     * The top margin trails scrollTop by headerViewHeight and is clamped below at
     * -headerViewHeight; with a height of 100, scrollTop 30 gives -70 and any negative scrollTop
     * gives -100.
     */
    public void updateRootViewLayout(int scrollTop){
        if(curHeader != null){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) curHeader.getLayoutParams();
            int newTop = scrollTop - headerViewHeight;
            if(newTop < 0- headerViewHeight) newTop = 0 - headerViewHeight;
            params.topMargin = newTop;
            curHeader.setLayoutParams(params);
        }
    }



    /**
     * Ignored while loading, and a negative delta is ignored at zero height; the result is clamped
     * to 0..SCREEN_VALUE(200), so pulling past the maximum has no further effect.
     */
    public void addViewHeight(float v){
        try {
            if(isLoading) return;
            int oldHeight = getLayoutParams().height;

            //高度已为0时不再继续缩小
            if(v < 0){
                if(oldHeight == 0){
                    return;
                }
            }

            int newHeight = (int)((float)oldHeight + v);
            if(newHeight < 0) newHeight = 0;
            int max = RSScreenUtils.SCREEN_VALUE(200);
            if(newHeight > max) newHeight = max;

            getLayoutParams().height = newHeight;
            mHeight = newHeight;
            requestLayout();

            if(curHeader != null){
                // Being strictly above the threshold selects the can-refresh state, and being at
                // or below it selects the normal state.
                if(newHeight > headerViewHeight){
                    curHeader.setCanRefereshState(newHeight);
                }else{
                    curHeader.setNormalState(newHeight);
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The end animation runs only while the header has a listener; the header is expected to call
     * onAnimDone afterwards, otherwise the row collapses at once.
     */
    public void onLoadinDone(){
        if(curHeader != null && curHeader.animListener != null){
            curHeader.setLoadingEndState();
        }else{
            resetToOri();
        }
    }




    /**
     * Animates from headerViewHeight rather than from the current height, so the collapse takes
     * the same time every time; with no header the start height and duration are both 0.
     */
    public void resetToOri(){
        try {
            int oldHeight = 0;
            if (curHeader != null) {
                oldHeight = headerViewHeight;
            }
            int lenth = oldHeight - 0;
            if (lenth < 0) lenth = 0;
            float needTime = (float) lenth / speed;
            int duration = (int) Math.floor(needTime * 1000f);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(
                    oldHeight, 0
            );
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int iValue = (Integer) valueAnimator.getAnimatedValue();
                    getLayoutParams().height = iValue;
                    mHeight = iValue;
                    requestLayout();
                    // On the zero frame the loading flag is cleared and the header is reset, so a
                    // new pull can start.
                    if (iValue == 0) {
                        mHeight = 0;
                        isLoading = false;
                        if(curHeader != null){
                            curHeader.resetAnim();
                            curHeader.setNormalState(iValue);
                        }
                    }
                }
            });
            valueAnimator.start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when refresh is allowed and the pull went past headerViewHeight, in which
     * case isLoading is set and the row settles at that height; otherwise it animates to 0.
     * setLoadingState is called on any attached header in both cases.
     */
    public boolean onTouchUp(boolean canReferesh){
        if(isLoading) return false;
        int oldHeight = getLayoutParams().height;
        if(oldHeight < 0) oldHeight = 0;
        int toH = 0;
        if(curHeader != null && canReferesh){
            if(oldHeight > headerViewHeight){
                isLoading = true;
                toH = headerViewHeight;
            }
        }

        int lenth = oldHeight - toH;
        if(lenth < 0) lenth = 0;
        float needTime = (float)lenth / speed;
        int duration = (int)Math.floor(needTime * 1000f);

        try {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(
                    oldHeight,toH
            );

            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int iValue = (Integer)valueAnimator.getAnimatedValue();
                    getLayoutParams().height = iValue;
                    mHeight = iValue;
                    requestLayout();
                }
            });
            valueAnimator.start();
        }catch (Exception e){

        }


        if(curHeader != null){
            curHeader.setLoadingState();
        }

        if(toH > 0){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Called when the header's end animation finishes.
     */
    @Override
    public void onAnimDone() {
        resetToOri();
    }
}
