/*
 * Binds the pe_item_comment_footer layout, whose LinearLayout root holds a line view and a title
 * text view. inflate builds the root and hands it to bind, which looks up footer_line and then
 * title. bind returns a binding only if both are present, and otherwise throws naming the first
 * one missing.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeItemCommentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View footerLine;

  @NonNull
  public final PETextView title;

  private PeItemCommentFooterBinding(@NonNull LinearLayout rootView, @NonNull View footerLine,
      @NonNull PETextView title) {
    this.rootView = rootView;
    this.footerLine = footerLine;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout parameters;
    // attaching happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_comment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemCommentFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // footer_line is checked before title, so if both are absent, the error names footer_line.
    missingId: {
      id = R.id.footer_line;
      View footerLine = ViewBindings.findChildViewById(rootView, id);
      if (footerLine == null) {
        break missingId;
      }

      id = R.id.title;
      PETextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; getRoot relies on it to return
      // that type.
      return new PeItemCommentFooterBinding((LinearLayout) rootView, footerLine, title);
    }
    // Converts whichever id was last assigned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
