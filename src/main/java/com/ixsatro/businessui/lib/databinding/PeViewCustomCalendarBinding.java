/*
 * Inflates or wraps the pe_view_custom_calendar layout and keeps five children under a
 * LinearLayout root: a RecyclerView, a month-year text, next and previous icon buttons, and a
 * back-to-today text. Both inflate overloads hand the root to bind. bind resolves the five ids in
 * order and constructs the binding only when all are present, so every public field of a returned
 * instance is non-null.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * The private constructor means instances come only from bind. The final fields are set once and
 * never reassigned.
 */
public final class PeViewCustomCalendarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView calendarRecyclerView;

  public final PETextView monthYearText;

  public final PEIconFontView nextBtn;

  public final PEIconFontView prevBtn;

  public final PETextView tvBackToday;

  private PeViewCustomCalendarBinding(LinearLayout rootView,
      RecyclerView calendarRecyclerView, PETextView monthYearText, PEIconFontView nextBtn,
      PEIconFontView prevBtn, PETextView tvBackToday) {
    this.rootView = rootView;
    this.calendarRecyclerView = calendarRecyclerView;
    this.monthYearText = monthYearText;
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
    this.tvBackToday = tvBackToday;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the calendar root starts detached and has no container
   * layout params.
   */
  public static PeViewCustomCalendarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeViewCustomCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is called with attachToRoot false because it would otherwise return parent rather
    // than the calendar root that bind expects. Attaching then goes through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pe_view_custom_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeViewCustomCalendarBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from the RecyclerView to the back-to-today text, and each one stores its id
    // first. A break therefore leaves id on the earliest missing view; for example, with both
    // buttons absent, next_btn is reported because it is checked before prev_btn.
    missingId: {
      id = R.id.calendar_recycler_view;
      RecyclerView calendarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerView == null) {
        break missingId;
      }

      id = R.id.month_year_text;
      PETextView monthYearText = ViewBindings.findChildViewById(rootView, id);
      if (monthYearText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      PEIconFontView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      PEIconFontView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.tv_back_today;
      PETextView tvBackToday = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToday == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all five children
      // resolved.
      return new PeViewCustomCalendarBinding((LinearLayout) rootView, calendarRecyclerView,
          monthYearText, nextBtn, prevBtn, tvBackToday);
    }
    // Reached only through a break. The resource name of the failing id is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
