/*
 * Binds a bottom operation layout whose only bound view is its FrameLayout root, exposed both
 * through getRoot and as ivBottomOperationRoot. With no child lookups, bind cannot fail on a
 * missing id; it only checks for a null root and casts it.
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

public final class PeLayoutPrecisionOperationBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, not a child of it.
   */
  @NonNull
  public final FrameLayout ivBottomOperationRoot;

  private PeLayoutPrecisionOperationBottomBinding(@NonNull FrameLayout rootView,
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
  public static PeLayoutPrecisionOperationBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPrecisionOperationBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below by hand, so bind receives the root, not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_precision_operation_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPrecisionOperationBottomBinding bind(@NonNull View rootView) {
    // Checked explicitly despite @NonNull, since that annotation is not enforced at runtime; a
    // null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only when the layout's root element is a FrameLayout; otherwise it throws
    // a ClassCastException.
    FrameLayout ivBottomOperationRoot = (FrameLayout) rootView;

    return new PeLayoutPrecisionOperationBottomBinding((FrameLayout) rootView,
        ivBottomOperationRoot);
  }
}
