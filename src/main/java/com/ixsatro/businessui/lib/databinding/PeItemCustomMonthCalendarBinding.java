/*
 * Binds a layout whose root is a RecyclerView and exposes it both through getRoot and as
 * monthRecycler. inflate creates the view, and bind wraps it after a null check and a cast, with
 * no child lookups. The binding sets no adapter or layout manager; it only holds the reference.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.businessui.lib.R;

public final class PeItemCustomMonthCalendarBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView monthRecycler;

  private PeItemCustomMonthCalendarBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView monthRecycler) {
    this.rootView = rootView;
    this.monthRecycler = monthRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemCustomMonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemCustomMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_custom_month_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemCustomMonthCalendarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a RecyclerView. monthRecycler
    // and rootView end up as the same object.
    RecyclerView monthRecycler = (RecyclerView) rootView;

    return new PeItemCustomMonthCalendarBinding((RecyclerView) rootView, monthRecycler);
  }
}
