/*
 * Binds the topic title item layout (R.layout.pe_comment_item_topic_title), a RelativeLayout with
 * two image views, two LinearLayouts and two text views. The inflate overloads delegate to bind.
 * bind checks the child ids in order and reuses the root itself for rvTopicItemBase. The first id
 * that is missing is reported through a NullPointerException.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

/**
 * The root is reachable both through getRoot and through the public rvTopicItemBase field.
 */
public final class PeCommentItemTopicTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivTopicBg;

  @NonNull
  public final PESimpleDraweeView ivTopicIcon;

  @NonNull
  public final LinearLayout llTopicMore;

  @NonNull
  public final LinearLayout llTopicTitle;

  /**
   * Never looked up; bind assigns it from the root, so it is the same RelativeLayout that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rvTopicItemBase;

  @NonNull
  public final PETextView tvTopicCount;

  @NonNull
  public final PETextView tvTopicTitle;

  private PeCommentItemTopicTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull PESimpleDraweeView ivTopicBg, @NonNull PESimpleDraweeView ivTopicIcon,
      @NonNull LinearLayout llTopicMore, @NonNull LinearLayout llTopicTitle,
      @NonNull RelativeLayout rvTopicItemBase, @NonNull PETextView tvTopicCount,
      @NonNull PETextView tvTopicTitle) {
    this.rootView = rootView;
    this.ivTopicBg = ivTopicBg;
    this.ivTopicIcon = ivTopicIcon;
    this.llTopicMore = llTopicMore;
    this.llTopicTitle = llTopicTitle;
    this.rvTopicItemBase = rvTopicItemBase;
    this.tvTopicCount = tvTopicCount;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentItemTopicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommentItemTopicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand when requested, so the root that bind receives
    // is always this layout's root.
    View root = inflater.inflate(R.layout.pe_comment_item_topic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all six child ids.
   */
  @NonNull
  public static PeCommentItemTopicTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still naming the missing view.
    missingId: {
      id = R.id.iv_topic_bg;
      PESimpleDraweeView ivTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBg == null) {
        break missingId;
      }

      id = R.id.iv_topic_icon;
      PESimpleDraweeView ivTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicIcon == null) {
        break missingId;
      }

      id = R.id.ll_topic_more;
      LinearLayout llTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (llTopicMore == null) {
        break missingId;
      }

      id = R.id.ll_topic_title;
      LinearLayout llTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopicTitle == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the two text views are checked.
      RelativeLayout rvTopicItemBase = (RelativeLayout) rootView;

      id = R.id.tv_topic_count;
      PETextView tvTopicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      PETextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView and once as rvTopicItemBase.
      return new PeCommentItemTopicTitleBinding((RelativeLayout) rootView, ivTopicBg, ivTopicIcon,
          llTopicMore, llTopicTitle, rvTopicItemBase, tvTopicCount, tvTopicTitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
