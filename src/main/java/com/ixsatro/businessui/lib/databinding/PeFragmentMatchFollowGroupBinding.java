/*
 * Wraps the pe_fragment_match_follow_group layout: the inflate overloads build the view tree and
 * hand its root to bind, which looks up five required children by id and stores them, with the
 * LinearLayout root, in final fields. The constructor is private, so an instance exists only after
 * every child was found, and each public field is non-null from then on. Callers read the views
 * through those fields and getRoot once a static factory returns. A missing child ends bind with a
 * NullPointerException naming that id.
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
import com.ixsatro.businessui.lib.widget.navigation.PELetterNavigationBar;
import com.ixsatro.businessui.lib.widget.navigation.WaterDropView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

public final class PeFragmentMatchFollowGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PELetterNavigationBar letterNavigation;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WaterDropView waterDropView;

  private PeFragmentMatchFollowGroupBinding(@NonNull LinearLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PELetterNavigationBar letterNavigation,
      @NonNull PEStateView msvStateView, @NonNull RecyclerView recyclerView,
      @NonNull WaterDropView waterDropView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.letterNavigation = letterNavigation;
    this.msvStateView = msvStateView;
    this.recyclerView = recyclerView;
    this.waterDropView = waterDropView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, because with
    // true inflate returns the parent instead, while parent still supplies layout params.
    // Attaching happens just below. attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // Children are checked in this order and the first null wins. If both letter_navigation and
    // recycler_view are absent, only letter_navigation is reported.
    missingId: {
      id = R.id.fl_safe_area;
      PESafeAreaFrameLayout flSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (flSafeArea == null) {
        break missingId;
      }

      id = R.id.letter_navigation;
      PELetterNavigationBar letterNavigation = ViewBindings.findChildViewById(rootView, id);
      if (letterNavigation == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waterDropView;
      WaterDropView waterDropView = ViewBindings.findChildViewById(rootView, id);
      if (waterDropView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new PeFragmentMatchFollowGroupBinding((LinearLayout) rootView, flSafeArea,
          letterNavigation, msvStateView, recyclerView, waterDropView);
    }
    // getResourceName yields the package:id/entry form, so a missing fl_safe_area gives a message
    // ending in :id/fl_safe_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
