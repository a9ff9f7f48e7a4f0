/*
 * Holds the twenty-one required child views of the pe_layout_list_item_video_view layout, whose
 * root is a RelativeLayout, as public final fields. Among them are FrameLayout and RelativeLayout
 * containers, text views, two ViewStubs, a PEScreenSizeRelativeLayout and a WatermarkLayer.
 * inflate inflates the layout and hands the root to bind. bind looks up every child by ID in the
 * same order as the fields and stops at the first one it cannot find, throwing with that ID's
 * resource name; otherwise it passes all of them to the private constructor. A returned binding
 * therefore has every field set, and getRoot returns the same RelativeLayout that was bound.
 */
package com.ixsatro.businessui.lib.databinding;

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

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * The constructor is private, so a binding can only come from bind, whether reached through
 * inflate or called directly.
 */
public final class PeLayoutListItemVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomDanmuContainer;

  @NonNull
  public final TextView changeRateTv;

  @NonNull
  public final PEIconFontView colseIv;

  @NonNull
  public final FrameLayout gestureContainer;

  /**
   * Both landVideoController and portraitVideoController must exist in the layout, because bind
   * requires each one. The binding itself neither chooses between them nor changes their
   * visibility.
   */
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
   * Do not confuse this with playerDanmuContainer below. The two names differ only in letter case,
   * but they bind different IDs (player_dan_mu_container and player_danmu_container) and different
   * types (a RelativeLayout here and a FrameLayout there).
   */
  @NonNull
  public final RelativeLayout playerDanMuContainer;

  @NonNull
  public final FrameLayout playerDanmuContainer;

  /**
   * Holds the ViewStub itself, not the content it inflates. After ViewStub.inflate() the stub
   * leaves the hierarchy but this field still points to it, so the inflated view must be taken
   * from the value that inflate returns. The same holds for vsLongPressSpeed.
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

  @NonNull
  public final ViewStub vsLongPressSpeed;

  /**
   * Typed as WatermarkLayer, so the view at watermark_wv must be that class or a subclass; any
   * other type makes bind fail with ClassCastException.
   */
  @NonNull
  public final WatermarkLayer watermarkWv;

  /**
   * Arguments are positional, and several neighbours share a type, such as the four RelativeLayout
   * parameters from landVideoController to memberIconAdContainer. A reordering here or in the call
   * inside bind still compiles but wires fields to the wrong views, so keep both in the same order
   * as the field list.
   */
  private PeLayoutListItemVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomDanmuContainer, @NonNull TextView changeRateTv,
      @NonNull PEIconFontView colseIv, @NonNull FrameLayout gestureContainer,
      @NonNull RelativeLayout landVideoController, @NonNull RelativeLayout marqueeAdContainer,
      @NonNull RelativeLayout maskLayerContainer, @NonNull RelativeLayout memberIconAdContainer,
      @NonNull FrameLayout msgContent, @NonNull TextView newStatusTv,
      @NonNull PETextView playRateTv, @NonNull RelativeLayout playerDanMuContainer,
      @NonNull FrameLayout playerDanmuContainer, @NonNull ViewStub playerSpeedChangeStub,
      @NonNull PEScreenSizeRelativeLayout playerVideoView,
      @NonNull RelativeLayout portraitVideoController, @NonNull LinearLayout rateChangeLl,
      @NonNull TextView recordNumberTxt, @NonNull TextView tvNotWifiTip,
      @NonNull ViewStub vsLongPressSpeed, @NonNull WatermarkLayer watermarkWv) {
    this.rootView = rootView;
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
  public static PeLayoutListItemVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutListItemVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here. attachToRoot stays false so that
    // inflate returns the inflated root rather than the parent, which is the view bind needs.
    // Attaching on the next line requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_list_item_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutListItemVideoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below that finds nothing breaks to the throw with id left at the ID just tried.
    // For example, if change_rate_tv is present but colse_iv is absent, the message names
    // colse_iv, even when later views are missing too.
    missingId: {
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
      // A ViewStub is found here only while it is still in the tree. Once inflated it is removed,
      // so binding that root again fails at this lookup unless some other view carries the same
      // ID.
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

      // The root is cast only after all twenty-one lookups succeed, so a missing child is reported
      // before a root that is not a RelativeLayout, which throws ClassCastException.
      return new PeLayoutListItemVideoViewBinding((RelativeLayout) rootView, bottomDanmuContainer,
          changeRateTv, colseIv, gestureContainer, landVideoController, marqueeAdContainer,
          maskLayerContainer, memberIconAdContainer, msgContent, newStatusTv, playRateTv,
          playerDanMuContainer, playerDanmuContainer, playerSpeedChangeStub, playerVideoView,
          portraitVideoController, rateChangeLl, recordNumberTxt, tvNotWifiTip, vsLongPressSpeed,
          watermarkWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
