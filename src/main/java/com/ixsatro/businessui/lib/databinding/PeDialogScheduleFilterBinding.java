/*
 * Binds the pe_dialog_schedule_filter layout, whose root is a PESafeAreaFrameLayout, to typed
 * fields for a content container, a tab strip, a ViewPager and a state view. inflate creates the
 * tree and calls bind. bind casts the root, then looks up four child IDs in order and throws on
 * the first one missing. flSafeArea and the root are the same object, so changes made through
 * either affect one view.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PEStateView;

@SuppressWarnings("ALL")
public final class PeDialogScheduleFilterBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEScreenSizeLinearLayout llContentContainer;

  @NonNull
  public final SlidingTabProLayout matchTabLayout;

  @NonNull
  public final ViewPager matchViewpager;

  @NonNull
  public final PEStateView msvStateView;

  private PeDialogScheduleFilterBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PEScreenSizeLinearLayout llContentContainer,
      @NonNull SlidingTabProLayout matchTabLayout, @NonNull ViewPager matchViewpager,
      @NonNull PEStateView msvStateView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.llContentContainer = llContentContainer;
    this.matchTabLayout = matchTabLayout;
    this.matchViewpager = matchViewpager;
    this.msvStateView = msvStateView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogScheduleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogScheduleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching happens only through addView. parent, when given,
    // still provides the root's layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pe_dialog_schedule_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogScheduleFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when all child IDs exist.
      PESafeAreaFrameLayout safeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.ll_content_container;
      PEScreenSizeLinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      // The tab strip and the ViewPager are only found here; nothing in this class links them.
      id = R.id.match_tabLayout;
      SlidingTabProLayout matchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchTabLayout == null) {
        break missingId;
      }

      id = R.id.match_viewpager;
      ViewPager matchViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchViewpager == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      return new PeDialogScheduleFilterBinding((PESafeAreaFrameLayout) rootView, safeArea,
          llContentContainer, matchTabLayout, matchViewpager, msvStateView);
    }
    // Example: with ll_content_container and match_tabLayout present but match_viewpager absent,
    // id is R.id.match_viewpager when the break lands here. getResourceName turns it into
    // package:id/match_viewpager for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
