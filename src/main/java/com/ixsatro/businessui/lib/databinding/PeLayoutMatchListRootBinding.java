/*
 * Wraps an inflated match-list layout and gives typed, non-null access to its ten named views. The
 * root is a PEScreenSizeFrameLayout, and the same object is also exposed as flInnerRoot. Both
 * inflate overloads end in bind, so bind is the single point where lookups and type checks happen.
 * bind either returns a fully populated binding or throws before any instance exists, so a caller
 * never sees a partly filled binding.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchAdCell;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutMatchListRootBinding implements ViewBinding {
  /**
   * Held privately and returned only through getRoot; it refers to the same object as flInnerRoot.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final FrameLayout flBottomAd;

  /**
   * This is the root view itself, cast in bind, and is not a separate child.
   */
  @NonNull
  public final PEScreenSizeFrameLayout flInnerRoot;

  @NonNull
  public final RelativeLayout flListContent;

  @NonNull
  public final FrameLayout flTopAd;

  @NonNull
  public final PEMatchAdCell mBottomPEAdCell;

  @NonNull
  public final PEMatchAdCell mTopPEAdCell;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PERecyclerView rvMatchListContent;

  @NonNull
  public final PESuperSwipeRefreshLayout ssrlRefreshLayout;

  @NonNull
  public final PETextView tvBackToday;

  private PeLayoutMatchListRootBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull FrameLayout flBottomAd, @NonNull PEScreenSizeFrameLayout flInnerRoot,
      @NonNull RelativeLayout flListContent, @NonNull FrameLayout flTopAd,
      @NonNull PEMatchAdCell mBottomPEAdCell, @NonNull PEMatchAdCell mTopPEAdCell,
      @NonNull PEStateView msvStateView, @NonNull PERecyclerView rvMatchListContent,
      @NonNull PESuperSwipeRefreshLayout ssrlRefreshLayout, @NonNull PETextView tvBackToday) {
    this.rootView = rootView;
    this.flBottomAd = flBottomAd;
    this.flInnerRoot = flInnerRoot;
    this.flListContent = flListContent;
    this.flTopAd = flTopAd;
    this.mBottomPEAdCell = mBottomPEAdCell;
    this.mTopPEAdCell = mTopPEAdCell;
    this.msvStateView = msvStateView;
    this.rvMatchListContent = rvMatchListContent;
    this.ssrlRefreshLayout = ssrlRefreshLayout;
    this.tvBackToday = tvBackToday;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout params from and the root's
   * layout_* attributes from the XML are not applied.
   */
  @NonNull
  public static PeLayoutMatchListRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutMatchListRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which bind needs for its cast. Passing parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.pe_layout_match_list_root, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutMatchListRootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    // Lookups run in declaration order, and the first missing one exits the block with id still
    // holding its resource ID. For example, if fl_list_content is absent, id equals
    // R.id.fl_list_content at the break, and only that ID is reported even if later views are
    // missing too.
    missingId: {
      id = R.id.fl_bottom_ad;
      FrameLayout flBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (flBottomAd == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing, but a root that is not a PEScreenSizeFrameLayout
      // throws ClassCastException here.
      PEScreenSizeFrameLayout flInnerRoot = (PEScreenSizeFrameLayout) rootView;

      id = R.id.fl_list_content;
      RelativeLayout flListContent = ViewBindings.findChildViewById(rootView, id);
      if (flListContent == null) {
        break missingId;
      }

      id = R.id.fl_top_ad;
      FrameLayout flTopAd = ViewBindings.findChildViewById(rootView, id);
      if (flTopAd == null) {
        break missingId;
      }

      id = R.id.mBottomPEAdCell;
      PEMatchAdCell mBottomPEAdCell = ViewBindings.findChildViewById(rootView, id);
      if (mBottomPEAdCell == null) {
        break missingId;
      }

      id = R.id.mTopPEAdCell;
      PEMatchAdCell mTopPEAdCell = ViewBindings.findChildViewById(rootView, id);
      if (mTopPEAdCell == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.rv_match_list_content;
      PERecyclerView rvMatchListContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchListContent == null) {
        break missingId;
      }

      id = R.id.ssrl_refresh_layout;
      PESuperSwipeRefreshLayout ssrlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssrlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_back_today;
      PETextView tvBackToday = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToday == null) {
        break missingId;
      }

      return new PeLayoutMatchListRootBinding((PEScreenSizeFrameLayout) rootView, flBottomAd,
          flInnerRoot, flListContent, flTopAd, mBottomPEAdCell, mTopPEAdCell, msvStateView,
          rvMatchListContent, ssrlRefreshLayout, tvBackToday);
    }
    // Turns the numeric ID into its full resource name for the message, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
