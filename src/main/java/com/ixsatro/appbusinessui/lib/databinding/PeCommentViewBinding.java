/*
 * Wraps the view tree inflated from the comment-view layout, exposing its RelativeLayout root and
 * its required children as final fields; one child is wrapped again in a nested
 * PeCommentSendBinding rather than kept as a plain view. Callers either inflate a new tree through
 * one of the two inflate overloads, both of which end in bind, or call bind on a tree they already
 * hold. bind resolves every required view before it constructs the object, so a binding that is
 * returned holds no null field. If a required id is absent, bind throws a NullPointerException
 * that names that id instead.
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
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;

public final class PeCommentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PeCommentSendBinding llCommentSent;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PERecyclerView rvNewsInfoContent;

  @NonNull
  public final PESuperSwipeRefreshLayout ssrlRefreshLayout;

  private PeCommentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PeCommentSendBinding llCommentSent, @NonNull RelativeLayout llRoot,
      @NonNull PEStateView msvStateView, @NonNull PERecyclerView rvNewsInfoContent,
      @NonNull PESuperSwipeRefreshLayout ssrlRefreshLayout) {
    this.rootView = rootView;
    this.llCommentSent = llCommentSent;
    this.llRoot = llRoot;
    this.msvStateView = msvStateView;
    this.rvNewsInfoContent = rvNewsInfoContent;
    this.ssrlRefreshLayout = ssrlRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that container
    // without attaching the view. Attaching happens once, just below, so the view is never added
    // twice. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.pe_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, the id being searched for is stored in id. A break out of this block
    // therefore leaves id holding the first view found missing, in this lookup order, and the
    // exception below names that view.
    missingId: {
      View llCommentSent;
      id = R.id.ll_comment_sent;
      llCommentSent = ViewBindings.findChildViewById(rootView, id);
      if (llCommentSent == null) {
        break missingId;
      }
      // Binding the sub-tree runs that binding's own checks, which can throw their own
      // missing-view exception before the lookups below run.
      PeCommentSendBinding binding_llCommentSent = PeCommentSendBinding.bind(llCommentSent);
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.rv_news_info_content;
      PERecyclerView rvNewsInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsInfoContent == null) {
        break missingId;
      }

      id = R.id.ssrl_refresh_layout;
      PESuperSwipeRefreshLayout ssrlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssrlRefreshLayout == null) {
        break missingId;
      }

      return new PeCommentViewBinding((RelativeLayout) rootView, binding_llCommentSent, llRoot,
          msvStateView, rvNewsInfoContent, ssrlRefreshLayout);
    }
    // getResourceName turns the numeric id into its readable resource name, so the error message
    // shows a name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
