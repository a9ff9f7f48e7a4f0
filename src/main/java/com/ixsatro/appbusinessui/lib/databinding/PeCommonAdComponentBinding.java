/*
 * Holds the fifteen required child views of the ad-component layout, each in a public final field,
 * under a RelativeLayout root that is reached only through getRoot. Inflation goes through
 * inflate, which hands the new tree to bind; callers that already hold the tree call bind
 * directly. bind looks up the views one by one in a fixed order, and only after all fifteen are
 * found does it call the private constructor. A missing view stops the lookups at once and raises
 * a NullPointerException naming that view's id, so callers never receive a partly filled binding.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeCommonAdComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PESimpleDraweeView commonAdSdv;

  @NonNull
  public final PEIconFontView commonBackIv;

  @NonNull
  public final LinearLayout landBottomPartLayout;

  @NonNull
  public final TextView landDowloadAdTv;

  @NonNull
  public final TextView landShortAdCountDownTv;

  @NonNull
  public final TextView longAdCountDownTv;

  @NonNull
  public final PEIconFontView muteAdIv;

  @NonNull
  public final PEIconFontView playStatusAdIv;

  /**
   * Typed as FrameLayout: if a view of another type carries this id, the assignment in bind throws
   * ClassCastException rather than the missing-view exception. The same holds for every typed
   * field here.
   */
  @NonNull
  public final FrameLayout playerContener;

  @NonNull
  public final LinearLayout portBottomPartLayout;

  @NonNull
  public final TextView portDowloadAdTv;

  @NonNull
  public final PEIconFontView portFullscreenAdIv;

  @NonNull
  public final TextView portShortAdCountDownTv;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so instances come only from bind, which has already checked that all fifteen views
   * exist. Many parameters share a type (five TextViews, four PEIconFontViews), so a swapped
   * argument in bind would still compile but wire the wrong view. Keep the order in bind's call
   * matched to this list.
   */
  private PeCommonAdComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull PESimpleDraweeView commonAdSdv,
      @NonNull PEIconFontView commonBackIv, @NonNull LinearLayout landBottomPartLayout,
      @NonNull TextView landDowloadAdTv, @NonNull TextView landShortAdCountDownTv,
      @NonNull TextView longAdCountDownTv, @NonNull PEIconFontView muteAdIv,
      @NonNull PEIconFontView playStatusAdIv, @NonNull FrameLayout playerContener,
      @NonNull LinearLayout portBottomPartLayout, @NonNull TextView portDowloadAdTv,
      @NonNull PEIconFontView portFullscreenAdIv, @NonNull TextView portShortAdCountDownTv,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.commonAdSdv = commonAdSdv;
    this.commonBackIv = commonBackIv;
    this.landBottomPartLayout = landBottomPartLayout;
    this.landDowloadAdTv = landDowloadAdTv;
    this.landShortAdCountDownTv = landShortAdCountDownTv;
    this.longAdCountDownTv = longAdCountDownTv;
    this.muteAdIv = muteAdIv;
    this.playStatusAdIv = playStatusAdIv;
    this.playerContener = playerContener;
    this.portBottomPartLayout = portBottomPartLayout;
    this.portDowloadAdTv = portDowloadAdTv;
    this.portFullscreenAdIv = portFullscreenAdIv;
    this.portShortAdCountDownTv = portShortAdCountDownTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommonAdComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommonAdComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately keeps the parent's layout params
    // without a double attach. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.pe_common_ad_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeCommonAdComponentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails jumps past the return to the throw below. Because id was assigned
    // just before that lookup, the error reports the first missing view in this order.
    missingId: {
      // The lookups run in the same order as the constructor's parameters, which makes it easy to
      // check the two lists against each other when a view is added or removed.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.common_ad_sdv;
      PESimpleDraweeView commonAdSdv = ViewBindings.findChildViewById(rootView, id);
      if (commonAdSdv == null) {
        break missingId;
      }

      id = R.id.common_back_iv;
      PEIconFontView commonBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonBackIv == null) {
        break missingId;
      }

      id = R.id.land_bottom_part_layout;
      LinearLayout landBottomPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (landBottomPartLayout == null) {
        break missingId;
      }

      id = R.id.land_dowload_ad_tv;
      TextView landDowloadAdTv = ViewBindings.findChildViewById(rootView, id);
      if (landDowloadAdTv == null) {
        break missingId;
      }

      id = R.id.land_short_ad_count_down_tv;
      TextView landShortAdCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (landShortAdCountDownTv == null) {
        break missingId;
      }

      id = R.id.long_ad_count_down_tv;
      TextView longAdCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (longAdCountDownTv == null) {
        break missingId;
      }

      id = R.id.mute_ad_iv;
      PEIconFontView muteAdIv = ViewBindings.findChildViewById(rootView, id);
      if (muteAdIv == null) {
        break missingId;
      }

      id = R.id.play_status_ad_iv;
      PEIconFontView playStatusAdIv = ViewBindings.findChildViewById(rootView, id);
      if (playStatusAdIv == null) {
        break missingId;
      }

      id = R.id.player_contener;
      FrameLayout playerContener = ViewBindings.findChildViewById(rootView, id);
      if (playerContener == null) {
        break missingId;
      }

      id = R.id.port_bottom_part_layout;
      LinearLayout portBottomPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (portBottomPartLayout == null) {
        break missingId;
      }

      id = R.id.port_dowload_ad_tv;
      TextView portDowloadAdTv = ViewBindings.findChildViewById(rootView, id);
      if (portDowloadAdTv == null) {
        break missingId;
      }

      id = R.id.port_fullscreen_ad_iv;
      PEIconFontView portFullscreenAdIv = ViewBindings.findChildViewById(rootView, id);
      if (portFullscreenAdIv == null) {
        break missingId;
      }

      id = R.id.port_short_ad_count_down_tv;
      TextView portShortAdCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (portShortAdCountDownTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, even after all fifteen lookups have succeeded.
      return new PeCommonAdComponentBinding((RelativeLayout) rootView, bottomLayout, commonAdSdv,
          commonBackIv, landBottomPartLayout, landDowloadAdTv, landShortAdCountDownTv,
          longAdCountDownTv, muteAdIv, playStatusAdIv, playerContener, portBottomPartLayout,
          portDowloadAdTv, portFullscreenAdIv, portShortAdCountDownTv, topLayout);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
