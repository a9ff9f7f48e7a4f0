/*
 * Binds a smaller ad overlay layout whose RelativeLayout root contains a common ad overlay and a
 * pause ad overlay. inflate builds the layout and hands it to bind. bind looks up the two child
 * overlays by id, reuses the root as adOverlayLayout and then calls the private constructor. A
 * missing overlay raises a NullPointerException naming its id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.ProxyAdCommonOverlayView;
import com.ixsatro.appbusinessui.lib.components.player.ad.pause.ProxyAdPauseOverlayView;

public final class PeLayoutPlayerVideoViewDemandAdOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProxyAdCommonOverlayView adCommonOverlayView;

  /**
   * Shares its object with rootView, because bind passes the root for both arguments, so anything
   * done to this layout also affects the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout adOverlayLayout;

  @NonNull
  public final ProxyAdPauseOverlayView adPauseOverlayView;

  private PeLayoutPlayerVideoViewDemandAdOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ProxyAdCommonOverlayView adCommonOverlayView,
      @NonNull RelativeLayout adOverlayLayout,
      @NonNull ProxyAdPauseOverlayView adPauseOverlayView) {
    this.rootView = rootView;
    this.adCommonOverlayView = adCommonOverlayView;
    this.adOverlayLayout = adOverlayLayout;
    this.adPauseOverlayView = adPauseOverlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerVideoViewDemandAdOverlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerVideoViewDemandAdOverlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching is done below so that bind gets the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_player_video_view_demand_ad_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerVideoViewDemandAdOverlayBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the absent view, which reaches
    // the throw below. Only ad_common_overlay_view and ad_pause_overlay_view can fail, and they
    // are checked in that order.
    missingId: {
      id = R.id.ad_common_overlay_view;
      ProxyAdCommonOverlayView adCommonOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (adCommonOverlayView == null) {
        break missingId;
      }

      // The root layout itself is the ad overlay layout.
      RelativeLayout adOverlayLayout = (RelativeLayout) rootView;

      id = R.id.ad_pause_overlay_view;
      ProxyAdPauseOverlayView adPauseOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (adPauseOverlayView == null) {
        break missingId;
      }

      return new PeLayoutPlayerVideoViewDemandAdOverlayBinding((RelativeLayout) rootView,
          adCommonOverlayView, adOverlayLayout, adPauseOverlayView);
    }
    // Builds the message from the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
