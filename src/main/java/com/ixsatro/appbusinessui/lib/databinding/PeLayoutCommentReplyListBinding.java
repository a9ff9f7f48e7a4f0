/*
 * Binds the four child views of the pe_layout_comment_reply_list layout to final fields, and the
 * layout's root must be a LinearLayout. Either inflate overload builds a fresh view tree and hands
 * it to bind. bind looks up each required child in a fixed order. It returns a binding only when
 * all four are found, and otherwise throws naming the first id it could not find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutCommentReplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView ivReplyMore;

  @NonNull
  public final LinearLayout llReplyMore;

  @NonNull
  public final RecyclerView rvCommentReplyList;

  @NonNull
  public final PETextView tvCommentReplyExpansion;

  private PeLayoutCommentReplyListBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView ivReplyMore, @NonNull LinearLayout llReplyMore,
      @NonNull RecyclerView rvCommentReplyList, @NonNull PETextView tvCommentReplyExpansion) {
    this.rootView = rootView;
    this.ivReplyMore = ivReplyMore;
    this.llReplyMore = llReplyMore;
    this.rvCommentReplyList = rvCommentReplyList;
    this.tvCommentReplyExpansion = tvCommentReplyExpansion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutCommentReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached root, and no parent layout params are
    // applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutCommentReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so the returned view is the layout root itself
    // rather than the parent. When attachToParent is true, the parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.pe_layout_comment_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutCommentReplyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing
    // resource id, which skips the return. For example, if ll_reply_more is absent, the block
    // exits with id equal to R.id.ll_reply_more, and the exception names that resource.
    missingId: {
      id = R.id.iv_reply_more;
      PEIconFontView ivReplyMore = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyMore == null) {
        break missingId;
      }

      id = R.id.ll_reply_more;
      LinearLayout llReplyMore = ViewBindings.findChildViewById(rootView, id);
      if (llReplyMore == null) {
        break missingId;
      }

      id = R.id.rv_comment_reply_list;
      RecyclerView rvCommentReplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentReplyList == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_expansion;
      PETextView tvCommentReplyExpansion = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyExpansion == null) {
        break missingId;
      }

      // The cast requires bind to receive the layout's LinearLayout root. Any other root type
      // throws ClassCastException even when all four children are found.
      return new PeLayoutCommentReplyListBinding((LinearLayout) rootView, ivReplyMore, llReplyMore,
          rvCommentReplyList, tvCommentReplyExpansion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
