/*
 * Binds the landscape select-video panel: its RelativeLayout root, a refresh layout, a left view
 * and a RecyclerView, all required. inflate loads the layout and always goes through bind, so both
 * entry points share the same checks. bind looks up refreshLayout, select_video_left_view and
 * select_video_rv in that order and stops at the first one missing. The root is exposed as both
 * getRoot and selectVideoFl.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;

public final class PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed PESuperSwipeRefreshLayout here, while the topic vote binding casts the same
   * R.id.refreshLayout to a FrameLayout; each binding's own cast decides the type.
   */
  @NonNull
  public final PESuperSwipeRefreshLayout refreshLayout;

  /**
   * Not a child: bind casts the root itself, so this is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout selectVideoFl;

  @NonNull
  public final View selectVideoLeftView;

  @NonNull
  public final RecyclerView selectVideoRv;

  private PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull PESuperSwipeRefreshLayout refreshLayout, @NonNull RelativeLayout selectVideoFl,
      @NonNull View selectVideoLeftView, @NonNull RecyclerView selectVideoRv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.selectVideoFl = selectVideoFl;
    this.selectVideoLeftView = selectVideoLeftView;
    this.selectVideoRv = selectVideoRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_land_select_video, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      PESuperSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Comes after the refreshLayout check, so a missing refresh layout is reported before the
      // root is cast. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout selectVideoFl = (RelativeLayout) rootView;

      id = R.id.select_video_left_view;
      View selectVideoLeftView = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoLeftView == null) {
        break missingId;
      }

      id = R.id.select_video_rv;
      RecyclerView selectVideoRv = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoRv == null) {
        break missingId;
      }

      return new PeDemandLiveIxsatroViewPlayerLandSelectVideoBinding((RelativeLayout) rootView,
          refreshLayout, selectVideoFl, selectVideoLeftView, selectVideoRv);
    }
    // Resolves the id of the failed lookup to its name. For example, a missing select_video_rv
    // produces a message ending in that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
