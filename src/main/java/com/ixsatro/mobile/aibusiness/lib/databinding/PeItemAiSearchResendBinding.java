/*
 * Binds one inflated layout rooted in a FrameLayout that holds an icon view, a
 * PEScreenSizeLinearLayout and a text view, all required. The inflate overloads create the view
 * and hand it to bind. bind looks up iv_user_stop, lay_user_stop and tv_user_stop in that order
 * and throws on the first missing one.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 *  重新请求
 */
public final class PeItemAiSearchResendBinding implements ViewBinding {
  /**
   * getRoot returns this unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView ivUserStop;

  @NonNull
  public final PEScreenSizeLinearLayout layUserStop;

  @NonNull
  public final PETextView tvUserStop;

  private PeItemAiSearchResendBinding(@NonNull FrameLayout rootView, @NonNull PEIconFontView ivUserStop, @NonNull PEScreenSizeLinearLayout layUserStop, @NonNull PETextView tvUserStop) {
    this.rootView = rootView;
    this.ivUserStop = ivUserStop;
    this.layUserStop = layUserStop;
    this.tvUserStop = tvUserStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemAiSearchResendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemAiSearchResendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_ai_search_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemAiSearchResendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if only lay_user_stop is absent, the icon lookup succeeds and id is set to
    // R.id.lay_user_stop. That lookup then returns null, and the break leaves this id for the
    // message.
    missingId: {
      id = R.id.iv_user_stop;
      PEIconFontView ivUserStop = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStop == null) {
        break missingId;
      }

      id = R.id.lay_user_stop;
      PEScreenSizeLinearLayout layUserStop = ViewBindings.findChildViewById(rootView, id);
      if (layUserStop == null) {
        break missingId;
      }

      id = R.id.tv_user_stop;
      PETextView tvUserStop = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; any FrameLayout subclass
      // passes.
      return new PeItemAiSearchResendBinding((FrameLayout) rootView, ivUserStop, layUserStop,
          tvUserStop);
    }
    // getResourceName yields package:id/name, so the message identifies the exact view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
