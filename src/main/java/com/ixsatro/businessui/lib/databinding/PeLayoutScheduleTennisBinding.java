/*
 * Binds the pe_layout_schedule_tennis layout: a RelativeLayout root holding a RecyclerView and a
 * bottom bar with a submit button and a selection-count text. It shares the bottom-bar ids with
 * PeLayoutScheduleFollowedBinding but not that layout's login button or tip. Its list is found
 * under recycler_view with the plain RecyclerView type. Inflation always goes through bind, which
 * checks the five ids in order and throws on the first one absent, so a returned instance never
 * holds a null view.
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
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutScheduleTennisBinding implements ViewBinding {
  /**
   * getRoot exposes this as RelativeLayout, matching the cast at the end of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  /**
   * Private; instances come only from bind, once all five views have been resolved.
   */
  private PeLayoutScheduleTennisBinding(@NonNull RelativeLayout rootView,
      @NonNull PEButton btnScheduleFollowedSubmit,
      @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl, @NonNull RecyclerView recyclerView,
      @NonNull PETextView tvScheduleFollowedSelectCount) {
    this.rootView = rootView;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.recyclerView = recyclerView;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutScheduleTennisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutScheduleTennisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without the root being attached; it is added by hand only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_schedule_tennis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutScheduleTennisBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The submit button is checked first; if it and the list are both absent, the message names
      // btn_schedule_followed_submit.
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

      // findChildViewById's generic result is cast to RecyclerView at this assignment, so a view
      // of another type under recycler_view throws ClassCastException instead of the missing-view
      // error.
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

      // The root cast runs last; a root that is not a RelativeLayout throws ClassCastException
      // after every child was found.
      return new PeLayoutScheduleTennisBinding((RelativeLayout) rootView,
          btnScheduleFollowedSubmit, llScheduleFollowedBottom, llScheduleFollowedBottomLl,
          recyclerView, tvScheduleFollowedSelectCount);
    }
    // The id still holds the lookup that failed; it is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
