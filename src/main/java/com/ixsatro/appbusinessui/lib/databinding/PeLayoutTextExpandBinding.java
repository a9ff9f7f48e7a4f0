/*
 * Binds the text expand layout: a RelativeLayout root holding a PETextView for the content and a
 * plain TextView for the expand control, both of them required. Both inflate overloads build the
 * tree and hand its root to bind. bind looks the two views up by id and throws a
 * NullPointerException naming the first one not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutTextExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PETextView tvCommentContent;

  @NonNull
  public final TextView tvCommentExpand;

  private PeLayoutTextExpandBinding(@NonNull RelativeLayout rootView,
      @NonNull PETextView tvCommentContent, @NonNull TextView tvCommentExpand) {
    this.rootView = rootView;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentExpand = tvCommentExpand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutTextExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutTextExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root, which bind needs. When
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.pe_layout_text_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutTextExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Content is checked first, so when both views are absent the error names
      // tv_comment_content.
      id = R.id.tv_comment_content;
      PETextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_expand;
      TextView tvCommentExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentExpand == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type throws a ClassCastException here, after
      // both children were found.
      return new PeLayoutTextExpandBinding((RelativeLayout) rootView, tvCommentContent,
          tvCommentExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package-qualified name, so the message shows both the package and
    // the missing entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
