/*
 * Binds three loading-indicator views that the layout adds into a parent the caller supplies.
 * Unlike the list-item bindings, inflate always attaches the layout to parent and then binds
 * parent itself, so the binding's root is the caller's container rather than a view from the
 * layout.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PESpinLoadingView;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivLoadingMask;

  @NonNull
  public final PESpinLoadingView labFooterCircleLoading;

  @NonNull
  public final PETextView videoLoadingTv;

  /**
   * Private so that bind, which checks all three views first, is the only way to get an instance.
   */
  private PeViewPlayerLoadingBinding(@NonNull View rootView,
      @NonNull PESizeSimpleDraweeView ivLoadingMask,
      @NonNull PESpinLoadingView labFooterCircleLoading, @NonNull PETextView videoLoadingTv) {
    this.rootView = rootView;
    this.ivLoadingMask = ivLoadingMask;
    this.labFooterCircleLoading = labFooterCircleLoading;
    this.videoLoadingTv = videoLoadingTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, so a null parent fails here with the message "parent"
    // instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent at once, so no overload without
    // a parent is offered.
    inflater.inflate(R.layout.pe_view_player_loading, parent);
    // Binds parent rather than the inflate result, so every lookup searches the whole container,
    // including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static PeViewPlayerLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_loading_mask;
      PESizeSimpleDraweeView ivLoadingMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingMask == null) {
        break missingId;
      }

      id = R.id.lab_footer_circle_loading;
      PESpinLoadingView labFooterCircleLoading = ViewBindings.findChildViewById(rootView, id);
      if (labFooterCircleLoading == null) {
        break missingId;
      }

      id = R.id.video_loading_tv;
      PETextView videoLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingTv == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root here.
      return new PeViewPlayerLoadingBinding(rootView, ivLoadingMask, labFooterCircleLoading,
          videoLoadingTv);
    }
    // Reports the first of the three IDs that was not found, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
