/*
 * Binds the pe_layout_webview_title_bar layout, a ConstraintLayout holding back and right icon
 * views and a title text. bind resolves the three ids in the order back, right, title. It either
 * returns an instance with all three set or throws for the first one that is missing.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutWebviewTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PEIconFontView ifWvBack;

  /**
   * Uses the if_wv_right id also bound by PeLayoutWebCommonBaseBinding; each binding looks it up
   * only under the root it was given.
   */
  @NonNull
  public final PEIconFontView ifWvRight;

  @NonNull
  public final PETextView tvWvTitle;

  private PeLayoutWebviewTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PEIconFontView ifWvBack, @NonNull PEIconFontView ifWvRight,
      @NonNull PETextView tvWvTitle) {
    this.rootView = rootView;
    this.ifWvBack = ifWvBack;
    this.ifWvRight = ifWvRight;
    this.tvWvTitle = tvWvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutWebviewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutWebviewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its LayoutParams and attached only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_webview_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutWebviewTitleBarBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so the message names the view that failed; a title bar
      // lacking only tv_wv_title reports that id after both icons were found.
      id = R.id.if_wv_back;
      PEIconFontView ifWvBack = ViewBindings.findChildViewById(rootView, id);
      if (ifWvBack == null) {
        break missingId;
      }

      id = R.id.if_wv_right;
      PEIconFontView ifWvRight = ViewBindings.findChildViewById(rootView, id);
      if (ifWvRight == null) {
        break missingId;
      }

      id = R.id.tv_wv_title;
      PETextView tvWvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after all
      // three children were found.
      return new PeLayoutWebviewTitleBarBinding((ConstraintLayout) rootView, ifWvBack, ifWvRight,
          tvWvTitle);
    }
    // The stored id becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
