/*
 * Binds the pe_fragment_match_follow_my layout, rooted at a PESafeAreaFrameLayout. The inflate
 * overloads create the tree and pass its root to bind, which finds the state view and a
 * PERecyclerView by id and stores them in final fields. The root doubles as flSafeArea, so that
 * field and getRoot hold one object. A missing child makes bind throw a NullPointerException
 * naming the first absent id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

public final class PeFragmentMatchFollowMyBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PERecyclerView rvMatchListContent;

  private PeFragmentMatchFollowMyBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PEStateView msvStateView,
      @NonNull PERecyclerView rvMatchListContent) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.msvStateView = msvStateView;
    this.rvMatchListContent = rvMatchListContent;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so root is the layout's top view, not the parent. The parent is
    // added to explicitly below and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowMyBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Cast, not searched: flSafeArea is the root, and a root that is not a PESafeAreaFrameLayout
      // fails here with ClassCastException.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      // Checked after msv_state_view, so with both children missing the error names
      // msv_state_view.
      id = R.id.rv_match_list_content;
      PERecyclerView rvMatchListContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchListContent == null) {
        break missingId;
      }

      return new PeFragmentMatchFollowMyBinding((PESafeAreaFrameLayout) rootView, flSafeArea,
          msvStateView, rvMatchListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
