/*
 * Binds the tag selection layout, whose root is a PESafeAreaFrameLayout holding a submit button, a
 * letter navigation bar, two bottom LinearLayouts, a popup text, a RecyclerView and a selection
 * count text. bind resolves the seven children by id in a fixed order and stops at the first one
 * that is absent. It turns that id into the NullPointerException message. The root is exposed both
 * through getRoot() and through flSafeArea, since bind casts the root into that field instead of
 * looking it up. The inflate overloads only create the view tree and pass it to bind.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.widget.navigation.PELetterNavigationBar;
import com.ixsatro.ui.widget.PEButton;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutTagSelectsBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedSubmit;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PELetterNavigationBar letterNavigation;

  @NonNull
  public final LinearLayout llScheduleFollowedBottom;

  @NonNull
  public final LinearLayout llScheduleFollowedBottomLl;

  @NonNull
  public final TextView popupText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PETextView tvScheduleFollowedSelectCount;

  private PeLayoutTagSelectsBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PEButton btnScheduleFollowedSubmit, @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PELetterNavigationBar letterNavigation,
      @NonNull LinearLayout llScheduleFollowedBottom,
      @NonNull LinearLayout llScheduleFollowedBottomLl, @NonNull TextView popupText,
      @NonNull RecyclerView recyclerView, @NonNull PETextView tvScheduleFollowedSelectCount) {
    this.rootView = rootView;
    this.btnScheduleFollowedSubmit = btnScheduleFollowedSubmit;
    this.flSafeArea = flSafeArea;
    this.letterNavigation = letterNavigation;
    this.llScheduleFollowedBottom = llScheduleFollowedBottom;
    this.llScheduleFollowedBottomLl = llScheduleFollowedBottomLl;
    this.popupText = popupText;
    this.recyclerView = recyclerView;
    this.tvScheduleFollowedSelectCount = tvScheduleFollowedSelectCount;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutTagSelectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutTagSelectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout's root, and the root is then
    // attached manually. A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.pe_layout_tag_selects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutTagSelectsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the block always names the view that
    // stopped it.
    int id;
    missingId: {
      // The button is checked before the root is cast, so a missing button is reported as a
      // missing view even when the root has the wrong type.
      id = R.id.btn_schedule_followed_submit;
      PEButton btnScheduleFollowedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedSubmit == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of another type throws a ClassCastException here,
      // but only after the button was found.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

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

      // This id differs from ll_schedule_followed_bottom only by its suffix. Both must exist, and
      // because both fields are LinearLayout, swapping the ids in the layout would bind each field
      // to the other container without any error.
      id = R.id.ll_schedule_followed_bottom_ll;
      LinearLayout llScheduleFollowedBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleFollowedBottomLl == null) {
        break missingId;
      }

      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view under this id that is not a
      // RecyclerView fails with a ClassCastException at this assignment rather than with the
      // missing-view error.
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

      // rootView and flSafeArea receive the same object here.
      return new PeLayoutTagSelectsBinding((PESafeAreaFrameLayout) rootView,
          btnScheduleFollowedSubmit, flSafeArea, letterNavigation, llScheduleFollowedBottom,
          llScheduleFollowedBottomLl, popupText, recyclerView, tvScheduleFollowedSelectCount);
    }
    // This is reached only through a break, with id holding the absent entry, for example
    // tv_schedule_followed_select_count if it is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
