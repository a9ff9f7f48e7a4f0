/*
 * Holds typed references to the views of the pe_fragment_match_thrid layout so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind resolves fourteen child ids in a fixed order and stops at the first one absent, throwing
 * with that id's resource name. Only bind calls the private constructor, so every instance has all
 * fields set. The RelativeLayout returned by getRoot is the view the caller places on screen.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.VP2NestedContainer;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchThridBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind casts the view it receives to RelativeLayout and stores
   * that same object here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCalendar;

  @NonNull
  public final PEIconFontView ivMoreFilter;

  @NonNull
  public final PEIconFontView ivTimeFilter;

  @NonNull
  public final LinearLayout llCopyright;

  @NonNull
  public final LinearLayout llSecRightFunc;

  @NonNull
  public final LinearLayout llVersus;

  @NonNull
  public final Switch mCopyRightButton;

  @NonNull
  public final Switch mVersusButton;

  @NonNull
  public final RelativeLayout matchSecTopbar;

  @NonNull
  public final ViewPager2 matchThirdViewpager;

  @NonNull
  public final VP2NestedContainer tVP2NestedContainer;

  @NonNull
  public final SlidingTabProLayout thirdTabLayout;

  @NonNull
  public final PETextView tvCopyRight;

  @NonNull
  public final PETextView tvVersus;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor just stores the references.
   */
  private PeFragmentMatchThridBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivCalendar, @NonNull PEIconFontView ivMoreFilter,
      @NonNull PEIconFontView ivTimeFilter, @NonNull LinearLayout llCopyright,
      @NonNull LinearLayout llSecRightFunc, @NonNull LinearLayout llVersus,
      @NonNull Switch mCopyRightButton, @NonNull Switch mVersusButton,
      @NonNull RelativeLayout matchSecTopbar, @NonNull ViewPager2 matchThirdViewpager,
      @NonNull VP2NestedContainer tVP2NestedContainer, @NonNull SlidingTabProLayout thirdTabLayout,
      @NonNull PETextView tvCopyRight, @NonNull PETextView tvVersus) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.ivMoreFilter = ivMoreFilter;
    this.ivTimeFilter = ivTimeFilter;
    this.llCopyright = llCopyright;
    this.llSecRightFunc = llSecRightFunc;
    this.llVersus = llVersus;
    this.mCopyRightButton = mCopyRightButton;
    this.mVersusButton = mVersusButton;
    this.matchSecTopbar = matchSecTopbar;
    this.matchThirdViewpager = matchThirdViewpager;
    this.tVP2NestedContainer = tVP2NestedContainer;
    this.thirdTabLayout = thirdTabLayout;
    this.tvCopyRight = tvCopyRight;
    this.tvVersus = tvVersus;
  }

  /**
   * Returns the view handed to bind; after the single-argument inflate it has no parent, so the
   * caller must add it to a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes get no LayoutParams from a
   * container and nothing is attached.
   */
  @NonNull
  public static PeFragmentMatchThridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchThridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent only supplies
    // LayoutParams. Attaching here rather than inside inflate means bind gets the layout's own
    // root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.pe_fragment_match_thrid, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only the descendants of rootView, so none of these ids is matched
   * against the root itself.
   */
  @NonNull
  public static PeFragmentMatchThridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the failing id. For
      // example, if iv_calendar and iv_more_filter are found but iv_time_filter is not, the error
      // names iv_time_filter and the later ids are never checked.
      id = R.id.iv_calendar;
      SimpleDraweeView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_more_filter;
      PEIconFontView ivMoreFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreFilter == null) {
        break missingId;
      }

      id = R.id.iv_time_filter;
      PEIconFontView ivTimeFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeFilter == null) {
        break missingId;
      }

      id = R.id.ll_copyright;
      LinearLayout llCopyright = ViewBindings.findChildViewById(rootView, id);
      if (llCopyright == null) {
        break missingId;
      }

      id = R.id.ll_sec_right_func;
      LinearLayout llSecRightFunc = ViewBindings.findChildViewById(rootView, id);
      if (llSecRightFunc == null) {
        break missingId;
      }

      id = R.id.ll_versus;
      LinearLayout llVersus = ViewBindings.findChildViewById(rootView, id);
      if (llVersus == null) {
        break missingId;
      }

      id = R.id.mCopyRightButton;
      Switch mCopyRightButton = ViewBindings.findChildViewById(rootView, id);
      if (mCopyRightButton == null) {
        break missingId;
      }

      id = R.id.mVersusButton;
      Switch mVersusButton = ViewBindings.findChildViewById(rootView, id);
      if (mVersusButton == null) {
        break missingId;
      }

      id = R.id.match_sec_topbar;
      RelativeLayout matchSecTopbar = ViewBindings.findChildViewById(rootView, id);
      if (matchSecTopbar == null) {
        break missingId;
      }

      id = R.id.match_third_viewpager;
      ViewPager2 matchThirdViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchThirdViewpager == null) {
        break missingId;
      }

      id = R.id.tVP2NestedContainer;
      VP2NestedContainer tVP2NestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (tVP2NestedContainer == null) {
        break missingId;
      }

      id = R.id.thirdTabLayout;
      SlidingTabProLayout thirdTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabLayout == null) {
        break missingId;
      }

      id = R.id.tvCopyRight;
      PETextView tvCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_versus;
      PETextView tvVersus = ViewBindings.findChildViewById(rootView, id);
      if (tvVersus == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed; a root that is not a RelativeLayout
      // then fails with ClassCastException instead of the missing-view error.
      return new PeFragmentMatchThridBinding((RelativeLayout) rootView, ivCalendar, ivMoreFilter,
          ivTimeFilter, llCopyright, llSecRightFunc, llVersus, mCopyRightButton, mVersusButton,
          matchSecTopbar, matchThirdViewpager, tVP2NestedContainer, thirdTabLayout, tvCopyRight,
          tvVersus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
