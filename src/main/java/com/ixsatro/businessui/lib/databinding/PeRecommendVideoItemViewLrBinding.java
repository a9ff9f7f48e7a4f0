/*
 * Wraps the pe_recommend_video_item_view_lr layout, which has the same poster and title ids as the
 * plain item binding but a LinearLayout root. inflate creates the view tree and bind resolves and
 * checks the two children before the private constructor stores them. A returned binding therefore
 * never holds a null field.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendVideoPosterView;
import com.ixsatro.ui.widget.PETextView;

/**
 * 推荐视频左右结构条目的binding
 */
public final class PeRecommendVideoItemViewLrBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PERecommendVideoPosterView newsRecommendPoster;

  public final PETextView tvNewsRecommendVideoTitle;

  private PeRecommendVideoItemViewLrBinding(LinearLayout rootView,
      PERecommendVideoPosterView newsRecommendPoster, PETextView tvNewsRecommendVideoTitle) {
    this.rootView = rootView;
    this.newsRecommendPoster = newsRecommendPoster;
    this.tvNewsRecommendVideoTitle = tvNewsRecommendVideoTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: with a null parent the root gets no container layout params.
   */
  public static PeRecommendVideoItemViewLrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoItemViewLrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToRoot false so that it returns the item root, which
    // bind requires. Attaching then happens through addView, which fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pe_recommend_video_item_view_lr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoItemViewLrBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Because id is set before each lookup, a break leaves it naming the missing child. The poster
    // is checked before the title, so it wins when both are absent.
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

      // Requires a LinearLayout root. Handing in a view inflated from another layout fails here
      // with ClassCastException even if both ids are found.
      return new PeRecommendVideoItemViewLrBinding((LinearLayout) rootView, newsRecommendPoster,
          tvNewsRecommendVideoTitle);
    }
    // Converts the id that caused the break into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
