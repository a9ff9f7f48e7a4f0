/*
 * Pull-to-refresh container that owns one header view and moves it through normal, ready, loading
 * and closing states. While the user drags, addViewHeight resizes this view and slides the header
 * down through its top margin. onTouchUp then either animates to the header's height and starts
 * loading, or collapses to 0. When loading ends, onLoadinDone lets the header play its end
 * animation and then, through onAnimDone, collapses the view. Collapsing to 0 clears isLoading and
 * resets the header, and isLoading blocks drags and repeat triggers until then.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.RSEngine.RSEngine;
import com.ixsatro.mobile.video.RSEngine.RSRect;
import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class RefHeaderRoot extends FrameLayout implements RefHeaderBase.RefHeaderAnimInterface {

    public static final int viewType = -546791;

    public boolean isLoading = false;
    public RefHeaderBase curHeader = null;
    /**
     * Header height taken from the header's preset LayoutParams; it serves as both the refresh
     * threshold and the height held during loading.
     */
    private int headerViewHeight = 0;

    private static final float speed = ScreenUtils.SCREEN_HEIGHT();

    public RefHeaderRoot(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RefHeaderRoot(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefHeaderRoot(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setLayoutParams(RSEngine.getSize(ScreenUtils.SCREEN_WIDTH_PX(), 0));
    }

    // 添加headerview
    public void addHeaderView(RefHeaderBase hv){
        curHeader = hv;
        headerViewHeight = 0;
        if (curHeader != null){
            curHeader.animListener = this;
            headerViewHeight = curHeader.getLayoutParams().height;
            // Places the header one converted height above the top, so it stays hidden until the
            // container grows.
            int headPxh = ScreenUtils.DIP_TO_PX(headerViewHeight);
            curHeader.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0 - headPxh, ScreenUtils.SCREEN_WIDTH_PX(), headPxh)));

            addView(curHeader);
        }
    }

    /**
     * Keeps the header's bottom level with this view's bottom by setting topMargin to ch minus
     * headerViewHeight, e.g. 120 − 80 = 40; the margin never goes below −headerViewHeight.
     */
    public void updateRootViewLayout(int ch){
        if (curHeader != null){
            LayoutParams lp = (LayoutParams)curHeader.getLayoutParams();
            int ct = ch - headerViewHeight;
            if (ct < 0 - headerViewHeight){
                ct = 0 - headerViewHeight;
            }
            lp.topMargin = ct;
            curHeader.setLayoutParams(lp);
        }
    }


    // 增加距离，实现view伸缩
    public void addViewHeight(float h){
        try{
            // Drags are ignored while loading, so the held height is not disturbed.
            if (!isLoading){
                int ch = (int)(getLayoutParams().height + h);
                if (ch < 0){
                    ch = 0;
                }
                int max = ScreenUtils.SCREEN_VALUE(200);
                if (ch > max){
                    ch = max;
                }
                getLayoutParams().height = ch;

                updateRootViewLayout(ch);

                requestLayout();

                if (curHeader != null){
                    // The check is strict, so a height exactly equal to the header's counts as
                    // normal, matching the release check in onTouchUp.
                    if (ch > headerViewHeight){
                        // 可刷新状态
                        curHeader.setCanRefereshState(ch);
                    }else{
                        // 普通状态
                        curHeader.setNormalState(ch);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onLoadinDone(){
        // A header added through addHeaderView has this root as animListener, so it plays its end
        // animation first; otherwise the view collapses at once.
        if (curHeader != null && curHeader.animListener != null){
            curHeader.setLoadingEndState();
        }else{
            // 动画还原
            resetToOri();
        }
    }

    // 执行动画，还原初始状态
    public void resetToOri(){
        try{
            // Animates from headerViewHeight, not the current height; with no header, fh is 0 and
            // the 0 ms animator goes straight to 0.
            int fh = 0;
            if (curHeader != null){
                fh = headerViewHeight;
            }

            int th = 0;

            int dis = fh - th;
            if (dis < 0){
                dis = 0;
            }

            float time = (0.f + dis) / speed;

            ValueAnimator anim = ValueAnimator.ofInt(fh, th);
            anim.setDuration((int)Math.floor(time * 1000));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int currentValue = (int)animator.getAnimatedValue();
                    getLayoutParams().height = currentValue;
                    updateRootViewLayout(currentValue);
                    requestLayout();

                    // State is cleared only on the frame that reaches 0, so isLoading stays true
                    // for the whole collapse.
                    if (currentValue == 0){
                        isLoading = false;
                        if (curHeader != null){
                            curHeader.resetAnim();
                            curHeader.setNormalState(currentValue);
                        }
                    }
                }
            });
            anim.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 手指抬起，执行动画实现header状态
    // 返回值：是否需要获取数据
    public boolean onTouchUp(boolean enableLoading){
        boolean re = false;
        if (!isLoading){
            // 未在loading
            int fh = getLayoutParams().height;
            if (fh < 0){
                fh = 0;
            }

            // Loading starts only when it is enabled, a header exists, and the release height
            // exceeds the header's. With a header of 80, a release at 130 animates to 80 and
            // returns true, while a release at 70 animates to 0 and returns false.
            int th = 0;
            // 执行动画，并且执行开始loading动画
            if (curHeader != null && enableLoading && fh > headerViewHeight){
                isLoading = true;
                th = headerViewHeight;
            }


            int dis = fh - th;
            if (dis < 0){
                dis = 0;
            }

            float time = (0.f + dis) / speed;
            try{

                ValueAnimator anim = ValueAnimator.ofInt(fh, th);
                anim.setDuration((int)Math.floor(time * 1000));
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int currentValue = (int)animator.getAnimatedValue();
                        getLayoutParams().height = currentValue;
                        updateRootViewLayout(currentValue);
                        requestLayout();
                    }
                });
                anim.start();
            }catch (Exception e){

            }

            // Called on every release that is not blocked, including those that collapse to 0.
            if (curHeader != null){
                curHeader.setLoadingState();
            }

            if (th > 0){
                re = true;
            }
        }else{
            // While a load is running, releases neither move the view nor request another fetch.
            re = false;
        }
        return re;
    }


    @Override
    public void onAnimDone() {
        // 动画还原
        resetToOri();
    }
}
