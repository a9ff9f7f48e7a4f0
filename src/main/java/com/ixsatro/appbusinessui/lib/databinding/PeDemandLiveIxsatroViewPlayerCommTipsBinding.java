/*
 * Binds a small tips layout whose FrameLayout root also serves as commTipsFl and holds one
 * required PETextView child. inflate creates the tree and passes it to bind. bind casts the root,
 * checks for the single child by id, and either returns the binding or throws a
 * NullPointerException naming that id.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeDemandLiveIxsatroViewPlayerCommTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, cast in bind, so it and getRoot refer to one object.
   */
  @NonNull
  public final FrameLayout commTipsFl;

  @NonNull
  public final PETextView commTipsTv;

  private PeDemandLiveIxsatroViewPlayerCommTipsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commTipsFl, @NonNull PETextView commTipsTv) {
    this.rootView = rootView;
    this.commTipsFl = commTipsFl;
    this.commTipsTv = commTipsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerCommTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerCommTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_comm_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerCommTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout throws ClassCastException before
      // the child lookup runs.
      FrameLayout commTipsFl = (FrameLayout) rootView;

      // This is the only lookup, so when the block breaks, id always holds the text view's id.
      id = R.id.comm_tips_tv;
      PETextView commTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (commTipsTv == null) {
        break missingId;
      }

      return new PeDemandLiveIxsatroViewPlayerCommTipsBinding((FrameLayout) rootView, commTipsFl,
          commTipsTv);
    }
    // Reached only when the text view is missing; the resource name makes the error message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
