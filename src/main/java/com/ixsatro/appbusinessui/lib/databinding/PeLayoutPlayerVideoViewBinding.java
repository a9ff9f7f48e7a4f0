/*
 * Wraps the player video layout, whose RelativeLayout root holds the video surface, the landscape
 * and portrait controller containers, the ad overlays, the danmu containers, the rate and status
 * texts, a watermark layer and two ViewStubs, and gives typed access to each of them. Both inflate
 * overloads end in bind. bind looks up every required child by id under the root and only then
 * calls the private constructor, so an instance exists only when all twenty-four children were
 * found. A missing child stops binding with a NullPointerException naming the first absent id. All
 * fields are final and are never reassigned after construction.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.ProxyAdCommonOverlayView;
import com.ixsatro.appbusinessui.lib.components.player.ad.pause.ProxyAdPauseOverlayView;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutPlayerVideoViewBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; it is private, so callers reach it only
   * through that method, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProxyAdCommonOverlayView adCommonOverlayView;

  @NonNull
  public final RelativeLayout adOverlayLayout;

  @NonNull
  public final ProxyAdPauseOverlayView adPauseOverlayView;

  @NonNull
  public final FrameLayout bottomDanmuContainer;

  @NonNull
  public final TextView changeRateTv;

  @NonNull
  public final PEIconFontView colseIv;

  @NonNull
  public final FrameLayout gestureContainer;

  @NonNull
  public final RelativeLayout landVideoController;

  @NonNull
  public final RelativeLayout marqueeAdContainer;

  @NonNull
  public final RelativeLayout maskLayerContainer;

  @NonNull
  public final RelativeLayout memberIconAdContainer;

  @NonNull
  public final FrameLayout msgContent;

  @NonNull
  public final TextView newStatusTv;

  @NonNull
  public final PETextView playRateTv;

  /**
   * This is a different view from playerDanmuContainer below. This field is a RelativeLayout bound
   * to R.id.player_dan_mu_container, while the other is a FrameLayout bound to
   * R.id.player_danmu_container, so the two names differ only in capitalisation but point at
   * separate views.
   */
  @NonNull
  public final RelativeLayout playerDanMuContainer;

  @NonNull
  public final FrameLayout playerDanmuContainer;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, Android removes it from the hierarchy,
   * so this field keeps pointing at the detached stub rather than at the inflated content.
   */
  @NonNull
  public final ViewStub playerSpeedChangeStub;

  @NonNull
  public final PEScreenSizeRelativeLayout playerVideoView;

  @NonNull
  public final RelativeLayout portraitVideoController;

  @NonNull
  public final LinearLayout rateChangeLl;

  @NonNull
  public final TextView recordNumberTxt;

  @NonNull
  public final TextView tvNotWifiTip;

  /**
   * Like playerSpeedChangeStub, this is a reference to the stub, not to the view it later inflates
   * into.
   */
  @NonNull
  public final ViewStub vsLongPressSpeed;

  @NonNull
  public final WatermarkLayer watermarkWv;

  /**
   * Reached only from bind after every lookup succeeded, so each argument is non-null; it just
   * stores the references.
   */
  private PeLayoutPlayerVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProxyAdCommonOverlayView adCommonOverlayView,
      @NonNull RelativeLayout adOverlayLayout,
      @NonNull ProxyAdPauseOverlayView adPauseOverlayView,
      @NonNull FrameLayout bottomDanmuContainer, @NonNull TextView changeRateTv,
      @NonNull PEIconFontView colseIv, @NonNull FrameLayout gestureContainer,
      @NonNull RelativeLayout landVideoController,
      @NonNull RelativeLayout marqueeAdContainer,
      @NonNull RelativeLayout maskLayerContainer,
      @NonNull RelativeLayout memberIconAdContainer, @NonNull FrameLayout msgContent,
      @NonNull TextView newStatusTv, @NonNull PETextView playRateTv,
      @NonNull RelativeLayout playerDanMuContainer, @NonNull FrameLayout playerDanmuContainer,
      @NonNull ViewStub playerSpeedChangeStub,
      @NonNull PEScreenSizeRelativeLayout playerVideoView,
      @NonNull RelativeLayout portraitVideoController, @NonNull LinearLayout rateChangeLl,
      @NonNull TextView recordNumberTxt, @NonNull TextView tvNotWifiTip,
      @NonNull ViewStub vsLongPressSpeed, @NonNull WatermarkLayer watermarkWv) {
    this.rootView = rootView;
    this.adCommonOverlayView = adCommonOverlayView;
    this.adOverlayLayout = adOverlayLayout;
    this.adPauseOverlayView = adPauseOverlayView;
    this.bottomDanmuContainer = bottomDanmuContainer;
    this.changeRateTv = changeRateTv;
    this.colseIv = colseIv;
    this.gestureContainer = gestureContainer;
    this.landVideoController = landVideoController;
    this.marqueeAdContainer = marqueeAdContainer;
    this.maskLayerContainer = maskLayerContainer;
    this.memberIconAdContainer = memberIconAdContainer;
    this.msgContent = msgContent;
    this.newStatusTv = newStatusTv;
    this.playRateTv = playRateTv;
    this.playerDanMuContainer = playerDanMuContainer;
    this.playerDanmuContainer = playerDanmuContainer;
    this.playerSpeedChangeStub = playerSpeedChangeStub;
    this.playerVideoView = playerVideoView;
    this.portraitVideoController = portraitVideoController;
    this.rateChangeLl = rateChangeLl;
    this.recordNumberTxt = recordNumberTxt;
    this.tvNotWifiTip = tvNotWifiTip;
    this.vsLongPressSpeed = vsLongPressSpeed;
    this.watermarkWv = watermarkWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root.
    // Attaching is done by hand below, so bind always receives the layout root rather than the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.pe_layout_player_video_view, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerVideoViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails and the block is left, it still names the
    // missing view for the error message.
    int id;
    // Each break leaves this labeled block, skips the constructor and falls through to the
    // exception, so the return inside runs only when all twenty-four lookups succeed. Lookups run
    // in field order, so with several views absent only the first is reported; for example,
    // ad_common_overlay_view is reported ahead of watermark_wv.
    missingId: {
      id = R.id.ad_common_overlay_view;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null rather than throwing when no view has this id.
      ProxyAdCommonOverlayView adCommonOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (adCommonOverlayView == null) {
        break missingId;
      }

      id = R.id.ad_overlay_layout;
      RelativeLayout adOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (adOverlayLayout == null) {
        break missingId;
      }

      id = R.id.ad_pause_overlay_view;
      ProxyAdPauseOverlayView adPauseOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (adPauseOverlayView == null) {
        break missingId;
      }

      id = R.id.bottom_danmu_container;
      FrameLayout bottomDanmuContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDanmuContainer == null) {
        break missingId;
      }

      id = R.id.change_rate_tv;
      TextView changeRateTv = ViewBindings.findChildViewById(rootView, id);
      if (changeRateTv == null) {
        break missingId;
      }

      id = R.id.colse_iv;
      PEIconFontView colseIv = ViewBindings.findChildViewById(rootView, id);
      if (colseIv == null) {
        break missingId;
      }

      id = R.id.gesture_container;
      FrameLayout gestureContainer = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer == null) {
        break missingId;
      }

      id = R.id.land_video_controller;
      RelativeLayout landVideoController = ViewBindings.findChildViewById(rootView, id);
      if (landVideoController == null) {
        break missingId;
      }

      id = R.id.marquee_ad_container;
      RelativeLayout marqueeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (marqueeAdContainer == null) {
        break missingId;
      }

      id = R.id.mask_layer_container;
      RelativeLayout maskLayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (maskLayerContainer == null) {
        break missingId;
      }

      id = R.id.member_icon_ad_container;
      RelativeLayout memberIconAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberIconAdContainer == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.new_status_tv;
      TextView newStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (newStatusTv == null) {
        break missingId;
      }

      id = R.id.play_rate_tv;
      PETextView playRateTv = ViewBindings.findChildViewById(rootView, id);
      if (playRateTv == null) {
        break missingId;
      }

      id = R.id.player_dan_mu_container;
      RelativeLayout playerDanMuContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDanMuContainer == null) {
        break missingId;
      }

      id = R.id.player_danmu_container;
      FrameLayout playerDanmuContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDanmuContainer == null) {
        break missingId;
      }

      id = R.id.player_speed_change_stub;
      ViewStub playerSpeedChangeStub = ViewBindings.findChildViewById(rootView, id);
      if (playerSpeedChangeStub == null) {
        break missingId;
      }

      id = R.id.player_video_view;
      PEScreenSizeRelativeLayout playerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (playerVideoView == null) {
        break missingId;
      }

      id = R.id.portrait_video_controller;
      RelativeLayout portraitVideoController = ViewBindings.findChildViewById(rootView, id);
      if (portraitVideoController == null) {
        break missingId;
      }

      id = R.id.rate_change_ll;
      LinearLayout rateChangeLl = ViewBindings.findChildViewById(rootView, id);
      if (rateChangeLl == null) {
        break missingId;
      }

      id = R.id.record_number_txt;
      TextView recordNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (recordNumberTxt == null) {
        break missingId;
      }

      id = R.id.tv_not_wifi_tip;
      TextView tvNotWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotWifiTip == null) {
        break missingId;
      }

      id = R.id.vs_long_press_speed;
      ViewStub vsLongPressSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsLongPressSpeed == null) {
        break missingId;
      }

      id = R.id.watermark_wv;
      WatermarkLayer watermarkWv = ViewBindings.findChildViewById(rootView, id);
      if (watermarkWv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Any other root type
      // fails here with a ClassCastException instead of taking the missing-id path.
      return new PeLayoutPlayerVideoViewBinding((RelativeLayout) rootView, adCommonOverlayView,
          adOverlayLayout, adPauseOverlayView, bottomDanmuContainer, changeRateTv, colseIv,
          gestureContainer, landVideoController, marqueeAdContainer, maskLayerContainer,
          memberIconAdContainer, msgContent, newStatusTv, playRateTv, playerDanMuContainer,
          playerDanmuContainer, playerSpeedChangeStub, playerVideoView, portraitVideoController,
          rateChangeLl, recordNumberTxt, tvNotWifiTip, vsLongPressSpeed, watermarkWv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the absent view. The exception thrown is a NullPointerException, not a resource
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
