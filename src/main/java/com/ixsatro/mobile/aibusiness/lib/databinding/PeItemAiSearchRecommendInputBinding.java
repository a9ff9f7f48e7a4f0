/*
 * Binds one inflated layout rooted in a PEScreenSizeFrameLayout with a single required
 * PETextWithIconFontView. inflate creates the view, and bind resolves tv_recommend_input and
 * throws if it is absent. A returned binding therefore always holds both views.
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
import com.ixsatro.ui.widget.PETextWithIconFontView;

/**
 * 推荐问题
 */
public final class PeItemAiSearchRecommendInputBinding implements ViewBinding {
  /**
   * Kept with its concrete type, so getRoot returns a PEScreenSizeFrameLayout and the caller needs
   * no cast.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PETextWithIconFontView tvRecommendInput;

  private PeItemAiSearchRecommendInputBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PETextWithIconFontView tvRecommendInput) {
    this.rootView = rootView;
    this.tvRecommendInput = tvRecommendInput;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchRecommendInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchRecommendInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens next, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_item_ai_search_recommend_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchRecommendInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block holds the success path. Leaving it by break skips the return and falls through to
    // the exception with id still set.
    missingId: {
      id = R.id.tv_recommend_input;
      PETextWithIconFontView tvRecommendInput = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendInput == null) {
        break missingId;
      }

      return new PeItemAiSearchRecommendInputBinding((PEScreenSizeFrameLayout) rootView,
          tvRecommendInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
