/*
 * Binds a layout that is inflated straight into a caller-supplied parent, so the parent itself
 * becomes the binding root rather than a view of the layout. inflate adds the layout's children to
 * the parent and then binds the parent. bind looks up the player containers, the video view, the
 * controller, three ViewStubs and the watermark layer by id. Having no root of its own, the
 * binding offers only the two-argument inflate and no parentless one.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;

public final class PePlayerVideoViewDemandBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind, normally the parent
   * filled by inflate, not an element of the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout gestureContainer;

  @NonNull
  public final FrameLayout playerDanmuContainer;

  /**
   * Holds the ViewStub object itself, as do vsLongPressSpeed and vsRateChange; this binding does
   * not inflate the content a stub stands for.
   */
  @NonNull
  public final ViewStub playerSpeedChangeStub;

  @NonNull
  public final PEScreenSizeRelativeLayout playerVideoView;

  @NonNull
  public final RelativeLayout videoController;

  @NonNull
  public final ViewStub vsLongPressSpeed;

  @NonNull
  public final ViewStub vsRateChange;

  @NonNull
  public final WatermarkLayer vsWatermark;

  private PePlayerVideoViewDemandBinding(@NonNull View rootView,
      @NonNull FrameLayout gestureContainer, @NonNull FrameLayout playerDanmuContainer,
      @NonNull ViewStub playerSpeedChangeStub, @NonNull PEScreenSizeRelativeLayout playerVideoView,
      @NonNull RelativeLayout videoController, @NonNull ViewStub vsLongPressSpeed,
      @NonNull ViewStub vsRateChange, @NonNull WatermarkLayer vsWatermark) {
    this.rootView = rootView;
    this.gestureContainer = gestureContainer;
    this.playerDanmuContainer = playerDanmuContainer;
    this.playerSpeedChangeStub = playerSpeedChangeStub;
    this.playerVideoView = playerVideoView;
    this.videoController = videoController;
    this.vsLongPressSpeed = vsLongPressSpeed;
    this.vsRateChange = vsRateChange;
    this.vsWatermark = vsWatermark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory: it is checked explicitly before inflating, so a null parent fails
   * with a NullPointerException whose message is parent.
   */
  @NonNull
  public static PePlayerVideoViewDemandBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent because the root argument is
    // non-null, so the children land directly in parent, which is why parent is what gets bound.
    inflater.inflate(R.layout.pe_player_video_view_demand, parent);
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so any View type is accepted as root; the lookups search its
   * children.
   */
  @NonNull
  public static PePlayerVideoViewDemandBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gesture_container;
      FrameLayout gestureContainer = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer == null) {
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

      id = R.id.video_controller;
      RelativeLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = R.id.vs_long_press_speed;
      ViewStub vsLongPressSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsLongPressSpeed == null) {
        break missingId;
      }

      id = R.id.vs_rate_change;
      ViewStub vsRateChange = ViewBindings.findChildViewById(rootView, id);
      if (vsRateChange == null) {
        break missingId;
      }

      id = R.id.vs_watermark;
      WatermarkLayer vsWatermark = ViewBindings.findChildViewById(rootView, id);
      if (vsWatermark == null) {
        break missingId;
      }

      // rootView is passed uncast, so getRoot returns the view given to bind, which after inflate
      // is the caller's parent.
      return new PePlayerVideoViewDemandBinding(rootView, gestureContainer, playerDanmuContainer,
          playerSpeedChangeStub, playerVideoView, videoController, vsLongPressSpeed, vsRateChange,
          vsWatermark);
    }
    // Example: when vs_rate_change is absent, id was last set to R.id.vs_rate_change before the
    // break, so the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
