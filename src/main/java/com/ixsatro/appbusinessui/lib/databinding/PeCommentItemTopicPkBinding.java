/*
 * Binds the topic PK item layout (R.layout.pe_comment_item_topic_pk), a LinearLayout that wraps
 * one RecyclerView. The inflate overloads delegate to bind. With only one lookup, bind throws
 * directly instead of using a labeled block.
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

/**
 * Its one public field is the RecyclerView found under the root.
 */
public final class PeCommentItemTopicPkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSeriesTopicAndVs;

  private PeCommentItemTopicPkBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSeriesTopicAndVs) {
    this.rootView = rootView;
    this.rvSeriesTopicAndVs = rvSeriesTopicAndVs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeCommentItemTopicPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeCommentItemTopicPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true; a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_comment_item_topic_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeCommentItemTopicPkBinding bind(@NonNull View rootView) {
    // A single required view needs no shared id variable or break label; the failure path can sit
    // inline.
    int id = R.id.rv_series_topic_and_vs;
    RecyclerView rvSeriesTopicAndVs = ViewBindings.findChildViewById(rootView, id);
    if (rvSeriesTopicAndVs == null) {
      // Names the missing id in the message, in the same form the other bindings use.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the root to be a LinearLayout and runs only after the child is found.
    return new PeCommentItemTopicPkBinding((LinearLayout) rootView, rvSeriesTopicAndVs);
  }
}
