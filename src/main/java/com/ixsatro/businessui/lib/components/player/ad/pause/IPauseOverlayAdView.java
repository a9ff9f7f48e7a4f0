/*
 * Declares a pause-overlay ad view's show-interceptor check and control of its feedback view
 * container.
 */
package com.ixsatro.businessui.lib.components.player.ad.pause;

import android.widget.RelativeLayout;

public interface IPauseOverlayAdView {
    boolean showPauseOverlayAdInterceptor();
    RelativeLayout getOverlayAdFeedbackParent();
    void hideOverlayAdFeedbackView();
    boolean isOverlayAdFeedbackViewVisible();
}
