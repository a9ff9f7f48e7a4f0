/*
 * Holds typed references to the five child views of the pe_fragment_video_list layout, whose root
 * is a ConstraintLayout. inflate builds the tree with attachToParent forced to false, optionally
 * adds it to parent, and passes the layout root to bind. bind looks up each id in a fixed order
 * and throws a NullPointerException naming the first one missing. Only bind calls the private
 * constructor, so all fields are non-null.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchAdCell;
import com.ixsatro.ui.recyclerview.ex.SwipeRecyclerView;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;

public final class PeFragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same type as cvBannerTop; the two are told apart only by the id each is found under in bind.
   */
  @NonNull
  public final PEMatchAdCell cvBannerBottom;

  @NonNull
  public final PEMatchAdCell cvBannerTop;

  @NonNull
  public final PEStateView cvStateView;

  @NonNull
  public final SwipeRecyclerView rvVideoList;

  @NonNull
  public final PESuperSwipeRefreshLayout ssrlRefreshLayout;

  private PeFragmentVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PEMatchAdCell cvBannerBottom, @NonNull PEMatchAdCell cvBannerTop,
      @NonNull PEStateView cvStateView, @NonNull SwipeRecyclerView rvVideoList,
      @NonNull PESuperSwipeRefreshLayout ssrlRefreshLayout) {
    this.rootView = rootView;
    this.cvBannerBottom = cvBannerBottom;
    this.cvBannerTop = cvBannerTop;
    this.cvStateView = cvStateView;
    this.rvVideoList = rvVideoList;
    this.ssrlRefreshLayout = ssrlRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pe_fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentVideoListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id holds the current lookup's id, so after a break the error names the first absent view.
      // For example, if cv_banner_bottom is found but cv_banner_top is not, only cv_banner_top is
      // reported.
      id = R.id.cv_banner_bottom;
      PEMatchAdCell cvBannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (cvBannerBottom == null) {
        break missingId;
      }

      id = R.id.cv_banner_top;
      PEMatchAdCell cvBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (cvBannerTop == null) {
        break missingId;
      }

      id = R.id.cv_state_view;
      PEStateView cvStateView = ViewBindings.findChildViewById(rootView, id);
      if (cvStateView == null) {
        break missingId;
      }

      id = R.id.rv_video_list;
      SwipeRecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.ssrl_refresh_layout;
      PESuperSwipeRefreshLayout ssrlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssrlRefreshLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all five views are found; a root of another
      // type fails with ClassCastException.
      return new PeFragmentVideoListBinding((ConstraintLayout) rootView, cvBannerBottom,
          cvBannerTop, cvStateView, rvVideoList, ssrlRefreshLayout);
    }
    // Resolves the failing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
