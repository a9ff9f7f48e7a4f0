/*
 * Abstract page view for the view pager: a FrameLayout that receives its configuration object, is
 * told when it becomes or stops being the visible page, and is told when it is torn down.
 */
package com.velvirel.base.rsenginemodule.uikit.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class RSBaseVPItem extends FrameLayout {
    public RSBaseVPItem(Context context) {
        super(context);
    }

    public RSBaseVPItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSBaseVPItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onSetConfig(Object cfg);
    public abstract void onViewMoveIn();
    public abstract void onViewMoveOut();
    public abstract void onDestroy();
}
