/*
 * Gives typed access to the pe_activity_news_info layout: a title bar, a state view, a refreshable
 * recycler list and an interactive view under a safe-area root. Inflation goes through bind, which
 * checks five child ids in turn. It builds the binding only when all five exist, and otherwise
 * throws with the name of the first missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.PENewsInteractiveView;
import com.ixsatro.businessui.lib.widgets.PENewsTitleBarView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;

/**
 * Created only by bind; the root and flSafeArea fields refer to one object.
 */
public final class PeActivityNewsInfoBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PENewsInteractiveView interactiveView;

  @NonNull
  public final PEStateView msvStateView;

  @NonNull
  public final PERecyclerView rvNewsInfoContent;

  @NonNull
  public final PESuperSwipeRefreshLayout ssrlRefreshLayout;

  @NonNull
  public final PENewsTitleBarView titleBarView;

  /**
   * Stores its arguments without checks, relying on bind having rejected nulls.
   */
  private PeActivityNewsInfoBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PENewsInteractiveView interactiveView,
      @NonNull PEStateView msvStateView, @NonNull PERecyclerView rvNewsInfoContent,
      @NonNull PESuperSwipeRefreshLayout ssrlRefreshLayout,
      @NonNull PENewsTitleBarView titleBarView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.interactiveView = interactiveView;
    this.msvStateView = msvStateView;
    this.rvNewsInfoContent = rvNewsInfoContent;
    this.ssrlRefreshLayout = ssrlRefreshLayout;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static PeActivityNewsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityNewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind receives the returned root, not
    // the parent.
    View root = inflater.inflate(R.layout.pe_activity_news_info, parent, false);
    // A true flag requires a non-null parent. The root is added after inflating but before
    // binding, so a failed bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already be a PESafeAreaFrameLayout holding all five ids; a different root type
   * fails at the cast, before any lookup.
   */
  @NonNull
  public static PeActivityNewsInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The cast comes first, before id is ever assigned, so a wrong root type throws
    // ClassCastException and never reaches the missing-id path.
    missingId: {
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      id = R.id.interactive_view;
      PENewsInteractiveView interactiveView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveView == null) {
        break missingId;
      }

      id = R.id.msv_state_view;
      PEStateView msvStateView = ViewBindings.findChildViewById(rootView, id);
      if (msvStateView == null) {
        break missingId;
      }

      id = R.id.rv_news_info_content;
      PERecyclerView rvNewsInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsInfoContent == null) {
        break missingId;
      }

      id = R.id.ssrl_refresh_layout;
      PESuperSwipeRefreshLayout ssrlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssrlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_view;
      PENewsTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      return new PeActivityNewsInfoBinding((PESafeAreaFrameLayout) rootView, flSafeArea,
          interactiveView, msvStateView, rvNewsInfoContent, ssrlRefreshLayout, titleBarView);
    }
    // id holds whichever of the five lookups returned null: ssrl_refresh_layout if only that view
    // is absent. Its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
