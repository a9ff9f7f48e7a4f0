/*
 * Callbacks for page start and page finish, and a hook that decides about a URL load.
 */
package com.ixsatro.mobile.video.widget;

import android.webkit.WebView;

public interface CommonWebViewListener {

    void onPageStarted();

    void onPageFinished();

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
