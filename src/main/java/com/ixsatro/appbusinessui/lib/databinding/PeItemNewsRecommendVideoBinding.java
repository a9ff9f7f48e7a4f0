/*
 * Maps the pe_item_news_recommend_video layout, rooted at a LinearLayout, onto seven typed child
 * views: three image views, a play icon, two text views and a plain shadow view. Callers inflate
 * it through either overload, which routes the root into bind. bind looks the ids up in
 * declaration order and builds the binding only when every one resolves; otherwise it throws with
 * the first missing id. The fields are final, so each binding stays tied to one inflated tree.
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
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemNewsRecommendVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView imageNewsRecommendVideoPoster;

  @NonNull
  public final PESizeSimpleDraweeView imageNewsRecommendVideoTagRight;

  @NonNull
  public final PEIconFontView ivNewsRecommendVideoPlay;

  /**
   * Typed as PESizeSimpleDraweeView, not a text view, because that is the type bind looks it up
   * as; code using this field gets an image view.
   */
  @NonNull
  public final PESizeSimpleDraweeView tvNewsRecommendLeftTag;

  @NonNull
  public final PETextView tvNewsRecommendVideoTime;

  @NonNull
  public final PETextView tvNewsRecommendVideoTitle;

  /**
   * Looked up with R.id.v_news_shadow_bg, the same id constant the news header binding uses. Each
   * binding searches only beneath its own root, so the two lookups do not collide.
   */
  @NonNull
  public final View vNewsShadowBg;

  /**
   * Called only from bind after all seven lookups have succeeded, so no argument reaches it as
   * null.
   */
  private PeItemNewsRecommendVideoBinding(@NonNull LinearLayout rootView,
      @NonNull PESizeSimpleDraweeView imageNewsRecommendVideoPoster,
      @NonNull PESizeSimpleDraweeView imageNewsRecommendVideoTagRight,
      @NonNull PEIconFontView ivNewsRecommendVideoPlay,
      @NonNull PESizeSimpleDraweeView tvNewsRecommendLeftTag,
      @NonNull PETextView tvNewsRecommendVideoTime,
      @NonNull PETextView tvNewsRecommendVideoTitle, @NonNull View vNewsShadowBg) {
    this.rootView = rootView;
    this.imageNewsRecommendVideoPoster = imageNewsRecommendVideoPoster;
    this.imageNewsRecommendVideoTagRight = imageNewsRecommendVideoTagRight;
    this.ivNewsRecommendVideoPlay = ivNewsRecommendVideoPlay;
    this.tvNewsRecommendLeftTag = tvNewsRecommendLeftTag;
    this.tvNewsRecommendVideoTime = tvNewsRecommendVideoTime;
    this.tvNewsRecommendVideoTitle = tvNewsRecommendVideoTitle;
    this.vNewsShadowBg = vNewsShadowBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsRecommendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_news_recommend_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsRecommendVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.image_news_recommend_video_poster;
      PESizeSimpleDraweeView imageNewsRecommendVideoPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageNewsRecommendVideoPoster == null) {
        break missingId;
      }

      id = R.id.image_news_recommend_video_tag_right;
      PESizeSimpleDraweeView imageNewsRecommendVideoTagRight = ViewBindings.findChildViewById(rootView, id);
      if (imageNewsRecommendVideoTagRight == null) {
        break missingId;
      }

      id = R.id.iv_news_recommend_video_play;
      PEIconFontView ivNewsRecommendVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsRecommendVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_left_tag;
      PESizeSimpleDraweeView tvNewsRecommendLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendLeftTag == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_time;
      PETextView tvNewsRecommendVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_title;
      PETextView tvNewsRecommendVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoTitle == null) {
        break missingId;
      }

      id = R.id.v_news_shadow_bg;
      View vNewsShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (vNewsShadowBg == null) {
        break missingId;
      }

      return new PeItemNewsRecommendVideoBinding((LinearLayout) rootView,
          imageNewsRecommendVideoPoster, imageNewsRecommendVideoTagRight, ivNewsRecommendVideoPlay,
          tvNewsRecommendLeftTag, tvNewsRecommendVideoTime, tvNewsRecommendVideoTitle, vNewsShadowBg);
    }
    // Example: a layout lacking tv_news_recommend_video_time leaves the block after the fourth
    // successful lookup. The exception message names that id, and the title and shadow ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
