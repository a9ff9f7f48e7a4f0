/*
 * Holds typed references to the pe_layout_live_player_lock_component tree: its RelativeLayout root
 * and ten descendant views, among them a ControllerSendBarrageLayout, a ProgressBar and plain View
 * instances. Both inflate overloads produce a root and pass it to bind. bind fetches the ten views
 * one by one, in field order, and constructs the binding only if each is present. The first absent
 * view stops the search and raises a NullPointerException carrying its resource name. The root is
 * cast last, inside the constructor call.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.ControllerSendBarrageLayout;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutLivePlayerLockComponentBinding implements ViewBinding {
  /**
   * Not looked up: bind casts the root it was given, so this is whatever view the caller passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEIconFontView ivUnlockScreen;

  @NonNull
  public final ControllerSendBarrageLayout llLockLiveLived;

  @NonNull
  public final LinearLayout llPlayerLockBottom;

  @NonNull
  public final ProgressBar pbLockProgress;

  @NonNull
  public final PETextView tvLockDuration;

  @NonNull
  public final TextView tvLockLive;

  @NonNull
  public final TextView tvLockTitle;

  /**
   * vLockBottom, vLockLiveStatusSpot and vLockTop are typed as plain View, so only View methods
   * are reachable without a cast.
   */
  @NonNull
  public final View vLockBottom;

  @NonNull
  public final View vLockLiveStatusSpot;

  @NonNull
  public final View vLockTop;

  private PeLayoutLivePlayerLockComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView ivUnlockScreen,
      @NonNull ControllerSendBarrageLayout llLockLiveLived,
      @NonNull LinearLayout llPlayerLockBottom, @NonNull ProgressBar pbLockProgress,
      @NonNull PETextView tvLockDuration, @NonNull TextView tvLockLive,
      @NonNull TextView tvLockTitle, @NonNull View vLockBottom,
      @NonNull View vLockLiveStatusSpot, @NonNull View vLockTop) {
    this.rootView = rootView;
    this.ivUnlockScreen = ivUnlockScreen;
    this.llLockLiveLived = llLockLiveLived;
    this.llPlayerLockBottom = llPlayerLockBottom;
    this.pbLockProgress = pbLockProgress;
    this.tvLockDuration = tvLockDuration;
    this.tvLockLive = tvLockLive;
    this.tvLockTitle = tvLockTitle;
    this.vLockBottom = vLockBottom;
    this.vLockLiveStatusSpot = vLockLiveStatusSpot;
    this.vLockTop = vLockTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutLivePlayerLockComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLivePlayerLockComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does that afterwards, so the same root reaches bind
    // in both cases; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.pe_layout_live_player_lock_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLivePlayerLockComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // Each lookup searches the root's descendants and yields null instead of throwing, which
      // lets every result be tested before use.
      id = R.id.iv_unlock_screen;
      PEIconFontView ivUnlockScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockScreen == null) {
        break missingId;
      }

      id = R.id.ll_lock_live_lived;
      ControllerSendBarrageLayout llLockLiveLived = ViewBindings.findChildViewById(rootView, id);
      if (llLockLiveLived == null) {
        break missingId;
      }

      id = R.id.ll_player_lock_bottom;
      LinearLayout llPlayerLockBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerLockBottom == null) {
        break missingId;
      }

      id = R.id.pb_lock_progress;
      ProgressBar pbLockProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLockProgress == null) {
        break missingId;
      }

      id = R.id.tv_lock_duration;
      PETextView tvLockDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLockDuration == null) {
        break missingId;
      }

      id = R.id.tv_lock_live;
      TextView tvLockLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLockLive == null) {
        break missingId;
      }

      id = R.id.tv_lock_title;
      TextView tvLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTitle == null) {
        break missingId;
      }

      id = R.id.v_lock_bottom;
      View vLockBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLockBottom == null) {
        break missingId;
      }

      id = R.id.v_lock_live_status_spot;
      View vLockLiveStatusSpot = ViewBindings.findChildViewById(rootView, id);
      if (vLockLiveStatusSpot == null) {
        break missingId;
      }

      id = R.id.v_lock_top;
      View vLockTop = ViewBindings.findChildViewById(rootView, id);
      if (vLockTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; a root that is not a RelativeLayout
      // still throws ClassCastException here, after every lookup has run.
      return new PeLayoutLivePlayerLockComponentBinding((RelativeLayout) rootView, ivUnlockScreen,
          llLockLiveLived, llPlayerLockBottom, pbLockProgress, tvLockDuration, tvLockLive,
          tvLockTitle, vLockBottom, vLockLiveStatusSpot, vLockTop);
    }
    // id keeps its value from the last assignment before the break; e.g. a missing
    // pb_lock_progress stops after three successful lookups, and the message names
    // pb_lock_progress, not any later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
