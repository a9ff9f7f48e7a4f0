/*
 * Wraps the pe_dialog_webview layout, whose RelativeLayout root holds one required
 * PECommonWebView. inflate builds the views and hands them to bind, which returns a binding or
 * throws NullPointerException naming the missing id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonWebView;

public final class PeDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootFl;

  @NonNull
  public final PECommonWebView webView;

  private PeDialogWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootFl, @NonNull PECommonWebView webView) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootFl is the root itself, cast rather than looked up because the child search skips the
      // root; a root of another type fails here with ClassCastException.
      RelativeLayout rootFl = (RelativeLayout) rootView;

      // This is the only lookup; if the web view is absent, id keeps this value and the message
      // below names it.
      id = R.id.web_view;
      PECommonWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PeDialogWebviewBinding((RelativeLayout) rootView, rootFl, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
