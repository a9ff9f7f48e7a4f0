/*
 * Binds the pe_layout_player_tip_big_small_floating_layer layout: a FrameLayout root holding one
 * PESimpleDraweeView. The inflate overloads delegate to bind. bind looks up the image child by id,
 * reuses the root itself as playerBigSmallFloatingLayer, and passes both to the private
 * constructor.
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
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeLayoutPlayerTipBigSmallFloatingLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PESimpleDraweeView liveFlagTv;

  /**
   * Holds the root view itself, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout playerBigSmallFloatingLayer;

  private PeLayoutPlayerTipBigSmallFloatingLayerBinding(@NonNull FrameLayout rootView,
      @NonNull PESimpleDraweeView liveFlagTv,
      @NonNull FrameLayout playerBigSmallFloatingLayer) {
    this.rootView = rootView;
    this.liveFlagTv = liveFlagTv;
    this.playerBigSmallFloatingLayer = playerBigSmallFloatingLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipBigSmallFloatingLayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false; the caller must place the detached root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipBigSmallFloatingLayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but no attachment gives the root that parent's layout params.
    // addView runs only when requested, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_big_small_floating_layer, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipBigSmallFloatingLayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.live_flag_tv;
      PESimpleDraweeView liveFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (liveFlagTv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check. This cast runs only
      // after liveFlagTv is found, and a non-FrameLayout root throws ClassCastException here.
      FrameLayout playerBigSmallFloatingLayer = (FrameLayout) rootView;

      return new PeLayoutPlayerTipBigSmallFloatingLayerBinding((FrameLayout) rootView, liveFlagTv,
          playerBigSmallFloatingLayer);
    }
    // The only lookup is for live_flag_tv, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
