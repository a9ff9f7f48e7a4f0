/*
 * Binds the pe_item_ai_search_blank_markdown layout, whose only bound view is its
 * PEScreenSizeFrameLayout root. bind() just checks the root and casts it.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemAiSearchBlankMarkdownBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  private PeItemAiSearchBlankMarkdownBinding(@NonNull PEScreenSizeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchBlankMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchBlankMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but left unattached, then added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_item_ai_search_blank_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchBlankMarkdownBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails the cast with ClassCastException.
    return new PeItemAiSearchBlankMarkdownBinding((PEScreenSizeFrameLayout) rootView);
  }
}
