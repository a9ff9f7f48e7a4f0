/*
 * Binds one inflated layout rooted in a PEScreenSizeFrameLayout and exposes its single required
 * PERecyclerView. Both inflate overloads pass the new view to bind. bind checks that
 * rv_ai_search_recommend_common_view exists below the root and casts the root to its frame layout
 * type.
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
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemAiSearchRecommendCommonViewBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  /**
   * Set once by the private constructor after bind has found it, so it is never null.
   */
  @NonNull
  public final PERecyclerView rvAiSearchRecommendCommonView;

  private PeItemAiSearchRecommendCommonViewBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PERecyclerView rvAiSearchRecommendCommonView) {
    this.rootView = rootView;
    this.rvAiSearchRecommendCommonView = rvAiSearchRecommendCommonView;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_ai_search_recommend_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_ai_search_recommend_common_view;
      PERecyclerView rvAiSearchRecommendCommonView = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchRecommendCommonView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a PEScreenSizeFrameLayout.
      return new PeItemAiSearchRecommendCommonViewBinding((PEScreenSizeFrameLayout) rootView,
          rvAiSearchRecommendCommonView);
    }
    // Reached only if the recycler view is absent; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
