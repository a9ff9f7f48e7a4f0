/*
 * Wraps the pe_activity_webview layout. Its PESafeAreaFrameLayout root is exposed both through
 * getRoot and as flSafeArea, and it holds a PECommonWebView child. bind casts the root first, then
 * looks up the web view by id. When the web view is absent, bind throws a NullPointerException
 * naming web_view.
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
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final PECommonWebView webView;

  private PeActivityWebviewBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull PECommonWebView webView) {
    this.rootView = rootView;
    this.flSafeArea = flSafeArea;
    this.webView = webView;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root was inflated with attachToRoot false, so it joins the parent only through this
    // explicit addView.
    View root = inflater.inflate(R.layout.pe_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException before the web
      // view is searched for.
      PESafeAreaFrameLayout flSafeArea = (PESafeAreaFrameLayout) rootView;

      // web_view is the only lookup, so it is the only id the error path below can report.
      id = R.id.web_view;
      PECommonWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PeActivityWebviewBinding((PESafeAreaFrameLayout) rootView, flSafeArea, webView);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
