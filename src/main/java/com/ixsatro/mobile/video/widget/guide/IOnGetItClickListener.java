/*
 * Callback for a guide page's button, receiving the guide's type key.
 */
package com.ixsatro.mobile.video.widget.guide;

public interface IOnGetItClickListener {
    void onGetItClick(String guideType);
}
