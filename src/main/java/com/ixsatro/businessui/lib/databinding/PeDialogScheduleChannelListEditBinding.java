/*
 * Binds the pe_dialog_schedule_channel_list_edit layout, whose root is a LinearLayout, to twelve
 * typed fields: a submit button, icon views, nested layouts, a state view, a RecyclerView and text
 * views. inflate creates the tree and delegates to bind. bind searches the root's descendants for
 * each required ID and stops at the first one missing; otherwise it passes all references to the
 * private constructor. No field is null in a constructed binding, and the class keeps no state
 * beyond these references.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

public final class PeDialogScheduleChannelListEditBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, typed as LinearLayout. It is the same
   * view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEIconFontView ivMatchClose;

  @NonNull
  public final PEIconFontView ivSelect;

  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  @NonNull
  public final PETextView tvScheduleFollowedTip;

  @NonNull
  public final PETextView tvSelect;

  private PeDialogScheduleChannelListEditBinding(@NonNull LinearLayout rootView,
      @NonNull PEButton btnScheduleFollowedSubmit, @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PEIconFontView ivMatchClose, @NonNull PEIconFontView ivSelect,
      @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl, @NonNull LinearLayout llSelectAll,
      @NonNull PEStateView msvStateView, @NonNull RecyclerView recyclerView,
      @NonNull PETextView tvScheduleFollowedSelectCount,
      @NonNull PETextView tvScheduleFollowedTip, @NonNull PETextView tvSelect) {
    this.rootView = rootView;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.flSafeArea = flSafeArea;
    this.ivMatchClose = ivMatchClose;
    this.ivSelect = ivSelect;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.llSelectAll = llSelectAll;
    this.msvStateView = msvStateView;
    this.recyclerView = recyclerView;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
    this.tvScheduleFollowedTip = tvScheduleFollowedTip;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogScheduleChannelListEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching: the caller must add getRoot to a
    // container itself, and the root has no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogScheduleChannelListEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but passing parent still lets LayoutInflater derive the
    // root's layout params from it. Attaching happens only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_dialog_schedule_channel_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all twelve IDs. The root must also be a
   * LinearLayout, since it is cast at the end.
   */
  @NonNull
  public static PeDialogScheduleChannelListEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each search, so a break carries the ID of the first missing view to
    // the error path below. The lookup order therefore decides which ID is reported when more than
    // one is absent.
    missingId: {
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

      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // all twelve lookups have passed.
      return new PeDialogScheduleChannelListEditBinding((LinearLayout) rootView,
          btnScheduleFollowedSubmit, flSafeArea, ivMatchClose, ivSelect, llScheduleFollowedBottom,
          llScheduleFollowedBottomLl, llSelectAll, msvStateView, recyclerView,
          tvScheduleFollowedSelectCount, tvScheduleFollowedTip, tvSelect);
    }
    // Example: if every view up to ll_select_all is found but msv_state_view is not, id is
    // R.id.msv_state_view. The exception message then reads Missing required view with ID:
    // followed by package:id/msv_state_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
