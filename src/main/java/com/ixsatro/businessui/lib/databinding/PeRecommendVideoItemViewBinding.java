/*
 * Inflates or wraps the pe_recommend_video_item_view layout and keeps its poster view and its
 * title text under a ConstraintLayout root. Both inflate overloads pass the new root to bind,
 * which checks both children and then calls the private constructor. A returned binding therefore
 * always has non-null fields.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendVideoPosterView;
import com.ixsatro.ui.widget.PETextView;

public final class PeRecommendVideoItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PERecommendVideoPosterView newsRecommendPoster;

  public final PETextView tvNewsRecommendVideoTitle;

  private PeRecommendVideoItemViewBinding(ConstraintLayout rootView,
      PERecommendVideoPosterView newsRecommendPoster, PETextView tvNewsRecommendVideoTitle) {
    this.rootView = rootView;
    this.newsRecommendPoster = newsRecommendPoster;
    this.tvNewsRecommendVideoTitle = tvNewsRecommendVideoTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent without attaching, so the caller is responsible for adding getRoot() to a
   * container.
   */
  public static PeRecommendVideoItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of parent. parent.addView
    // then attaches it on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_recommend_video_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoItemViewBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is updated before each search, so after a break it points at the view that was not found.
    // With both views missing, the poster's id is reported because it is checked first.
    missingId: {
      id = R.id.news_recommend_poster;
      PERecommendVideoPosterView newsRecommendPoster = ViewBindings.findChildViewById(rootView, id);
      if (newsRecommendPoster == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_title;
      PETextView tvNewsRecommendVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoTitle == null) {
        break missingId;
      }

      // Casts to ConstraintLayout. A root of another type throws ClassCastException here even
      // though both ids resolved.
      return new PeRecommendVideoItemViewBinding((ConstraintLayout) rootView, newsRecommendPoster,
          tvNewsRecommendVideoTitle);
    }
    // Builds the error text from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
