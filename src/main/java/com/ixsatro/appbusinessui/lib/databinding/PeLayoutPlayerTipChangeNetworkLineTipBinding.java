/*
 * Binds a layout whose root is itself the only named view. bind casts the given root to
 * LinearLayout and stores it twice, so rootView and changeNetworkLineTipFl refer to one object. No
 * child lookup happens, so there is no missing-id path.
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

public final class PeLayoutPlayerTipChangeNetworkLineTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeNetworkLineTipFl;

  private PeLayoutPlayerTipChangeNetworkLineTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeNetworkLineTipFl) {
    this.rootView = rootView;
    this.changeNetworkLineTipFl = changeNetworkLineTipFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipChangeNetworkLineTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipChangeNetworkLineTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_player_tip_change_network_line_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipChangeNetworkLineTipBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield null, so this check is what keeps the binding's NonNull
    // fields from holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries this id, so the field is the root itself. A root that is not a LinearLayout
    // throws ClassCastException here.
    LinearLayout changeNetworkLineTipFl = (LinearLayout) rootView;

    return new PeLayoutPlayerTipChangeNetworkLineTipBinding((LinearLayout) rootView,
        changeNetworkLineTipFl);
  }
}
