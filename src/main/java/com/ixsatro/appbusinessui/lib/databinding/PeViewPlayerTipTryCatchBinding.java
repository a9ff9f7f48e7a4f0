/*
 * Binds pe_view_player_tip_try_catch, a layout whose LinearLayout root contains two PETextView
 * children. Unlike those children, tryWatchLl is not looked up by id: bind reuses the root for it,
 * so getRoot() and tryWatchLl return the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerTipTryCatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root cast in bind, never from an id lookup, so it can never be the cause of the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout tryWatchLl;

  @NonNull
  public final PETextView tryWatchLogin;

  @NonNull
  public final PETextView tryWatchTv;

  private PeViewPlayerTipTryCatchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tryWatchLl, @NonNull PETextView tryWatchLogin,
      @NonNull PETextView tryWatchTv) {
    this.rootView = rootView;
    this.tryWatchLl = tryWatchLl;
    this.tryWatchLogin = tryWatchLogin;
    this.tryWatchTv = tryWatchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerTipTryCatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerTipTryCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_view_player_tip_try_catch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerTipTryCatchBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children, not the root itself, so the container has to
    // come from a cast. That cast runs before any lookup, so a root that is not a LinearLayout
    // throws ClassCastException before any id is checked.
    missingId: {
      // The root view itself is the try-watch container.
      LinearLayout tryWatchLl = (LinearLayout) rootView;

      id = R.id.try_watch_login;
      PETextView tryWatchLogin = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchLogin == null) {
        break missingId;
      }

      id = R.id.try_watch_tv;
      PETextView tryWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as tryWatchLl.
      return new PeViewPlayerTipTryCatchBinding((LinearLayout) rootView, tryWatchLl, tryWatchLogin,
          tryWatchTv);
    }
    // Here id can only be try_watch_login or try_watch_tv, since the container needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
