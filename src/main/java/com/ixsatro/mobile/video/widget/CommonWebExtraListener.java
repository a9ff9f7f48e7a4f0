/*
 * A web view host implements this to tell the embedded page which page type it is on.
 */
package com.ixsatro.mobile.video.widget;

public interface CommonWebExtraListener {

    /**
     * 返回当前webview所在页面的pageType
     * @return
     */
    String currentPageType();

}
