package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a listener whether its page is at the top (0) or scrolled (1), so that a
 * pull-to-refresh around it only works at the top.
 */
public class ExtendedWebView extends WebView {

    public interface IScrollListener {
        void onScrollStateChanged(int state);
    }

    private IScrollListener scrollListener;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(IScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Sent on every scroll change, not only when the state flips, so the same value
            // repeats. Only the vertical offset counts: 0 at the very top, else 1.
            scrollListener.onScrollStateChanged(t == 0 ? 0 : 1);
        }
    }
}
