/*
 * Wraps a layout made of a single FreeFloatingLayerComponent, with no children looked up by id.
 * bind therefore only checks for null and casts, and it never raises a missing-view error.
 * rootView and commTipsFl both refer to that same component.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;

public final class PeDemandLiveIxsatroViewPlayerFreeFloatingBinding implements ViewBinding {
  @NonNull
  private final FreeFloatingLayerComponent rootView;

  /**
   * Same object as rootView and as what getRoot returns, since bind passes the one cast root in
   * both places.
   */
  @NonNull
  public final FreeFloatingLayerComponent commTipsFl;

  private PeDemandLiveIxsatroViewPlayerFreeFloatingBinding(
      @NonNull FreeFloatingLayerComponent rootView,
      @NonNull FreeFloatingLayerComponent commTipsFl) {
    this.rootView = rootView;
    this.commTipsFl = commTipsFl;
  }

  @Override
  @NonNull
  public FreeFloatingLayerComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFreeFloatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the component is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFreeFloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_free_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFreeFloatingBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this explicit check is the only guard before the cast. A null
    // root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FreeFloatingLayerComponent throws ClassCastException here.
    FreeFloatingLayerComponent commTipsFl = (FreeFloatingLayerComponent) rootView;

    return new PeDemandLiveIxsatroViewPlayerFreeFloatingBinding((FreeFloatingLayerComponent) rootView,
        commTipsFl);
  }
}
