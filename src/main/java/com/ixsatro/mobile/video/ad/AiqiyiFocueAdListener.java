/*
 * Callback contract that receives one ad id through onFocueAdSuccess.
 */
package com.ixsatro.mobile.video.ad;

public interface AiqiyiFocueAdListener {
    void onFocueAdSuccess(int adId);
}
