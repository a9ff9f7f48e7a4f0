/*
 * Binds the pe_fragment_match_follow_list layout, whose root is a PESafeAreaFrameLayout. The
 * inflate overloads build the tree and pass its root to bind, which collects the state view and
 * the RecyclerView by id and returns them in final fields. flSafeArea is the root itself, so that
 * field and getRoot return the same object. Instances come only from the static factories, after
 * every lookup succeeded.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

public final class PeFragmentMatchFollowListBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private PeFragmentMatchFollowListBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PEStateView msvStateView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.msvStateView = msvStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout's top view rather than the parent.
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowListBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root is cast rather than looked up by id. A root of another type throws
      // ClassCastException before any child search.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PeFragmentMatchFollowListBinding((PESafeAreaFrameLayout) rootView, flSafeArea,
          msvStateView, recyclerView);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null. For
    // example, it holds recycler_view when the state view was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
