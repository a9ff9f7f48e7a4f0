/*
 * Binds the pe_fragment_match_follow_pager layout, rooted at a LinearLayout, to six required child
 * views. The inflate overloads create the tree and pass its root to bind, which finds the children
 * by id in a fixed order. Only then does bind call the private constructor, so every public field
 * is set and non-null on any returned instance. The first child that cannot be found stops bind
 * with a NullPointerException carrying its resource name.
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

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchFollowFragmentPagerView;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchFollowPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  /**
   * This LinearLayout and llScheduleFollowedBottomLl are distinct views, resolved from the
   * separate ids ll_schedule_followed_bottom and ll_schedule_followed_bottom_ll.
   */
  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final PEMatchFollowFragmentPagerView mPEMatchTabViewPagerContainer;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  private PeFragmentMatchFollowPagerBinding(@NonNull LinearLayout rootView,
      @NonNull PEButton btnScheduleFollowedSubmit, @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl,
      @NonNull PEMatchFollowFragmentPagerView mPEMatchTabViewPagerContainer,
      @NonNull PEStateView msvStateView, @NonNull PETextView tvScheduleFollowedSelectCount) {
    this.rootView = rootView;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.mPEMatchTabViewPagerContainer = mPEMatchTabViewPagerContainer;
    this.msvStateView = msvStateView;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so root is the inflated LinearLayout and not the parent. When
    // attachToParent is true, the parent receives it through addView below and so must be
    // non-null.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowPagerBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // The six lookups run in declaration order. The first null breaks out with id still set to
    // that child's id, so later children are not searched and an earlier missing id hides any
    // later ones.
    missingId: {
      id = R.id.btn_schedule_followed_submit;
      PEButton btnScheduleFollowedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedSubmit == null) {
        break missingId;
      }

      id = R.id.ll_schedule_followed_bottom;
      LinearLayout llScheduleFollowedBottom = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowedBottom == null) {
        break missingId;
      }

      id = R.id.ll_schedule_followed_bottom_ll;
      LinearLayout llScheduleFollowedBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowedBottomLl == null) {
        break missingId;
      }

      // R.id.mPEMatchTabViewPagerContainer is also used by PeFragmentMatchSecondBinding, where it
      // resolves to a PEMatchTabViewPagerContainer. Here the generic lookup's result must be a
      // PEMatchFollowFragmentPagerView, or this assignment throws ClassCastException.
      id = R.id.mPEMatchTabViewPagerContainer;
      PEMatchFollowFragmentPagerView mPEMatchTabViewPagerContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (mPEMatchTabViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.tv_schedule_followed_select_count;
      PETextView tvScheduleFollowedSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleFollowedSelectCount == null) {
        break missingId;
      }

      return new PeFragmentMatchFollowPagerBinding((LinearLayout) rootView,
          btnScheduleFollowedSubmit, llScheduleFollowedBottom, llScheduleFollowedBottomLl,
          mPEMatchTabViewPagerContainer, msvStateView, tvScheduleFollowedSelectCount);
    }
    // Turns the numeric id into its package:id/entry name, so the message ends, for example, in
    // :id/tv_schedule_followed_select_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
