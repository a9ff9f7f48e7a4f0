/*
 * Holds typed references to the pe_fragment_webview layout: its LinearLayout root and one
 * PECommonWebView child. inflate builds the tree without attaching through the inflater and passes
 * the layout root to bind. bind exposes the root both as rootView and as llRoot, then throws if
 * web_view is not found beneath it.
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
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView;

public final class PeFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private rootView; bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final PECommonWebView webView;

  private PeFragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull PECommonWebView webView) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the layout root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pe_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeFragmentWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before web_view is checked. The root is used directly because
      // findChildViewById only searches below it.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.web_view;
      PECommonWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PeFragmentWebviewBinding(llRoot, llRoot, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
