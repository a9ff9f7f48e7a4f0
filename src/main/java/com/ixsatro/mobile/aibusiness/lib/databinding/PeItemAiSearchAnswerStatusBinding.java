/*
 * Binds the pe_item_ai_search_answer_status layout: a LinearLayout root with a loading icon and a
 * status text. bind() looks both up by id, and a missing one raises a NullPointerException naming
 * its id.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchAnswerStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView ivLoading;

  @NonNull
  public final PETextView tvStatus;

  private PeItemAiSearchAnswerStatusBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView ivLoading, @NonNull PETextView tvStatus) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchAnswerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchAnswerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. When attachToParent is true the root is added here, so parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.pe_item_ai_search_answer_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchAnswerStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivLoading is checked before tvStatus, so if both are missing the message names iv_loading.
      id = R.id.iv_loading;
      PEIconFontView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_status;
      PETextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new PeItemAiSearchAnswerStatusBinding((LinearLayout) rootView, ivLoading, tvStatus);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
