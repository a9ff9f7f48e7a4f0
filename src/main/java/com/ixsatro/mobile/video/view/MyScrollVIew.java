package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its page each scroll change (e.g. to fade a title bar).
 */
public class MyScrollVIew extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollChangedListener scrollChangedListener;

    public MyScrollVIew(Context context) {
        super(context);
    }

    public MyScrollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first; the new position (l, t) and the previous one (oldl, oldt) are passed
        // on unchanged, horizontal and vertical alike.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
