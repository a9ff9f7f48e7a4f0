/*
 * Binds one inflated layout rooted in a PEScreenSizeFrameLayout and exposes its single required
 * title text view. Both inflate paths end in bind, which finds tv_title below the root or throws,
 * so tvTitle is never null on a returned binding.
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
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * 标题
 */
public final class PeItemAiSearchTitleBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PETextView tvTitle;

  private PeItemAiSearchTitleBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only provides layout params. The root joins the parent
    // below only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_ai_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects a PEScreenSizeFrameLayout root and throws ClassCastException otherwise.
      return new PeItemAiSearchTitleBinding((PEScreenSizeFrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the view that was not found, such as the
    // package-qualified tv_title entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
