/*
 * Binds the pe_layout_web_common_base layout, a FrameLayout root that holds an icon view, an
 * extended web view and a state view. bind looks up three child ids and uses the root itself as
 * the content view. It then builds the instance, or throws for the first id that is not found.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEStateView;

public final class PeLayoutWebCommonBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView ifWvRight;

  /**
   * Set from the root in bind, so this field and getRoot() refer to the same object.
   */
  @NonNull
  public final FrameLayout webBaseContentView;

  @NonNull
  public final PEExtendedWebView webBaseMPEExtendedWebView;

  @NonNull
  public final PEStateView webBaseStateView;

  private PeLayoutWebCommonBaseBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView ifWvRight, @NonNull FrameLayout webBaseContentView,
      @NonNull PEExtendedWebView webBaseMPEExtendedWebView,
      @NonNull PEStateView webBaseStateView) {
    this.rootView = rootView;
    this.ifWvRight = ifWvRight;
    this.webBaseContentView = webBaseContentView;
    this.webBaseMPEExtendedWebView = webBaseMPEExtendedWebView;
    this.webBaseStateView = webBaseStateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutWebCommonBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutWebCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams; the root is attached only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_web_common_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutWebCommonBaseBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked before the web view, so it is the one reported when both are absent.
      id = R.id.if_wv_right;
      PEIconFontView ifWvRight = ViewBindings.findChildViewById(rootView, id);
      if (ifWvRight == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it never reaches the missing-id
      // path; a root that is not a FrameLayout throws ClassCastException here, before the web view
      // is looked up.
      FrameLayout webBaseContentView = (FrameLayout) rootView;

      // The generic lookup result is cast to PEExtendedWebView at this assignment, so a different
      // view type under this id throws ClassCastException instead of the missing-view error.
      id = R.id.web_base_mPEExtendedWebView;
      PEExtendedWebView webBaseMPEExtendedWebView = ViewBindings.findChildViewById(rootView, id);
      if (webBaseMPEExtendedWebView == null) {
        break missingId;
      }

      id = R.id.web_base_state_view;
      PEStateView webBaseStateView = ViewBindings.findChildViewById(rootView, id);
      if (webBaseStateView == null) {
        break missingId;
      }

      return new PeLayoutWebCommonBaseBinding((FrameLayout) rootView, ifWvRight,
          webBaseContentView, webBaseMPEExtendedWebView, webBaseStateView);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
