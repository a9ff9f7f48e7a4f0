/*
 * Callbacks for the end of a page load and for a network error state.
 */
package com.ixsatro.mobile.video.widget;

public interface CommonWebListener {

    //页面加载结束
    void loadEnd();

    //网络错误
    void errorState();
}
