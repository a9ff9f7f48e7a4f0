/*
 * Binds the landscape playback-speed panel: a RelativeLayout root, a left view, and a
 * VideoSpeedComponent. inflate loads the layout and passes the root to bind. bind casts the root
 * first and then requires both children by id, so the binding never holds a null view.
 * rlPlayerFloatBase and getRoot refer to the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoSpeedComponent;

public final class PeDemandLiveIxsatroViewPlayerLandSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of the root view, taken by a cast at the start of bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout rlPlayerFloatBase;

  @NonNull
  public final View vSpeedLeftView;

  @NonNull
  public final VideoSpeedComponent videoSpeed;

  private PeDemandLiveIxsatroViewPlayerLandSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlPlayerFloatBase, @NonNull View vSpeedLeftView,
      @NonNull VideoSpeedComponent videoSpeed) {
    this.rootView = rootView;
    this.rlPlayerFloatBase = rlPlayerFloatBase;
    this.vSpeedLeftView = vSpeedLeftView;
    this.videoSpeed = videoSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSpeedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSpeedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_land_speed, parent, false);
    // attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandSpeedBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException even if both children exist.
    RelativeLayout rlPlayerFloatBase = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.v_speed_left_view;
      View vSpeedLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vSpeedLeftView == null) {
        break missingId;
      }

      id = R.id.video_speed;
      // The generic lookup returns the found view as VideoSpeedComponent; a view with this id of a
      // different class fails with ClassCastException at this assignment.
      VideoSpeedComponent videoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoSpeed == null) {
        break missingId;
      }

      return new PeDemandLiveIxsatroViewPlayerLandSpeedBinding((RelativeLayout) rootView,
          rlPlayerFloatBase, vSpeedLeftView, videoSpeed);
    }
    // id still holds whichever of the two lookups returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
