/*
 * Holds typed references to fifteen child views of the pe_activity_schedule_channel_edit layout,
 * whose root is a LinearLayout. The children include a button, icon views, text views, several
 * linear layouts, a relative layout, a recycler view, a state view, a letter navigation bar and a
 * water-drop view. inflate builds the tree, with or without a parent for layout parameters, and
 * passes the root to bind. bind resolves every child by id in a fixed order and builds the holder
 * only when all are found. The first missing id ends the lookup with a NullPointerException naming
 * it, so a partly filled binding is never returned.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.widget.navigation.PELetterNavigationBar;
import com.ixsatro.businessui.lib.widget.navigation.WaterDropView;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeActivityScheduleChannelEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast by bind; a root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  /**
   * Found as a child under fl_safe_area here, whereas the show-image and webview bindings take
   * their safe-area layout from the root.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEIconFontView ivMatchClose;

  @NonNull
  public final PEIconFontView ivSelect;

  @NonNull
  public final PELetterNavigationBar letterNavigation;

  /**
   * This field and the next are two separate LinearLayouts, under ll_schedule_followed_bottom and
   * ll_schedule_followed_bottom_ll, and bind requires both.
   */
  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final PEStateView msvStateView;

  /**
   * A plain RecyclerView here, while the contacts binding uses a SwipeRecyclerView under the same
   * recycler_view id. Code shared between the two screens must use the matching type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  @NonNull
  public final PETextView tvScheduleFollowedTip;

  @NonNull
  public final PETextView tvSelect;

  @NonNull
  public final WaterDropView waterDropView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PeActivityScheduleChannelEditBinding(@NonNull LinearLayout rootView,
      @NonNull PEButton btnScheduleFollowedSubmit, @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PEIconFontView ivMatchClose, @NonNull PEIconFontView ivSelect,
      @NonNull PELetterNavigationBar letterNavigation,
      @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl, @NonNull LinearLayout llSelectAll,
      @NonNull PEStateView msvStateView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitleBar, @NonNull PETextView tvScheduleFollowedSelectCount,
      @NonNull PETextView tvScheduleFollowedTip, @NonNull PETextView tvSelect,
      @NonNull WaterDropView waterDropView) {
    this.rootView = rootView;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.flSafeArea = flSafeArea;
    this.ivMatchClose = ivMatchClose;
    this.ivSelect = ivSelect;
    this.letterNavigation = letterNavigation;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.llSelectAll = llSelectAll;
    this.msvStateView = msvStateView;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
    this.tvScheduleFollowedTip = tvScheduleFollowedTip;
    this.tvSelect = tvSelect;
    this.waterDropView = waterDropView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityScheduleChannelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityScheduleChannelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters; attaching happens
    // through the addView below.
    View root = inflater.inflate(R.layout.pe_activity_schedule_channel_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityScheduleChannelEditBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives a break and tells the
    // error path which lookup failed.
    int id;
    missingId: {
      // The order matters only for reporting. If both the submit button and the recycler view were
      // missing, the message would name btn_schedule_followed_submit, because it is checked first.
      id = R.id.btn_schedule_followed_submit;
      PEButton btnScheduleFollowedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedSubmit == null) {
        break missingId;
      }

      id = R.id.fl_safe_area;
      PESafeAreaFrameLayout flSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (flSafeArea == null) {
        break missingId;
      }

      id = R.id.iv_match_close;
      PEIconFontView ivMatchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchClose == null) {
        break missingId;
      }

      id = R.id.iv_select;
      PEIconFontView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.letter_navigation;
      PELetterNavigationBar letterNavigation = ViewBindings.findChildViewById(rootView, id);
      if (letterNavigation == null) {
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

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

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

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_schedule_followed_select_count;
      PETextView tvScheduleFollowedSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleFollowedSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_schedule_followed_tip;
      PETextView tvScheduleFollowedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleFollowedTip == null) {
        break missingId;
      }

      id = R.id.tv_select;
      PETextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // This id is camel-case in the resources, unlike the snake_case ids above, and the field
      // keeps the same name.
      id = R.id.waterDropView;
      WaterDropView waterDropView = ViewBindings.findChildViewById(rootView, id);
      if (waterDropView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root is cast to LinearLayout, so a
      // different root type throws ClassCastException.
      return new PeActivityScheduleChannelEditBinding((LinearLayout) rootView,
          btnScheduleFollowedSubmit, flSafeArea, ivMatchClose, ivSelect, letterNavigation,
          llScheduleFollowedBottom, llScheduleFollowedBottomLl, llSelectAll, msvStateView,
          recyclerView, rlTitleBar, tvScheduleFollowedSelectCount, tvScheduleFollowedTip, tvSelect,
          waterDropView);
    }
    // Resolves the failed id to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
