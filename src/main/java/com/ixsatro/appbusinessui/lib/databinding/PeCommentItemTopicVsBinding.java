/*
 * Binds the topic VS item layout (R.layout.pe_comment_item_topic_vs), a RelativeLayout that holds
 * one background image view. Both inflate overloads delegate to bind. bind requires iv_topic_bg,
 * reuses the root as rvTopicItemBase, and reports a missing image id through a
 * NullPointerException.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeCommentItemTopicVsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivTopicBg;

  /**
   * Not found by id; it is the root cast to RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rvTopicItemBase;

  private PeCommentItemTopicVsBinding(@NonNull RelativeLayout rootView,
      @NonNull PESimpleDraweeView ivTopicBg, @NonNull RelativeLayout rvTopicItemBase) {
    this.rootView = rootView;
    this.ivTopicBg = ivTopicBg;
    this.rvTopicItemBase = rvTopicItemBase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentItemTopicVsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommentItemTopicVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to parent only after inflation, and only when attachToParent is true; a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_comment_item_topic_vs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only iv_topic_bg can produce the missing-view error; a root of the wrong type fails with
   * ClassCastException instead.
   */
  @NonNull
  public static PeCommentItemTopicVsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_topic_bg;
      PESimpleDraweeView ivTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBg == null) {
        break missingId;
      }

      // Runs only after the image lookup succeeds, so a missing iv_topic_bg is reported before the
      // root's type is checked.
      RelativeLayout rvTopicItemBase = (RelativeLayout) rootView;

      // The root is passed twice, as the private root and as the public rvTopicItemBase field.
      return new PeCommentItemTopicVsBinding((RelativeLayout) rootView, ivTopicBg, rvTopicItemBase);
    }
    // Here id can only be R.id.iv_topic_bg, the single lookup that is able to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
