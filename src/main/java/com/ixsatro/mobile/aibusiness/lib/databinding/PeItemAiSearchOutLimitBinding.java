/*
 * Binds one inflated layout rooted in a PEScreenSizeLinearLayout and exposes its single required
 * text view, textTip. inflate and bind both end by checking that text_tip exists under the root
 * and by casting the root to its type.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchOutLimitBinding implements ViewBinding {
  /**
   * getRoot returns this as is, with its concrete type, so callers need no cast.
   */
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final PETextView textTip;

  private PeItemAiSearchOutLimitBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PETextView textTip) {
    this.rootView = rootView;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchOutLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchOutLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below and only when asked,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_ai_search_out_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchOutLimitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.text_tip;
      PETextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a PEScreenSizeLinearLayout.
      return new PeItemAiSearchOutLimitBinding((PEScreenSizeLinearLayout) rootView, textTip);
    }
    // Reached only when text_tip is absent, so id still holds R.id.text_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
