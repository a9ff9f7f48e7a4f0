/*
 * Wraps the views of the pe_view_custom_slide_calendar layout in one object with a final field per
 * required child. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * all eleven children by id in a fixed order and constructs the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsatro.businessui.lib.R;

public final class PeViewCustomSlideCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthYearText;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button prevBtn;

  /**
   * tv1 to tv7 map one to one onto the ids tv_1 to tv_7, in that order.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final ViewPager2 viewPager;

  private PeViewCustomSlideCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthYearText, @NonNull Button nextBtn, @NonNull Button prevBtn,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.monthYearText = monthYearText;
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static PeViewCustomSlideCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewCustomSlideCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent;
    // attaching is done by hand below, which keeps the LinearLayout cast in bind valid.
    View root = inflater.inflate(R.layout.pe_view_custom_slide_calendar, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewCustomSlideCalendarBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so after a break it holds the view that was not found.
    int id;
    missingId: {
      id = R.id.month_year_text;
      TextView monthYearText = ViewBindings.findChildViewById(rootView, id);
      if (monthYearText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      Button prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all
      // children exist.
      return new PeViewCustomSlideCalendarBinding((LinearLayout) rootView, monthYearText, nextBtn,
          prevBtn, tv1, tv2, tv3, tv4, tv5, tv6, tv7, viewPager);
    }
    // Converts the numeric id into its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
