/*
 * Binds the views of the pe_layout_schedule_followed layout so callers reach them through typed
 * fields instead of repeated id lookups. Both inflate overloads funnel into bind, which looks up
 * eight child ids in a fixed order. Only when every one is found does it build an instance. The
 * first id that is absent is turned into its resource name and thrown as a NullPointerException. A
 * built instance holds only final references and no other state.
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
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutScheduleFollowedBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot(), which returns it already typed as
   * LinearLayout, so no cast is needed on their side.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedLogin;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  @NonNull
  public final LinearLayout llScheduleFollowed;

  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final PERecyclerView recyclerView;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  @NonNull
  public final PETextView tvScheduleFollowedTip;

  private PeLayoutScheduleFollowedBinding(@NonNull LinearLayout rootView,
      @NonNull PEButton btnScheduleFollowedLogin, @NonNull PEButton btnScheduleFollowedSubmit,
      @NonNull LinearLayout llScheduleFollowed, @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl, @NonNull PERecyclerView recyclerView,
      @NonNull PETextView tvScheduleFollowedSelectCount, @NonNull PETextView tvScheduleFollowedTip) {
    this.rootView = rootView;
    this.btnScheduleFollowedLogin = btnScheduleFollowedLogin;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.llScheduleFollowed = llScheduleFollowed;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.recyclerView = recyclerView;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
    this.tvScheduleFollowedTip = tvScheduleFollowedTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent LayoutParams, and
   * attaching the view is left to the caller.
   */
  @NonNull
  public static PeLayoutScheduleFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static PeLayoutScheduleFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent
    // without adding it; attaching is done separately below, so bind sees the same root either
    // way.
    View root = inflater.inflate(R.layout.pe_layout_schedule_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutScheduleFollowedBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup stores its id in id before searching, so a break leaves the failing id behind;
      // with several ids absent, the earliest in this order is the one reported, starting with the
      // login button.
      id = R.id.btn_schedule_followed_login;
      PEButton btnScheduleFollowedLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedLogin == null) {
        break missingId;
      }

      id = R.id.btn_schedule_followed_submit;
      PEButton btnScheduleFollowedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedSubmit == null) {
        break missingId;
      }

      id = R.id.ll_schedule_followed;
      LinearLayout llScheduleFollowed = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowed == null) {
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

      // This layout's list is looked up under the recyclerView id and bound as PERecyclerView.
      id = R.id.recyclerView;
      PERecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all eight lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new PeLayoutScheduleFollowedBinding((LinearLayout) rootView,
          btnScheduleFollowedLogin, btnScheduleFollowedSubmit, llScheduleFollowed,
          llScheduleFollowedBottom, llScheduleFollowedBottomLl, recyclerView,
          tvScheduleFollowedSelectCount, tvScheduleFollowedTip);
    }
    // getResourceName returns the full package:type/entry form, so a missing submit button yields
    // a message ending in id/btn_schedule_followed_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
