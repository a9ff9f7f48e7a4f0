/*
 * Gives typed access to the pe_layout_live_player_line_component tree. That covers the root, which
 * also serves as changeNetworkLineRightLayout, plus a background view and a RecyclerView found
 * beneath it. inflate delegates to bind, which either returns a fully populated instance or
 * throws, naming the missing id.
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

public final class PeLayoutLivePlayerLineComponentBinding implements ViewBinding {
  /**
   * Same RelativeLayout as changeNetworkLineRightLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View changeNetworkLineBgView;

  @NonNull
  public final RelativeLayout changeNetworkLineRightLayout;

  @NonNull
  public final RecyclerView changeNetworkLineRv;

  private PeLayoutLivePlayerLineComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull View changeNetworkLineBgView,
      @NonNull RelativeLayout changeNetworkLineRightLayout,
      @NonNull RecyclerView changeNetworkLineRv) {
    this.rootView = rootView;
    this.changeNetworkLineBgView = changeNetworkLineBgView;
    this.changeNetworkLineRightLayout = changeNetworkLineRightLayout;
    this.changeNetworkLineRv = changeNetworkLineRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutLivePlayerLineComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached, and adding getRoot() to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLivePlayerLineComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; adding happens below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_live_player_line_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLivePlayerLineComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.change_network_line_bg_view;
      View changeNetworkLineBgView = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineBgView == null) {
        break missingId;
      }

      // The root is this layout, so it is cast, not searched for. The cast sits between the two
      // lookups, so a root of the wrong type throws ClassCastException after the background view
      // is found but before the RecyclerView lookup.
      RelativeLayout changeNetworkLineRightLayout = (RelativeLayout) rootView;

      id = R.id.change_network_line_rv;
      RecyclerView changeNetworkLineRv = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineRv == null) {
        break missingId;
      }

      return new PeLayoutLivePlayerLineComponentBinding((RelativeLayout) rootView,
          changeNetworkLineBgView, changeNetworkLineRightLayout, changeNetworkLineRv);
    }
    // For example, a tree lacking change_network_line_rv breaks with id set to that value, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
