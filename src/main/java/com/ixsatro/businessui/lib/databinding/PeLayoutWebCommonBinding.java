/*
 * Binds the pe_layout_web_common layout, whose root is a PESafeAreaFrameLayout holding a title bar
 * view, a swipe-refresh layout, a linear container and a web view. bind reuses the root as
 * flSafeArea and then looks up four ids in order. Only when all are found does it build the
 * instance; otherwise it throws with the resource name of the first missing id. The inflate
 * overloads only create the root and optionally attach it before calling bind.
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

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEWebViewTitleBarView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;

public final class PeLayoutWebCommonBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either field apply to one view.
   */
  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PECommonBaseWebView webCommBaseWebview;

  @NonNull
  public final LinearLayout webCommLayout;

  @NonNull
  public final PESuperSwipeRefreshLayout webCommRefreshLayout;

  @NonNull
  public final PEWebViewTitleBarView webCommTitle;

  private PeLayoutWebCommonBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PECommonBaseWebView webCommBaseWebview,
      @NonNull LinearLayout webCommLayout, @NonNull PESuperSwipeRefreshLayout webCommRefreshLayout,
      @NonNull PEWebViewTitleBarView webCommTitle) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.webCommBaseWebview = webCommBaseWebview;
    this.webCommLayout = webCommLayout;
    this.webCommRefreshLayout = webCommRefreshLayout;
    this.webCommTitle = webCommTitle;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutWebCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutWebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes LayoutParams from parent without being attached; attaching happens below only
    // when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.pe_layout_web_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutWebCommonBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root of another type fails with ClassCastException
      // even when every child id is present.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      // The web view is the first id checked, so it is the one named in the error when it and
      // later views are all missing.
      id = R.id.web_comm_base_webview;
      PECommonBaseWebView webCommBaseWebview = ViewBindings.findChildViewById(rootView, id);
      if (webCommBaseWebview == null) {
        break missingId;
      }

      id = R.id.web_comm_layout;
      LinearLayout webCommLayout = ViewBindings.findChildViewById(rootView, id);
      if (webCommLayout == null) {
        break missingId;
      }

      id = R.id.web_comm_refreshLayout;
      PESuperSwipeRefreshLayout webCommRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (webCommRefreshLayout == null) {
        break missingId;
      }

      id = R.id.web_comm_title;
      PEWebViewTitleBarView webCommTitle = ViewBindings.findChildViewById(rootView, id);
      if (webCommTitle == null) {
        break missingId;
      }

      // The root already passed this same cast above, so this one cannot fail.
      return new PeLayoutWebCommonBinding((PESafeAreaFrameLayout) rootView, flSafeArea,
          webCommBaseWebview, webCommLayout, webCommRefreshLayout, webCommTitle);
    }
    // Converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
