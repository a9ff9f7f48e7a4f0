/*
 * Single no-argument callback fired by a click on the info error page.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

public interface OnInfoErrorPageClickListener {
    void onInfoErrorClickListener();
}
