/*
 * Binds the pe_fragment_match_follow layout, whose PESafeAreaFrameLayout root is exposed both
 * through getRoot and as flSafeArea. inflate builds the tree, and bind collects three required
 * children: a PEMatchFollowDefLoginView, a PEMatchTabViewPagerContainer and a PEStateView. bind
 * throws NullPointerException naming the first id it cannot find, so returned bindings hold no
 * null views.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowDefLoginView;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchTabViewPagerContainer;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

public final class PeFragmentMatchFollowBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  /**
   * Same object as rootView; bind gets it by casting the root, not by a child search.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PEMatchFollowDefLoginView mMatchFollowedDef;

  @NonNull
  public final PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer;

  @NonNull
  public final PEStateView msvStateView;

  /**
   * Called only from bind, after all lookups have passed.
   */
  private PeFragmentMatchFollowBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea,
      @NonNull PEMatchFollowDefLoginView mMatchFollowedDef,
      @NonNull PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer,
      @NonNull PEStateView msvStateView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.mMatchFollowedDef = mMatchFollowedDef;
    this.mPEMatchTabViewPagerContainer = mPEMatchTabViewPagerContainer;
    this.msvStateView = msvStateView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentMatchFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentMatchFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds layout parameters from it but does not attach the root.
    // The addView below attaches only when asked to, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.pe_fragment_match_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentMatchFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child can be reported.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.mMatchFollowedDef;
      PEMatchFollowDefLoginView mMatchFollowedDef = ViewBindings.findChildViewById(rootView, id);
      if (mMatchFollowedDef == null) {
        break missingId;
      }

      id = R.id.mPEMatchTabViewPagerContainer;
      PEMatchTabViewPagerContainer mPEMatchTabViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (mPEMatchTabViewPagerContainer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all three children were found.
      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      return new PeFragmentMatchFollowBinding((PESafeAreaFrameLayout) rootView, flSafeArea,
          mMatchFollowedDef, mPEMatchTabViewPagerContainer, msvStateView);
    }
    // id holds the value of the failed lookup here and is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
