/*
 * Wraps the pe_layout_precision_operation_top layout, whose root is itself the only bound view.
 * bind casts the root to FrameLayout and stores it both as the root and as ivBottomOperationRoot,
 * so the two always refer to the same object. No child lookup is made, so no missing-view error
 * can occur.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPrecisionOperationTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ivBottomOperationRoot;

  private PeLayoutPrecisionOperationTopBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ivBottomOperationRoot) {
    this.rootView = rootView;
    this.ivBottomOperationRoot = ivBottomOperationRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPrecisionOperationTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPrecisionOperationTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_precision_operation_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPrecisionOperationTopBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the cast alone accepts null and would yield a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout ivBottomOperationRoot = (FrameLayout) rootView;

    return new PeLayoutPrecisionOperationTopBinding((FrameLayout) rootView, ivBottomOperationRoot);
  }
}
