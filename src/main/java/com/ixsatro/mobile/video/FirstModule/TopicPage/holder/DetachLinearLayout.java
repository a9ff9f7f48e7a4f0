/*
 * A LinearLayout that passes its own window attach and detach events to one optional listener, so
 * code holding it can react when the layout enters or leaves the window; each detach is also
 * logged.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixsatro.mobile.common.logger.Logcat;

public class DetachLinearLayout extends LinearLayout {

    /**
     * Only one listener is kept; each setter call replaces it, and null turns the callbacks off.
     */
    private IOnDetachedFromWindowListener mIOnDetachedFromWindowListener;

    public void setIOnDetachedFromWindowListener(IOnDetachedFromWindowListener IOnDetachedFromWindowListener) {
        mIOnDetachedFromWindowListener = IOnDetachedFromWindowListener;
    }

    public DetachLinearLayout(Context context) {
        super(context);
    }

    public DetachLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super, so the view is already attached when the listener is told.
        if(mIOnDetachedFromWindowListener != null){
            mIOnDetachedFromWindowListener.onParentAttachedFromWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mIOnDetachedFromWindowListener != null){
            mIOnDetachedFromWindowListener.onParentDetachedFromWindow();
        }
        Logcat.e("TTT","onDetachedFromWindow");
    }

    public interface IOnDetachedFromWindowListener{
        void onParentAttachedFromWindow();
        void onParentDetachedFromWindow();
    }


}
