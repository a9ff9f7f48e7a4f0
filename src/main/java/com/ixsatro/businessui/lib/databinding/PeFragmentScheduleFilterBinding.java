/*
 * Holds typed references to the four child views of the pe_fragment_schedule_filter layout, whose
 * root is a RelativeLayout. inflate builds the tree with attachToParent forced to false and passes
 * the layout root to bind. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first id that is absent. Only bind calls the private
 * constructor, so every field is non-null.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentScheduleFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMatchListBottom;

  @NonNull
  public final PERecyclerView rvMatchListContent;

  @NonNull
  public final PETextView tvMatchListBottomLeft;

  @NonNull
  public final PETextView tvMatchListBottomRight;

  private PeFragmentScheduleFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMatchListBottom, @NonNull PERecyclerView rvMatchListContent,
      @NonNull PETextView tvMatchListBottomLeft, @NonNull PETextView tvMatchListBottomRight) {
    this.rootView = rootView;
    this.llMatchListBottom = llMatchListBottom;
    this.rvMatchListContent = rvMatchListContent;
    this.tvMatchListBottomLeft = tvMatchListBottomLeft;
    this.tvMatchListBottomRight = tvMatchListBottomRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentScheduleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentScheduleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so bind receives the layout root rather than the parent; a
    // true value only triggers addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_fragment_schedule_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the descendants of rootView, never the root itself.
   */
  @NonNull
  public static PeFragmentScheduleFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order matters for the error: if both ll_match_list_bottom and rv_match_list_content are
      // absent, only ll_match_list_bottom is named.
      id = R.id.ll_match_list_bottom;
      LinearLayout llMatchListBottom = ViewBindings.findChildViewById(rootView, id);
      if (llMatchListBottom == null) {
        break missingId;
      }

      id = R.id.rv_match_list_content;
      PERecyclerView rvMatchListContent = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchListContent == null) {
        break missingId;
      }

      id = R.id.tv_match_list_bottom_left;
      PETextView tvMatchListBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchListBottomLeft == null) {
        break missingId;
      }

      id = R.id.tv_match_list_bottom_right;
      PETextView tvMatchListBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchListBottomRight == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four views are found, so a wrong root type
      // fails with ClassCastException rather than the missing-view message.
      return new PeFragmentScheduleFilterBinding((RelativeLayout) rootView, llMatchListBottom,
          rvMatchListContent, tvMatchListBottomLeft, tvMatchListBottomRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
