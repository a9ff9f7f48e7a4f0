/*
 * Holds the views of one inflated row layout whose root is a LinearLayout, and exposes four
 * required children as typed fields. Both inflate overloads end in bind, which looks up each child
 * by id and throws at the first one it cannot find. Because only bind calls the private
 * constructor, every field of a returned instance is non-null.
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
import com.ixsatro.ui.widget.PECircularProgressIndicator;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layUserStop;

  @NonNull
  public final PECircularProgressIndicator progressIndicator;

  @NonNull
  public final PETextView tvJump;

  @NonNull
  public final PETextView tvUserStop;

  private PeItemAiSearchJumpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layUserStop, @NonNull PECircularProgressIndicator progressIndicator,
      @NonNull PETextView tvJump, @NonNull PETextView tvUserStop) {
    this.rootView = rootView;
    this.layUserStop = layUserStop;
    this.progressIndicator = progressIndicator;
    this.tvJump = tvJump;
    this.tvUserStop = tvUserStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are dropped and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params, while attaching is left to
    // the next step. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_item_ai_search_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchJumpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a missing view leaves its own id behind. For
    // example, if tv_jump is absent, the block exits with id equal to R.id.tv_jump, and
    // tv_user_stop is never searched.
    missingId: {
      id = R.id.lay_user_stop;
      LinearLayout layUserStop = ViewBindings.findChildViewById(rootView, id);
      if (layUserStop == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      PECircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      PETextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_user_stop;
      PETextView tvUserStop = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed in is not a LinearLayout.
      return new PeItemAiSearchJumpBinding((LinearLayout) rootView, layUserStop,
          progressIndicator, tvJump, tvUserStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
