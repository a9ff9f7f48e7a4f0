/*
 * Binds the pe_item_ai_search_blank layout, which has no ids to look up; the binding only wraps
 * its PEScreenSizeFrameLayout root.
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

public final class PeItemAiSearchBlankBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  private PeItemAiSearchBlankBinding(@NonNull PEScreenSizeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here, not by the inflater, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pe_item_ai_search_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchBlankBinding bind(@NonNull View rootView) {
    // The check is explicit despite @NonNull, since the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new PeItemAiSearchBlankBinding((PEScreenSizeFrameLayout) rootView);
  }
}
