/*
 * Adapts a loaded TTFullScreenVideoAd to QiAd. SDK interaction callbacks are forwarded to the QiAd
 * listener, with a video-bar click reported as onAdClick. Validity comes from the ad's expiration
 * timestamp. destroy only drops the reference and makes no SDK call.
 */
package com.norvabex.unionsdk.PangleAdapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norvabex.unionsdk.QiAd;

class PangleFullScreenAd implements QiAd {

  private TTFullScreenVideoAd mTTFullScreenVideoAd;

  PangleFullScreenAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
    this.mTTFullScreenVideoAd = ttFullScreenVideoAd;
  }

  @Override
  public void setInteractionListener(InteractionListener interactionListener) {
    // After destroy the field is null, so this call then registers nothing.
    if (mTTFullScreenVideoAd != null) {
      mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
          new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
              // The caller's listener may be null; each forwarded callback then does nothing.
              if (interactionListener != null) {
                interactionListener.onAdShow();
              }
            }

            @Override
            public void onAdVideoBarClick() {
              if (interactionListener != null) {
                interactionListener.onAdClick();
              }
            }

            @Override
            public void onAdClose() {
              if (interactionListener != null) {
                interactionListener.onAdClose();
              }
            }

            @Override
            public void onVideoComplete() {
              if (interactionListener != null) {
                interactionListener.onVideoComplete();
              }
            }

            @Override
            public void onSkippedVideo() {
              if (interactionListener != null) {
                interactionListener.onSkippedVideo();
              }
            }
          });
    }
  }

  @Override
  public void show(Activity activity) {
    mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
  }

  @Override
  public boolean isValid() {
    // Valid while the expiration time in epoch milliseconds is not before now; for example,
    // expiration 1000 with the current time 999 is valid, and with 1001 it is not.
    return mTTFullScreenVideoAd.getExpirationTimestamp() >= System.currentTimeMillis();
  }

  @Override
  public void destroy() {
    mTTFullScreenVideoAd = null;
  }
}
