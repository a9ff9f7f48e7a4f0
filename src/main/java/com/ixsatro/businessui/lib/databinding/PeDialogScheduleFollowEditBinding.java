/*
 * Binds the pe_dialog_schedule_follow_edit layout, rooted at a PESafeAreaFrameLayout, to typed
 * fields for a title frame, a close icon, a top bar, a tab strip with a divider view, a ViewPager
 * and a state view. inflate builds the tree and delegates to bind. bind casts the root and looks
 * up seven child IDs in a fixed order. It either returns a fully populated binding or throws a
 * NullPointerException naming the first missing ID. flSafeArea is the root itself rather than a
 * separate child.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

@SuppressWarnings("ALL")
public final class PeDialogScheduleFollowEditBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  /**
   * Set from the root cast in bind, so flSafeArea == getRoot() for every instance.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final PEIconFontView ivMatchClose;

  @NonNull
  public final SlidingTabProLayout matchTabLayout;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View matchTabLayoutLine;

  @NonNull
  public final RelativeLayout matchTopbar;

  @NonNull
  public final ViewPager matchViewpager;

  @NonNull
  public final PEStateView msvStateView;

  /**
   * Private; bind is the only caller, so all fields are non-null when an instance exists.
   */
  private PeDialogScheduleFollowEditBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull FrameLayout flTitle,
      @NonNull PEIconFontView ivMatchClose, @NonNull SlidingTabProLayout matchTabLayout,
      @NonNull View matchTabLayoutLine, @NonNull RelativeLayout matchTopbar,
      @NonNull ViewPager matchViewpager, @NonNull PEStateView msvStateView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.flTitle = flTitle;
    this.ivMatchClose = ivMatchClose;
    this.matchTabLayout = matchTabLayout;
    this.matchTabLayoutLine = matchTabLayoutLine;
    this.matchTopbar = matchTopbar;
    this.matchViewpager = matchViewpager;
    this.msvStateView = msvStateView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogScheduleFollowEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogScheduleFollowEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the only attach is the addView below. parent still shapes the
    // root's layout params when given. attachToParent true with a null parent fails in addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.pe_dialog_schedule_follow_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogScheduleFollowEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type throws ClassCastException at once,
      // before any ID is checked.
      PESafeAreaFrameLayout safeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_match_close;
      PEIconFontView ivMatchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchClose == null) {
        break missingId;
      }

      id = R.id.match_tabLayout;
      SlidingTabProLayout matchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchTabLayout == null) {
        break missingId;
      }

      id = R.id.match_tabLayout_line;
      View matchTabLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (matchTabLayoutLine == null) {
        break missingId;
      }

      id = R.id.match_topbar;
      RelativeLayout matchTopbar = ViewBindings.findChildViewById(rootView, id);
      if (matchTopbar == null) {
        break missingId;
      }

      id = R.id.match_viewpager;
      ViewPager matchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchViewpager == null) {
        break missingId;
      }

      // msv_state_view is checked last, so it is reported only when all six earlier IDs were
      // found.
      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      return new PeDialogScheduleFollowEditBinding((PESafeAreaFrameLayout) rootView, safeArea,
          flTitle, ivMatchClose, matchTabLayout, matchTabLayoutLine, matchTopbar, matchViewpager,
          msvStateView);
    }
    // Example: if fl_title is missing, the first check breaks with id still R.id.fl_title. The
    // message ends with package:id/fl_title even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
