/*
 * Callbacks for two click events: one without arguments, one receiving the clicked View.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.view.View;

public interface LVClickInterface {
    void onLiveViewClick();
    void onLiveBtnClick(View view);
}
