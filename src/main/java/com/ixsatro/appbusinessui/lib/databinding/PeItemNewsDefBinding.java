/*
 * Wraps the pe_item_news_def layout, whose ConstraintLayout root is the only view it exposes.
 * inflate produces the tree and bind only checks and casts the root, with no child lookups.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;

public final class PeItemNewsDefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PeItemNewsDefBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsDefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsDefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the root is added by hand only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_news_def, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsDefBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null argument into an
    // exception whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new PeItemNewsDefBinding((ConstraintLayout) rootView);
  }
}
