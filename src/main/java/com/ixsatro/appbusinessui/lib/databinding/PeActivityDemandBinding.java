/*
 * Holds typed references to the views of the pe_activity_demand layout, found once so callers skip
 * repeated id lookups. Either inflate overload builds the tree and hands it to bind. bind looks up
 * each required child by id in a fixed order and returns a binding only if every one is found; the
 * first absent id aborts with an exception naming it. getRoot returns the top-level safe-area
 * frame, which flSafeArea also points to.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.businessui.lib.components.ad.widget.PEHandAdCell;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;
import com.ixsatro.ui.widget.PEStateView;

/**
 * Instances come only from bind, so every field is non-null and fixed for the life of the binding.
 */
public final class PeActivityDemandBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final Button btnDemandTest;

  @NonNull
  public final PEScreenSizeConstraintLayout clMainContent;

  @NonNull
  public final PEScreenSizeConstraintLayout contentTabDirect;

  @NonNull
  public final DemandPlayerView cvDemandVideoView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final SlidingTabProLayout indicator;

  @NonNull
  public final PESimpleDraweeView ivTabBg;

  @NonNull
  public final PEHandAdCell mPEHandAdCell;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final FrameLayout popContainer;

  @NonNull
  public final FrameLayout popContainerFullscreen;

  @NonNull
  public final View tabLine;

  @NonNull
  public final FrameLayout tvContainer;

  @NonNull
  public final FrameLayout tvContainerBk;

  @NonNull
  public final ViewPager videoViewpager;

  /**
   * The two stub fields keep the ViewStub objects. Inflating a stub swaps it out of the hierarchy,
   * so the field then no longer refers to an attached view.
   */
  @NonNull
  public final ViewStub vsTabAd;

  @NonNull
  public final ViewStub vsTourGiftFinishTip;

  /**
   * Private so that the null checks in bind cannot be skipped. It stores each view as given;
   * rootView and flSafeArea are the same object.
   */
  private PeActivityDemandBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull Button btnDemandTest, @NonNull PEScreenSizeConstraintLayout clMainContent,
      @NonNull PEScreenSizeConstraintLayout contentTabDirect,
      @NonNull DemandPlayerView cvDemandVideoView, @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull SlidingTabProLayout indicator, @NonNull PESimpleDraweeView ivTabBg,
      @NonNull PEHandAdCell mPEHandAdCell, @NonNull PEStateView msvStateView,
      @NonNull FrameLayout popContainer, @NonNull FrameLayout popContainerFullscreen,
      @NonNull View tabLine, @NonNull FrameLayout tvContainer, @NonNull FrameLayout tvContainerBk,
      @NonNull ViewPager videoViewpager, @NonNull ViewStub vsTabAd,
      @NonNull ViewStub vsTourGiftFinishTip) {
    this.rootView = rootView;
    this.btnDemandTest = btnDemandTest;
    this.clMainContent = clMainContent;
    this.contentTabDirect = contentTabDirect;
    this.cvDemandVideoView = cvDemandVideoView;
    this.flSafeArea = flSafeArea;
    this.indicator = indicator;
    this.ivTabBg = ivTabBg;
    this.mPEHandAdCell = mPEHandAdCell;
    this.msvStateView = msvStateView;
    this.popContainer = popContainer;
    this.popContainerFullscreen = popContainerFullscreen;
    this.tabLine = tabLine;
    this.tvContainer = tvContainer;
    this.tvContainerBk = tvContainerBk;
    this.videoViewpager = videoViewpager;
    this.vsTabAd = vsTabAd;
    this.vsTourGiftFinishTip = vsTourGiftFinishTip;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root gets no parent-built layout params and
   * is not attached.
   */
  @NonNull
  public static PeActivityDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated with attachToRoot false. A given parent still supplies layout
    // params for the root, and attaching happens separately so that bind gets the root itself, not
    // the parent.
    View root = inflater.inflate(R.layout.pe_activity_demand, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an already inflated tree to a binding. rootView must be a PESafeAreaFrameLayout, because
   * it is cast to that type both for flSafeArea and for the root field.
   */
  @NonNull
  public static PeActivityDemandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each successful lookup falls through to the next. A null result breaks out of the labelled
    // block with id still set to the missing view, and the code after the block turns that id into
    // the error message.
    missingId: {
      id = R.id.btn_demand_test;
      // findChildViewById searches below rootView, so the id of rootView itself never counts as a
      // match.
      Button btnDemandTest = ViewBindings.findChildViewById(rootView, id);
      if (btnDemandTest == null) {
        break missingId;
      }

      id = R.id.cl_main_content;
      PEScreenSizeConstraintLayout clMainContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainContent == null) {
        break missingId;
      }

      id = R.id.content_tab_direct;
      PEScreenSizeConstraintLayout contentTabDirect = ViewBindings.findChildViewById(rootView, id);
      if (contentTabDirect == null) {
        break missingId;
      }

      id = R.id.cv_demand_video_view;
      DemandPlayerView cvDemandVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cvDemandVideoView == null) {
        break missingId;
      }

      // No lookup here: the safe-area frame is the root view itself, so this step cannot miss and
      // can only fail with a ClassCastException.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.indicator;
      SlidingTabProLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_tab_bg;
      PESimpleDraweeView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.mPEHandAdCell;
      PEHandAdCell mPEHandAdCell = ViewBindings.findChildViewById(rootView, id);
      if (mPEHandAdCell == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.pop_container;
      FrameLayout popContainer = ViewBindings.findChildViewById(rootView, id);
      if (popContainer == null) {
        break missingId;
      }

      id = R.id.pop_container_fullscreen;
      FrameLayout popContainerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (popContainerFullscreen == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tv_container;
      FrameLayout tvContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainer == null) {
        break missingId;
      }

      id = R.id.tv_container_bk;
      FrameLayout tvContainerBk = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerBk == null) {
        break missingId;
      }

      id = R.id.video_viewpager;
      ViewPager videoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewpager == null) {
        break missingId;
      }

      id = R.id.vs_tab_ad;
      ViewStub vsTabAd = ViewBindings.findChildViewById(rootView, id);
      if (vsTabAd == null) {
        break missingId;
      }

      id = R.id.vs_tour_gift_finish_tip;
      ViewStub vsTourGiftFinishTip = ViewBindings.findChildViewById(rootView, id);
      if (vsTourGiftFinishTip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root is passed twice, once as the
      // root and once as flSafeArea.
      return new PeActivityDemandBinding((PESafeAreaFrameLayout) rootView, btnDemandTest,
          clMainContent, contentTabDirect, cvDemandVideoView, flSafeArea, indicator, ivTabBg,
          mPEHandAdCell, msvStateView, popContainer, popContainerFullscreen, tabLine, tvContainer,
          tvContainerBk, videoViewpager, vsTabAd, vsTourGiftFinishTip);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact
    // layout id that was absent, namely the first missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
