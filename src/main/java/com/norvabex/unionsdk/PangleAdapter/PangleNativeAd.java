/*
 * Wraps a TTFeedAd as a QiNativeAd. Video progress reports go through a lazily created
 * CustomizeVideo. Registered views have SDK clicks and shows relayed to the caller's
 * AdEventListener. Download callbacks become numeric status codes plus a 0-100 progress value.
 * getCreativeString flattens the ad's text, icon, and image or video fields into one JSON object
 * string, and the button text is captured once at construction.
 */
package com.norvabex.unionsdk.PangleAdapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONStringer;

public final class PangleNativeAd implements QiNativeAd {

  private final TTFeedAd mTTNativeAd;
  private String mButtonText;
  private CustomizeVideo mCustomizeVideo;
  /**
   * Percent from 0 to 100, written only by the download listener set in
   * registerViewForInteraction.
   */
  private int mApkDownloadProgress = 0;

  public PangleNativeAd(TTFeedAd ttNativeAd) {
    this.mTTNativeAd = ttNativeAd;
    this.mButtonText = ttNativeAd.getButtonText();
  }

  @Override
  public synchronized CustomizeVideo getCustomizeVideo() {
    if (null == mCustomizeVideo) {
      mCustomizeVideo = new CustomizeVideo() {
        @Override
        public void reportVideoStart() {
          // Each report re-reads getCustomVideo() from the wrapped ad instead of holding a
          // reference.
          mTTNativeAd.getCustomVideo().reportVideoStart();
        }

        @Override
        public void reportVideoPause(long l) {
          mTTNativeAd.getCustomVideo().reportVideoPause(l);
        }

        @Override
        public void reportVideoContinue(long l) {
          mTTNativeAd.getCustomVideo().reportVideoContinue(l);
        }

        @Override
        public void reportVideoFinish() {
          mTTNativeAd.getCustomVideo().reportVideoFinish();
        }

        @Override
        public void reportVideoBreak(long l) {
          mTTNativeAd.getCustomVideo().reportVideoBreak(l);
        }

        @Override
        public void reportVideoAutoStart() {
          mTTNativeAd.getCustomVideo().reportVideoAutoStart();
        }

        @Override
        public void reportVideoStartError(int errorCode, int extraCode) {
          mTTNativeAd.getCustomVideo().reportVideoStartError(errorCode,extraCode);
        }

        @Override
        public void reportVideoError(long position, int errorCode, int extraCode) {
          mTTNativeAd.getCustomVideo().reportVideoError(position,errorCode,extraCode);
        }
      };
    }
    return mCustomizeVideo;
  }

  @Override
  public void setActivityForDownloadApp(Activity activity) {
    try {
      mTTNativeAd.setActivityForDownloadApp(activity);
    } catch (Exception e) {
      Log.e("cupid_union", "registerViewForInteraction", e);
    }
  }

