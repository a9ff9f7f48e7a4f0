/*
 * Binds pe_view_player_vip_bk, a FrameLayout root with a single PESizeSimpleDraweeView child. With
 * only one lookup, bind tests the result directly instead of using a labeled block, and throws
 * with the resource name when the child is missing.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeViewPlayerVipBkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView vipBkIconIv;

  private PeViewPlayerVipBkBinding(@NonNull FrameLayout rootView,
      @NonNull PESizeSimpleDraweeView vipBkIconIv) {
    this.rootView = rootView;
    this.vipBkIconIv = vipBkIconIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerVipBkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerVipBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the inflated FrameLayout. Adding it by hand needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_view_player_vip_bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerVipBkBinding bind(@NonNull View rootView) {
    int id = R.id.vip_bk_icon_iv;
    PESizeSimpleDraweeView vipBkIconIv = ViewBindings.findChildViewById(rootView, id);
    if (vipBkIconIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the child was found. A root that is not a FrameLayout
    // throws ClassCastException here.
    return new PeViewPlayerVipBkBinding((FrameLayout) rootView, vipBkIconIv);
  }
}
