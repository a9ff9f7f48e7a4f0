/*
 * Binds the pe_fragment_demand_video_info layout: an interactive view, a background image view and
 * a list view, all under a FrameLayout root. Either inflate overload ends in bind. bind resolves
 * the three children in a fixed order and returns only when all were found. Otherwise it throws
 * with the name of the first missing id.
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
import com.ixsatro.businessui.lib.components.PENewsInteractiveView;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.recyclerview.PERecyclerView;

public final class PeFragmentDemandVideoInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PENewsInteractiveView interactiveView;

  @NonNull
  public final PESizeSimpleDraweeView ivListBg;

  @NonNull
  public final PERecyclerView rvVideoInfo;

  private PeFragmentDemandVideoInfoBinding(@NonNull FrameLayout rootView,
      @NonNull PENewsInteractiveView interactiveView,
      @NonNull PESizeSimpleDraweeView ivListBg, @NonNull PERecyclerView rvVideoInfo) {
    this.rootView = rootView;
    this.interactiveView = interactiveView;
    this.ivListBg = ivListBg;
    this.rvVideoInfo = rvVideoInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentDemandVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentDemandVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params without attaching
    // it; attachment happens next and only when asked.
    View root = inflater.inflate(R.layout.pe_fragment_demand_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentDemandVideoInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run interactive_view, iv_list_bg, then rv_video_info, and a break leaves id at the
    // one that failed; if only rv_video_info is absent, the message names it even though the first
    // two resolved.
    missingId: {
      id = R.id.interactive_view;
      PENewsInteractiveView interactiveView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveView == null) {
        break missingId;
      }

      id = R.id.iv_list_bg;
      PESizeSimpleDraweeView ivListBg = ViewBindings.findChildViewById(rootView, id);
      if (ivListBg == null) {
        break missingId;
      }

      id = R.id.rv_video_info;
      PERecyclerView rvVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout,
      // even when all three children were found.
      return new PeFragmentDemandVideoInfoBinding((FrameLayout) rootView, interactiveView, ivListBg,
          rvVideoInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
