/*
 * Binds a single fast-send comment row (R.layout.pe_comment_fast_send_item), a LinearLayout that
 * holds an icon and a text view. Both inflate overloads delegate to bind. bind requires both ids
 * and throws a NullPointerException that names the first one it does not find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Exposes the row's two child views as final, non-null fields.
 */
public final class PeCommentFastSendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView ivCommentFastSend;

  @NonNull
  public final PETextView tvCommentFastSendContent;

  private PeCommentFastSendItemBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView ivCommentFastSend, @NonNull PETextView tvCommentFastSendContent) {
    this.rootView = rootView;
    this.ivCommentFastSend = ivCommentFastSend;
    this.tvCommentFastSendContent = tvCommentFastSendContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentFastSendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommentFastSendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when attachToParent is true, so the returned
    // root is always the row itself.
    View root = inflater.inflate(R.layout.pe_comment_fast_send_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the icon first and the text second; if both are absent, only the icon's id appears in
   * the error message.
   */
  @NonNull
  public static PeCommentFastSendItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the view that failed.
    missingId: {
      id = R.id.iv_comment_fast_send;
      PEIconFontView ivCommentFastSend = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentFastSend == null) {
        break missingId;
      }

      id = R.id.tv_comment_fast_send_content;
      PETextView tvCommentFastSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentFastSendContent == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type fails here with ClassCastException.
      return new PeCommentFastSendItemBinding((LinearLayout) rootView, ivCommentFastSend,
          tvCommentFastSendContent);
    }
    // Resolves the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
