/*
 * Binds a loading overlay whose root is a PEScreenSizeFrameLayout holding a background image and a
 * PlayerViewLoading. bind requires both children and throws NullPointerException naming the first
 * absent ID. Otherwise it returns a binding whose fields are all set.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeLayoutPlayerTipLoadingBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivLoadingBk;

  @NonNull
  public final PlayerViewLoading videoLoading;

  private PeLayoutPlayerTipLoadingBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PESimpleDraweeView ivLoadingBk, @NonNull PlayerViewLoading videoLoading) {
    this.rootView = rootView;
    this.ivLoadingBk = ivLoadingBk;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so root layout_* attributes are not applied and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root rather than a parent because attachToRoot is false, which keeps bind's cast
    // valid.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    // iv_loading_bk is looked up first. id holds the last attempted ID, and that ID is what the
    // failure message reports.
    missingId: {
      id = R.id.iv_loading_bk;
      PESimpleDraweeView ivLoadingBk = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingBk == null) {
        break missingId;
      }

      id = R.id.video_loading;
      PlayerViewLoading videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, and it throws ClassCastException if
      // the view is not a PEScreenSizeFrameLayout.
      return new PeLayoutPlayerTipLoadingBinding((PEScreenSizeFrameLayout) rootView, ivLoadingBk,
          videoLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
