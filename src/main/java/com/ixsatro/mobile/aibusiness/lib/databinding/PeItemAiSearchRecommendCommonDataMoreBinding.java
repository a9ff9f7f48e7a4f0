/*
 * Binds one inflated layout rooted in a PEScreenSizeLinearLayout, exposing a separator View and a
 * TextView as required fields. The inflate overloads create the view and pass it to bind. bind
 * looks up the line first and the text view second, and only a complete set reaches the private
 * constructor, so neither field is ever null.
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

public final class PeItemAiSearchRecommendCommonDataMoreBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type that carries this id.
   */
  @NonNull
  public final View rvAiSearchRecommendCommonDataLine;

  @NonNull
  public final TextView rvAiSearchRecommendCommonDataMore;

  private PeItemAiSearchRecommendCommonDataMoreBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull View rvAiSearchRecommendCommonDataLine,
      @NonNull TextView rvAiSearchRecommendCommonDataMore) {
    this.rootView = rootView;
    this.rvAiSearchRecommendCommonDataLine = rvAiSearchRecommendCommonDataLine;
    this.rvAiSearchRecommendCommonDataMore = rvAiSearchRecommendCommonDataMore;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that attaching happens once, below, and only when requested.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_item_ai_search_recommend_common_data_more, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchRecommendCommonDataMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing line view ends the block before the text view is searched, so only the first
    // missing id is ever reported.
    missingId: {
      id = R.id.rv_ai_search_recommend_common_data_line;
      View rvAiSearchRecommendCommonDataLine = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchRecommendCommonDataLine == null) {
        break missingId;
      }

      id = R.id.rv_ai_search_recommend_common_data_more;
      TextView rvAiSearchRecommendCommonDataMore = ViewBindings.findChildViewById(rootView, id);
      if (rvAiSearchRecommendCommonDataMore == null) {
        break missingId;
      }

      return new PeItemAiSearchRecommendCommonDataMoreBinding((PEScreenSizeLinearLayout) rootView,
          rvAiSearchRecommendCommonDataLine, rvAiSearchRecommendCommonDataMore);
    }
    // getResourceName turns the stored id into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
