/*
 * Abstract footer whose subclasses switch between a loading state and an end state when asked.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class RefFooterBase extends FrameLayout {
    /**
     * Height threshold that RefFooterRoot.onTouchUp checks: it returns true only when the
     * container's own height is above this value, and the default of 0 lets any positive stretch
     * count.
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

    // 设置loading状态
    public abstract void setLoadingState();
    // 设置end状态
    public abstract void setEndState();
}
