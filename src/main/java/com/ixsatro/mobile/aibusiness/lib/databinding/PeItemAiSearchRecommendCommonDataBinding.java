/*
 * Binds one inflated layout rooted in a PEScreenSizeLinearLayout that holds a TextView and a plain
 * View, both required. Callers get an instance only through bind, either directly or through an
 * inflate overload. bind checks the text view first and the line view second before calling the
 * private constructor.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeItemAiSearchRecommendCommonDataBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final TextView rvAiSearchRecommendCommonData;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View rvAiSearchRecommendCommonDataLine;

  private PeItemAiSearchRecommendCommonDataBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull TextView rvAiSearchRecommendCommonData,
      @NonNull View rvAiSearchRecommendCommonDataLine) {
    this.rootView = rootView;
    this.rvAiSearchRecommendCommonData = rvAiSearchRecommendCommonData;
    this.rvAiSearchRecommendCommonDataLine = rvAiSearchRecommendCommonDataLine;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_ai_search_recommend_common_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If rv_ai_search_recommend_common_data is found but rv_ai_search_recommend_common_data_line
    // is not, the block is left with id set to the line's id. The exception then names that one.
    missingId: {
      id = R.id.rv_ai_search_recommend_common_data;
      TextView rvAiSearchRecommendCommonData = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchRecommendCommonData == null) {
        break missingId;
      }

      id = R.id.rv_ai_search_recommend_common_data_line;
      View rvAiSearchRecommendCommonDataLine = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchRecommendCommonDataLine == null) {
        break missingId;
      }

      // The cast expects the layout root to be a PEScreenSizeLinearLayout and throws
      // ClassCastException otherwise.
      return new PeItemAiSearchRecommendCommonDataBinding((PEScreenSizeLinearLayout) rootView,
          rvAiSearchRecommendCommonData, rvAiSearchRecommendCommonDataLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
