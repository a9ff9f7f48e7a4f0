/*
 * Binds the fullscreen-icon layout, a FrameLayout root holding two required PESizeSimpleDraweeView
 * children, enterFullscreenIv and exitFullscreenIv. The inflate overloads build the tree and pass
 * it to bind. bind looks up the enter view first and then the exit view, and throws a
 * NullPointerException naming the first one missing. When both are present, bind casts the root
 * and returns the binding.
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

public final class PeDemandLiveIxsatroViewPlayerFullscreenIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Has the same type as exitFullscreenIv, so the constructor order must match the call in bind; a
   * swap would compile and bind each field to the other view.
   */
  @NonNull
  public final PESizeSimpleDraweeView enterFullscreenIv;

  @NonNull
  public final PESizeSimpleDraweeView exitFullscreenIv;

  private PeDemandLiveIxsatroViewPlayerFullscreenIconBinding(@NonNull FrameLayout rootView,
      @NonNull PESizeSimpleDraweeView enterFullscreenIv,
      @NonNull PESizeSimpleDraweeView exitFullscreenIv) {
    this.rootView = rootView;
    this.enterFullscreenIv = enterFullscreenIv;
    this.exitFullscreenIv = exitFullscreenIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, which no public field aliases.
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFullscreenIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the tree detached, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFullscreenIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the attach is left to the addView below. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_fullscreen_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerFullscreenIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the missing view's id in place for the
      // exception.
      id = R.id.enter_fullscreen_iv;
      PESizeSimpleDraweeView enterFullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (enterFullscreenIv == null) {
        break missingId;
      }

      id = R.id.exit_fullscreen_iv;
      PESizeSimpleDraweeView exitFullscreenIv = ViewBindings.findChildViewById(rootView, id);
      if (exitFullscreenIv == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException after both lookups
      // have succeeded.
      return new PeDemandLiveIxsatroViewPlayerFullscreenIconBinding((FrameLayout) rootView,
          enterFullscreenIv, exitFullscreenIv);
    }
    // Reached only via a break, so id is whichever of the two icon ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
