/*
 * Common ad view contract: forwarded activity start and stop, release, events posted by view id,
 * resizing and hiding ads.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import android.os.Bundle;

public interface IBaseView {

    void onActivityStart();

    void onActivityStop();

    void release();

    void postEvent(int viewID, Bundle params);

    void changeVideoSize(boolean isFullScreen, int screenWidth, int screenHeight, int from);

    void hideAdViews();
}
