/*
 * Binds the views of the pe_layout_news_title_bar layout to typed fields: a ConstraintLayout root
 * with three PEIconFontView children and two PETextView children. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and passes the results to the private
 * constructor, so a binding is returned only when every child is present. If any id is absent from
 * the layout, bind throws instead of returning a partial binding.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutNewsTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PEIconFontView back;

  @NonNull
  public final PEIconFontView ivMsgNews;

  @NonNull
  public final PEIconFontView ivShareNews;

  @NonNull
  public final PETextView title;

  @NonNull
  public final PETextView tvMsgNum;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private PeLayoutNewsTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PEIconFontView back, @NonNull PEIconFontView ivMsgNews,
      @NonNull PEIconFontView ivShareNews, @NonNull PETextView title,
      @NonNull PETextView tvMsgNum) {
    this.rootView = rootView;
    this.back = back;
    this.ivMsgNews = ivMsgNews;
    this.ivShareNews = ivShareNews;
    this.title = title;
    this.tvMsgNum = tvMsgNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutNewsTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and has no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutNewsTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent build layout params
    // for the root, while this method decides whether to add it. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pe_layout_news_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutNewsTitleBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.back;
      PEIconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_msg_news;
      PEIconFontView ivMsgNews = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgNews == null) {
        break missingId;
      }

      id = R.id.iv_share_news;
      PEIconFontView ivShareNews = ViewBindings.findChildViewById(rootView, id);
      if (ivShareNews == null) {
        break missingId;
      }

      id = R.id.title;
      PETextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      PETextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed. A root of another type throws
      // ClassCastException here, not the missing-view error.
      return new PeLayoutNewsTitleBarBinding((ConstraintLayout) rootView, back, ivMsgNews,
          ivShareNews, title, tvMsgNum);
    }
    // id still holds the last id tried. If back was found but iv_msg_news was not, the message
    // names iv_msg_news, so the error always reports the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