  @Override
  public void registerViewForInteraction(
      ViewGroup viewGroup,
      List<View> clickView,
      List<View> creativeView,
      View closeView,
      AdEventListener listener) {
    Log.e("cupid_union", "registerViewForInteraction()");
    try {
      // The cast needs the container's context to be an Activity; otherwise the exception is
      // logged and view registration still proceeds.
      mTTNativeAd.setActivityForDownloadApp((Activity) viewGroup.getContext());
    } catch (Throwable t) {
      Log.e("cupid_union", "setActivityForDownloadApp(): ", t);
    }
    mTTNativeAd.registerViewForInteraction(
        viewGroup,
        clickView,
        creativeView,
        closeView,
        new TTNativeAd.AdInteractionListener() {

          @Override
          public void onAdClicked(View view, TTNativeAd ad) {
            if (null != listener) {
              listener.onAdClicked(view, PangleNativeAd.this);
            }
          }

          @Override
          public void onAdCreativeClick(View view, TTNativeAd ad) {
            if (null != listener) {
              // A creative click is reported to the caller as a button click.
              listener.onAdButtonClick(view, PangleNativeAd.this);
            }
          }

          @Override
          public void onAdShow(TTNativeAd ad) {
            // Like the click callbacks, show and the download callbacks call the listener
            // only when it is not null.
            if (null != listener) {
              listener.onAdShow(PangleNativeAd.this);
            }
          }
        });

    mTTNativeAd.setDownloadListener(new TTAppDownloadListener() {
      @Override
      public void onIdle() {
        // Download states map to status codes: idle 0, active 1, paused 2, finished 5, failed 6,
        // installed 7.
        mApkDownloadProgress = 0;
        if (null != listener) {
          listener.onAdStatusChanged(0, PangleNativeAd.this);
        }
      }

      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                   String appName) {
        if (totalBytes != 0) {
          // Truncated percent: 2,500 of 10,000 bytes gives 25. A zero total keeps the previous
          // value instead of casting an infinite or NaN quotient.
          mApkDownloadProgress = (int) ((currBytes * 100.0f / totalBytes));
        }
        if (null != listener) {
          listener.onAdStatusChanged(1, PangleNativeAd.this);
        }
      }

      @Override
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                   String appName) {
        if (totalBytes != 0) {
          mApkDownloadProgress = (int) ((currBytes * 100.0f / totalBytes));
        }
        if (null != listener) {
          listener.onAdStatusChanged(2, PangleNativeAd.this);
        }
      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                    String appName) {
        if (totalBytes != 0) {
          mApkDownloadProgress = (int) ((currBytes * 100.0f / totalBytes));
        }
        if (null != listener) {
          listener.onAdStatusChanged(6, PangleNativeAd.this);
        }
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finished and installed both set progress to 100 regardless of byte counts.
        mApkDownloadProgress = 100;
        if (null != listener) {
          listener.onAdStatusChanged(5, PangleNativeAd.this);
        }
      }

      @Override
      public void onInstalled(String fileName, String appName) {
        mApkDownloadProgress = 100;
        if (null != listener) {
          listener.onAdStatusChanged(7, PangleNativeAd.this);
        }
      }
    });
  }

  @Override
  public String getButtonText() {
    return mButtonText;
  }

  @Override
  public void destroy() {
    mTTNativeAd.destroy();
  }

  @Override
  public String getCreativeString() {
    JSONStringer json = new JSONStringer();
    try {
      String iconUrl = mTTNativeAd.getIcon() != null
          ? mTTNativeAd.getIcon().getImageUrl() : "";
      String developerName = mTTNativeAd.getComplianceInfo() != null
          ? mTTNativeAd.getComplianceInfo().getDeveloperName() : "";

      // The description is preferred as the title, falling back to the ad title when it is empty.
      String title = mTTNativeAd.getDescription();
      if (TextUtils.isEmpty(title)) {
        title = mTTNativeAd.getTitle();
      }

      // The app name falls back from compliance info to source to title, each used only when the
      // previous one is null or empty.
      String appName = null;
      if (mTTNativeAd.getComplianceInfo() != null) {
        appName = mTTNativeAd.getComplianceInfo().getAppName();
      }
      if (TextUtils.isEmpty(appName)) {
        appName = mTTNativeAd.getSource();
      }
      if (TextUtils.isEmpty(appName)) {
        appName = mTTNativeAd.getTitle();
      }
      // The object is left open so that the mode-specific keys below can be appended before
      // endObject.
      json.object()
          .key("videoSource").value(1L)
          .key("title").value(title)
          .key("appIcon").value(iconUrl)
          .key("developer").value(developerName)
          .key("appName").value(appName)
          .key("buttonTitle").value(mButtonText);
      if (5 == mTTNativeAd.getImageMode()
          || 15 == mTTNativeAd.getImageMode()) {
        // video ad
        String videoUrl = null;
        if (mTTNativeAd.getCustomVideo() != null) {
          videoUrl = mTTNativeAd.getCustomVideo().getVideoUrl();
        }
        if (videoUrl == null) {
          // Without a video URL the whole creative is dropped and an empty string is returned, not
          // partial JSON.
          return "";
        }

        JSONObject jsonObj = new JSONObject();
        // The video descriptor is stored under dspMp4Url as a JSON string value, not as a nested
        // object.
        jsonObj.put("encoder_type", 0)
            .put("bitstream", 500).put("filename", videoUrl);
        json.key("dspMp4Url").value(jsonObj.toString());
        String imageUrl = mTTNativeAd.getVideoCoverImage() != null
            ? mTTNativeAd.getVideoCoverImage().getImageUrl() : "";
        json.key("background").value(imageUrl);
      } else {
        List<TTImage> imageList = mTTNativeAd.getImageList();
        if (imageList != null) {
          // Only the first image of the list is used.
          TTImage image = imageList.get(0);
          if (image != null) {
            json.key("url").value(image.getImageUrl());
          }
        }
      }
      json.endObject();
    } catch (Exception e) {
      // Any failure is logged, and whatever the stringer holds at that point is returned instead
      // of a complete object.
      Log.e("cupid_union", "", e);
    }
    return json.toString();
  }

  @Override
  public int getApkDownloadProgress() {
    return mApkDownloadProgress;
  }
}
