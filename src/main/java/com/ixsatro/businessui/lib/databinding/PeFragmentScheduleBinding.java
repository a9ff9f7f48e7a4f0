/*
 * Holds typed references to the views of the pe_fragment_schedule layout. inflate builds the tree
 * and hands its root to bind. bind looks up sixteen child ids in a fixed order, takes the root
 * itself as flSafeArea, and throws naming the first id it cannot find. Because the root fills both
 * rootView and flSafeArea, getRoot() and flSafeArea are the same view. Instances come only from
 * bind and keep no state beyond these references.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.ad.widget.PEHandAdCell;
import com.ixsatro.businessui.lib.pages.schedule.view.VP2NestedContainer;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentScheduleBinding implements ViewBinding {
  /**
   * Same object as flSafeArea; both come from casting the view passed to bind.
   */
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PEHandAdCell cvHandleAd;

  @NonNull
  public final VP2NestedContainer fVP2NestedContainer;

  @NonNull
  public final FrameLayout flData;

  /**
   * Not looked up by id: bind assigns the root here, because findChildViewById searches only below
   * the root and could never return it.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  /**
   * A different PESafeAreaFrameLayout from flSafeArea; it is found as a descendant of the root,
   * not the root itself.
   */
  @NonNull
  public final PESafeAreaFrameLayout flTitle;

  @NonNull
  public final PESimpleDraweeView ivHeaderBg;

  @NonNull
  public final PEIconFontView ivJumpData;

  @NonNull
  public final PEIconFontView ivMatchClose;

  @NonNull
  public final PEIconFontView ivScoreDisturb;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFirstRightFunc;

  @NonNull
  public final PETextView mDisturbTip;

  @NonNull
  public final ViewPager2 matchFirstViewpager;

  @NonNull
  public final SlidingTabProLayout matchTabLayout;

  @NonNull
  public final RelativeLayout matchTopbar;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PETextView tvTabTitle;

  /**
   * Private, so only bind creates instances, and it passes non-null views that it has already
   * checked.
   */
  private PeFragmentScheduleBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PEHandAdCell cvHandleAd, @NonNull VP2NestedContainer fVP2NestedContainer,
      @NonNull FrameLayout flData, @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PESafeAreaFrameLayout flTitle, @NonNull PESimpleDraweeView ivHeaderBg,
      @NonNull PEIconFontView ivJumpData, @NonNull PEIconFontView ivMatchClose,
      @NonNull PEIconFontView ivScoreDisturb, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFirstRightFunc, @NonNull PETextView mDisturbTip,
      @NonNull ViewPager2 matchFirstViewpager, @NonNull SlidingTabProLayout matchTabLayout,
      @NonNull RelativeLayout matchTopbar, @NonNull PEStateView msvStateView,
      @NonNull PETextView tvTabTitle) {
    this.rootView = rootView;
    this.cvHandleAd = cvHandleAd;
    this.fVP2NestedContainer = fVP2NestedContainer;
    this.flData = flData;
    this.flSafeArea = flSafeArea;
    this.flTitle = flTitle;
    this.ivHeaderBg = ivHeaderBg;
    this.ivJumpData = ivJumpData;
    this.ivMatchClose = ivMatchClose;
    this.ivScoreDisturb = ivScoreDisturb;
    this.llContent = llContent;
    this.llFirstRightFunc = llFirstRightFunc;
    this.mDisturbTip = mDisturbTip;
    this.matchFirstViewpager = matchFirstViewpager;
    this.matchTabLayout = matchTabLayout;
    this.matchTopbar = matchTopbar;
    this.msvStateView = msvStateView;
    this.tvTabTitle = tvTabTitle;
  }

  /**
   * Returns the root, which is the same view exposed as flSafeArea.
   */
  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a container and stays
   * detached.
   */
  @NonNull
  public static PeFragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the returned view is the layout
    // root; with true the inflater would return the parent, and the cast in bind would fail.
    View root = inflater.inflate(R.layout.pe_fragment_schedule, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a PESafeAreaFrameLayout root holding every listed id among its descendants; the first
   * id not found ends the lookups.
   */
  @NonNull
  public static PeFragmentScheduleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so the failure path knows which view was missing. For
      // example, if cv_handle_ad is present but fVP2NestedContainer is not, only
      // fVP2NestedContainer is reported.
      id = R.id.cv_handle_ad;
      PEHandAdCell cvHandleAd = ViewBindings.findChildViewById(rootView, id);
      if (cvHandleAd == null) {
        break missingId;
      }

      id = R.id.fVP2NestedContainer;
      VP2NestedContainer fVP2NestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (fVP2NestedContainer == null) {
        break missingId;
      }

      id = R.id.fl_data;
      FrameLayout flData = ViewBindings.findChildViewById(rootView, id);
      if (flData == null) {
        break missingId;
      }

      // The cast comes after cv_handle_ad, fVP2NestedContainer and fl_data are found but before
      // fl_title. A missing view among those three is reported first, and a root of another type
      // fails here with ClassCastException.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.fl_title;
      PESafeAreaFrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      PESimpleDraweeView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_jump_data;
      PEIconFontView ivJumpData = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpData == null) {
        break missingId;
      }

      id = R.id.iv_match_close;
      PEIconFontView ivMatchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchClose == null) {
        break missingId;
      }

      id = R.id.iv_score_disturb;
      PEIconFontView ivScoreDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ivScoreDisturb == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_first_right_func;
      LinearLayout llFirstRightFunc = ViewBindings.findChildViewById(rootView, id);
      if (llFirstRightFunc == null) {
        break missingId;
      }

      id = R.id.mDisturbTip;
      PETextView mDisturbTip = ViewBindings.findChildViewById(rootView, id);
      if (mDisturbTip == null) {
        break missingId;
      }

      id = R.id.match_first_viewpager;
      ViewPager2 matchFirstViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchFirstViewpager == null) {
        break missingId;
      }

      id = R.id.match_tabLayout;
      SlidingTabProLayout matchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchTabLayout == null) {
        break missingId;
      }

      id = R.id.match_topbar;
      RelativeLayout matchTopbar = ViewBindings.findChildViewById(rootView, id);
      if (matchTopbar == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      PETextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as flSafeArea.
      return new PeFragmentScheduleBinding((PESafeAreaFrameLayout) rootView, cvHandleAd,
          fVP2NestedContainer, flData, flSafeArea, flTitle, ivHeaderBg, ivJumpData, ivMatchClose,
          ivScoreDisturb, llContent, llFirstRightFunc, mDisturbTip, matchFirstViewpager,
          matchTabLayout, matchTopbar, msvStateView, tvTabTitle);
    }
    // Reached only after a break; getResourceName resolves the failing id to its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
