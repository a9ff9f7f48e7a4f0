/*
 * Abstract refresh header driven by RefHeaderRoot. While the user drags, the root calls
 * setNormalState or setCanRefereshState with the current height; on release it calls
 * setLoadingState; when loading finishes it calls setLoadingEndState. A header that plays a
 * closing animation reports the end through animListener, which the root sets to itself, and the
 * root then collapses and calls resetAnim.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class RefHeaderBase extends FrameLayout {

    public RefHeaderAnimInterface animListener = null;

    public RefHeaderBase(@NonNull Context context) {
        super(context);
    }

    public RefHeaderBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefHeaderBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 当前操作没有达到刷新位置
    public abstract void setNormalState(int curHeight);

    // 当前下拉到超过刷新位置
    public abstract void setCanRefereshState(int curHeight);

    // 刷新状态完成(如果没有动画，可以直接重置到初始状态)
    public abstract void setLoadingEndState();

    // 设置到loading状态(或启动相应的loading动画)
    public abstract void setLoadingState();

    // 重置动画
    public abstract void resetAnim();

    public interface RefHeaderAnimInterface{
        void onAnimDone();
    }
}
