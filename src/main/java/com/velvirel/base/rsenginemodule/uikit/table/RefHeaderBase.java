/*
 * Abstract base for pull-to-refresh header views: RefHeaderRoot calls the state methods below as
 * its height changes and on release, and the header reports the end of its closing animation
 * through animListener.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class RefHeaderBase extends FrameLayout {
    public interface RefHeaderAnimInterface{
        void onAnimDone();
    }


    /**
     * Set to the owning RefHeaderRoot by addHeaderView; calling onAnimDone on it makes the root
     * shrink back to zero height.
     */
    public RefHeaderAnimInterface animListener = null;


    public abstract void setNormalState(int fixY);
    public abstract void setCanRefereshState(int fixY);
    public abstract void setLoadingState();
    public abstract void setLoadingEndState();
    public abstract void resetAnim();



    public RefHeaderBase(Context context) {
        super(context);
    }

    public RefHeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefHeaderBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
