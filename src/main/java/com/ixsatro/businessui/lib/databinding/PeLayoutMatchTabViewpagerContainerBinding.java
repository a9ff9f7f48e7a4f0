/*
 * Binds the match tab-and-pager layout, whose root is a LinearLayout, to typed fields for the tab
 * strip, filter icon, right-side function row, top bar, ViewPager2 and nested container. Callers
 * either inflate through one of the two inflate overloads, which both delegate to bind, or pass an
 * already inflated view to bind directly. bind resolves all six children before constructing
 * anything, so each public field is set exactly once and never null afterwards.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabRecyclerLayout;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.VP2NestedContainer;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * Every field is final and assigned only by the private constructor, which bind alone calls.
 */
public final class PeLayoutMatchTabViewpagerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabRecyclerLayout commonTabLayout;

  @NonNull
  public final PEIconFontView ivFilter;

  @NonNull
  public final LinearLayout llRightFunc;

  @NonNull
  public final LinearLayout matchTopbar;

  @NonNull
  public final ViewPager2 matchViewpager;

  @NonNull
  public final VP2NestedContainer sVP2NestedContainer;

  private PeLayoutMatchTabViewpagerContainerBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabRecyclerLayout commonTabLayout, @NonNull PEIconFontView ivFilter,
      @NonNull LinearLayout llRightFunc, @NonNull LinearLayout matchTopbar,
      @NonNull ViewPager2 matchViewpager, @NonNull VP2NestedContainer sVP2NestedContainer) {
    this.rootView = rootView;
    this.commonTabLayout = commonTabLayout;
    this.ivFilter = ivFilter;
    this.llRightFunc = llRightFunc;
    this.matchTopbar = matchTopbar;
    this.matchViewpager = matchViewpager;
    this.sVP2NestedContainer = sVP2NestedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutMatchTabViewpagerContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutMatchTabViewpagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. Attaching
    // happens separately below so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.pe_layout_match_tab_viewpager_container, parent, false);
    // With attachToParent true, a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutMatchTabViewpagerContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed, so the order of
    // these checks decides which name appears when several views are absent.
    missingId: {
      id = R.id.common_tabLayout;
      SlidingTabRecyclerLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      PEIconFontView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ll_right_func;
      LinearLayout llRightFunc = ViewBindings.findChildViewById(rootView, id);
      if (llRightFunc == null) {
        break missingId;
      }

      id = R.id.match_topbar;
      LinearLayout matchTopbar = ViewBindings.findChildViewById(rootView, id);
      if (matchTopbar == null) {
        break missingId;
      }

      id = R.id.match_viewpager;
      ViewPager2 matchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchViewpager == null) {
        break missingId;
      }

      id = R.id.sVP2NestedContainer;
      VP2NestedContainer sVP2NestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (sVP2NestedContainer == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the supplied view is not a LinearLayout.
      // This happens only after all six children were found.
      return new PeLayoutMatchTabViewpagerContainerBinding((LinearLayout) rootView, commonTabLayout,
          ivFilter, llRightFunc, matchTopbar, matchViewpager, sVP2NestedContainer);
    }
    // The resource name is resolved only on failure, giving a readable package:id/entry name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
