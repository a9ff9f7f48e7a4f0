/*
 * Binds the match date item, a LinearLayout root with date and week-day text views. bind uses the
 * root itself as llDateRoot, then looks up tv_date and tv_week_day by id, and builds the binding
 * only when both are present. inflate delegates to bind after optionally attaching the row to a
 * parent.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeItemMatchDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout llDateRoot;

  @NonNull
  public final PETextView tvDate;

  @NonNull
  public final PETextView tvWeekDay;

  private PeItemMatchDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDateRoot, @NonNull PETextView tvDate,
      @NonNull PETextView tvWeekDay) {
    this.rootView = rootView;
    this.llDateRoot = llDateRoot;
    this.tvDate = tvDate;
    this.tvWeekDay = tvWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemMatchDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemMatchDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_match_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemMatchDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a wrong root type throws ClassCastException
      // rather than the missing-view NullPointerException.
      LinearLayout llDateRoot = (LinearLayout) rootView;

      // For example, if tv_date exists but tv_week_day does not, id is left at tv_week_day and the
      // message names that id.
      id = R.id.tv_date;
      PETextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week_day;
      PETextView tvWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekDay == null) {
        break missingId;
      }

      return new PeItemMatchDateBinding((LinearLayout) rootView, llDateRoot, tvDate, tvWeekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
