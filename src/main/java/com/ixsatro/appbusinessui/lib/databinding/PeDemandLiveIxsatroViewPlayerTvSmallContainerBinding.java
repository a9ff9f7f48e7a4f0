/*
 * Binds a layout whose only named view is its LinearLayout root. bind does no child lookups, so it
 * cannot fail with a missing-id error.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;

public final class PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout tvSmallContainer;

  private PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tvSmallContainer) {
    this.rootView = rootView;
    this.tvSmallContainer = tvSmallContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_tv_small_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would produce a binding with
    // null fields; this makes the failure happen at bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout tvSmallContainer = (LinearLayout) rootView;

    return new PeDemandLiveIxsatroViewPlayerTvSmallContainerBinding((LinearLayout) rootView,
        tvSmallContainer);
  }
}
