/*
 * Gives typed access to the views of the pe_layout_schedule_followed_tab layout: a
 * SlidingTabProLayout, a divider view, a top bar and a ViewPager under a LinearLayout root. Both
 * inflate overloads end in bind, which resolves the four ids in order. It either returns a fully
 * populated instance or throws for the first id that is absent.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.businessui.lib.R;

public final class PeLayoutScheduleFollowedTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabProLayout commonTabLayout;

  /**
   * Typed only as View, so any widget class can carry this id in the layout without breaking the
   * binding.
   */
  @NonNull
  public final View matchTabLayoutLine;

  @NonNull
  public final LinearLayout matchTopbar;

  @NonNull
  public final ViewPager matchViewpager;

  /**
   * Private; only bind constructs instances, after every view has been found.
   */
  private PeLayoutScheduleFollowedTabBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabProLayout commonTabLayout, @NonNull View matchTabLayoutLine,
      @NonNull LinearLayout matchTopbar, @NonNull ViewPager matchViewpager) {
    this.rootView = rootView;
    this.commonTabLayout = commonTabLayout;
    this.matchTabLayoutLine = matchTabLayoutLine;
    this.matchTopbar = matchTopbar;
    this.matchViewpager = matchViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutScheduleFollowedTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutScheduleFollowedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root gets LayoutParams from it, and it is added only
    // when attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_schedule_followed_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutScheduleFollowedTabBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so a layout missing both the tab strip and the pager reports
      // common_tabLayout.
      id = R.id.common_tabLayout;
      SlidingTabProLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.match_tabLayout_line;
      View matchTabLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (matchTabLayoutLine == null) {
        break missingId;
      }

      id = R.id.match_topbar;
      LinearLayout matchTopbar = ViewBindings.findChildViewById(rootView, id);
      if (matchTopbar == null) {
        break missingId;
      }

      id = R.id.match_viewpager;
      ViewPager matchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchViewpager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though
      // every child was found.
      return new PeLayoutScheduleFollowedTabBinding((LinearLayout) rootView, commonTabLayout,
          matchTabLayoutLine, matchTopbar, matchViewpager);
    }
    // Turns the stored id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
