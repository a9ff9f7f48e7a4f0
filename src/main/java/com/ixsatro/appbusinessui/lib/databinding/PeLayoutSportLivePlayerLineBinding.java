/*
 * Binds the pe_layout_sport_live_player_line layout, whose RelativeLayout root also serves as the
 * changeNetworkLineRightLayout field. bind looks up the background view and the RecyclerView by id
 * and throws, naming the first one missing. Otherwise it returns a binding in which getRoot() and
 * changeNetworkLineRightLayout are the same object.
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

public final class PeLayoutSportLivePlayerLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View changeNetworkLineBgView;

  @NonNull
  public final RelativeLayout changeNetworkLineRightLayout;

  @NonNull
  public final RecyclerView changeNetworkLineRv;

  private PeLayoutSportLivePlayerLineBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Detached inflate with no parent; the caller attaches the root later.
   */
  @NonNull
  public static PeLayoutSportLivePlayerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutSportLivePlayerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.pe_layout_sport_live_player_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutSportLivePlayerLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_network_line_bg_view;
      View changeNetworkLineBgView = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineBgView == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast and used, and id is left unchanged. This step can
      // fail only with ClassCastException, never with the missing-view message.
      RelativeLayout changeNetworkLineRightLayout = (RelativeLayout) rootView;

      // If the RecyclerView is absent, id is overwritten here first, so the message names
      // change_network_line_rv rather than the background view.
      id = R.id.change_network_line_rv;
      RecyclerView changeNetworkLineRv = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineRv == null) {
        break missingId;
      }

      return new PeLayoutSportLivePlayerLineBinding((RelativeLayout) rootView,
          changeNetworkLineBgView, changeNetworkLineRightLayout, changeNetworkLineRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
