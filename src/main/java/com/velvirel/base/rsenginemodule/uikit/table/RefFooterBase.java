/*
 * Abstract footer content hosted by RefFooterRoot, which forwards its state calls to the three
 * abstract setters so that subclasses draw each state.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
* 底部加载更多的基类, 子继承实现自己的动画部分
* */
public abstract class RefFooterBase extends FrameLayout{
    /**
     * Height threshold for RefFooterRoot.onTouchUp, which reports load-more only when the
     * container is taller than this; at 0 any positive height counts.
     */
    public int loadMoreH = 0;

    public RefFooterBase(@NonNull Context context) {
        super(context);
    }

    public RefFooterBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefFooterBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    abstract public void setLoadingState();
    abstract public void setEndState();
    abstract public void setLoadingMoreState();
}
