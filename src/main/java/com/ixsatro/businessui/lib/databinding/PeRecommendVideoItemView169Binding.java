/*
 * Inflates or wraps the 16:9 recommend-video item layout and keeps typed references to five of its
 * children: a layout_ugc container with an image and a name, a poster view and a video title. The
 * instance is built only after every child lookup in bind has succeeded, and both inflate
 * overloads funnel into bind. As a result, a binding never exists with a null field, and a layout
 * that lacks any of the five ids fails fast with a named error.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendVideoPosterView;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * Its constructor is private, so instances come only from bind. All fields are final and are set
 * once there.
 */
public final class PeRecommendVideoItemView169Binding implements ViewBinding {
  private final PEScreenSizeConstraintLayout rootView;

  /**
   * This is the container looked up under the layout_ugc id. tvNewsRecommendUgcImg and
   * tvNewsRecommendUgcName are looked up separately under rootView, not through this field.
   */
  public final PEScreenSizeLinearLayout layoutUgc;

  public final PERecommendVideoPosterView newsRecommendPoster;

  public final PESizeSimpleDraweeView tvNewsRecommendUgcImg;

  public final PETextView tvNewsRecommendUgcName;

  public final PETextView tvNewsRecommendVideoTitle;

  private PeRecommendVideoItemView169Binding(PEScreenSizeConstraintLayout rootView,
      PEScreenSizeLinearLayout layoutUgc, PERecommendVideoPosterView newsRecommendPoster,
      PESizeSimpleDraweeView tvNewsRecommendUgcImg, PETextView tvNewsRecommendUgcName,
      PETextView tvNewsRecommendVideoTitle) {
    this.rootView = rootView;
    this.layoutUgc = layoutUgc;
    this.newsRecommendPoster = newsRecommendPoster;
    this.tvNewsRecommendUgcImg = tvNewsRecommendUgcImg;
    this.tvNewsRecommendUgcName = tvNewsRecommendUgcName;
    this.tvNewsRecommendVideoTitle = tvNewsRecommendVideoTitle;
  }

  @Override
  public PEScreenSizeConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false. The returned root is not attached to anything
   * and has no parent-derived layout params.
   */
  public static PeRecommendVideoItemView169Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoItemView169Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate hands back the item root rather than parent. When
    // attachToParent is true, addView attaches it afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_recommend_video_item_view_16_9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoItemView169Binding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The five lookups run in a fixed order, from layout_ugc to the video title. The first null
    // breaks out with id still holding that view's id, so only the earliest missing view is ever
    // reported, never all of them.
    missingId: {
      id = R.id.layout_ugc;
      PEScreenSizeLinearLayout layoutUgc = ViewBindings.findChildViewById(rootView, id);
      if (layoutUgc == null) {
        break missingId;
      }

      id = R.id.news_recommend_poster;
      PERecommendVideoPosterView newsRecommendPoster = ViewBindings.findChildViewById(rootView, id);
      if (newsRecommendPoster == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_ugc_img;
      PESizeSimpleDraweeView tvNewsRecommendUgcImg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendUgcImg == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_ugc_name;
      PETextView tvNewsRecommendUgcName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendUgcName == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_title;
      PETextView tvNewsRecommendVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoTitle == null) {
        break missingId;
      }

      // The root must be a PEScreenSizeConstraintLayout, or this cast throws ClassCastException
      // after all five lookups have passed.
      return new PeRecommendVideoItemView169Binding((PEScreenSizeConstraintLayout) rootView,
          layoutUgc, newsRecommendPoster, tvNewsRecommendUgcImg, tvNewsRecommendUgcName,
          tvNewsRecommendVideoTitle);
    }
    // Turns the remembered id into its package:type/entry resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
