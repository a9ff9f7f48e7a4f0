/*
 * Binds the pe_fragment_match_calendar layout: a LinearLayout root with a PECustomCalendarView and
 * two PETextView children, all required. inflate builds the tree and passes its root to bind. bind
 * looks up the three children and returns a binding only if all of them exist; otherwise it throws
 * NullPointerException naming the first missing id.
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
import com.ixsatro.businessui.lib.pages.schedule.calendarView.PECustomCalendarView;
import com.ixsatro.ui.widget.PETextView;

public final class PeFragmentMatchCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PECustomCalendarView mPECustomCalendarView;

  @NonNull
  public final PETextView tvMatchListBottomLeft;

  @NonNull
  public final PETextView tvMatchListBottomRight;

  /**
   * Stores the references found by bind; it is private so that no instance can hold a null view.
   */
  private PeFragmentMatchCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull PECustomCalendarView mPECustomCalendarView,
      @NonNull PETextView tvMatchListBottomLeft, @NonNull PETextView tvMatchListBottomRight) {
    this.rootView = rootView;
    this.mPECustomCalendarView = mPECustomCalendarView;
    this.tvMatchListBottomLeft = tvMatchListBottomLeft;
    this.tvMatchListBottomRight = tvMatchListBottomRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater, so at this step a given
    // parent only supplies layout parameters. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.pe_fragment_match_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id naming
    // the view that was not found. For example, if only the right text view is missing, the first
    // two lookups pass and the message names tv_match_list_bottom_right.
    missingId: {
      id = R.id.mPECustomCalendarView;
      PECustomCalendarView mPECustomCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (mPECustomCalendarView == null) {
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

      return new PeFragmentMatchCalendarBinding((LinearLayout) rootView, mPECustomCalendarView,
          tvMatchListBottomLeft, tvMatchListBottomRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
