/*
 * ScrollView that passes each scroll-position change to one optional listener, after the base
 * class has handled it.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 带滑动状态监听的ScrollView
 */
public class QYScrollView extends ScrollView {
    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener mScrollViewListener;

    public QYScrollView(Context context) {
        super(context);
    }

    public QYScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class runs first, so the view's scroll state is already updated when the
        // listener receives the new and previous offsets.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * 滑动状态监听
     */
    public interface ScrollViewListener {
        /**
         * 方法回调
         *
         * @param scrollView 滑动的控件
         * @param x          当前需要滑动的x
         * @param y          当前需要滑动的y
         * @param oldX       上次滑动的x
         * @param oldY       上次滑动的y
         */
        void onScrollChanged(QYScrollView scrollView, int x, int y,
                             int oldX, int oldY);
    }
}
