/*
 * Inflates or wraps the pe_recommend_video_poster layout, whose root is a CardView, and keeps
 * seven child views. These are three PESizeSimpleDraweeView images (poster, right tag, left tag),
 * a play icon, a PERecommendPlayingHintView, a time text and a plain shadow view. Both inflate
 * overloads end in bind, which resolves all seven in a fixed order and passes them to the private
 * constructor only when none is null. Any holder of a returned binding can therefore use every
 * field without a null check.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendPlayingHintView;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances exist only through bind, because the constructor is private. All eight fields are
 * final and are assigned once.
 */
public final class PeRecommendVideoPosterBinding implements ViewBinding {
  private final CardView rootView;

  public final PESizeSimpleDraweeView imageNewsRecommendVideoPoster;

  public final PESizeSimpleDraweeView imageNewsRecommendVideoTagRight;

  public final PEIconFontView ivNewsRecommendVideoPlay;

  /**
   * Despite its tv prefix, this field is typed as PESizeSimpleDraweeView, so the view under
   * tv_news_recommend_left_tag must be that image type.
   */
  public final PESizeSimpleDraweeView tvNewsRecommendLeftTag;

  public final PERecommendPlayingHintView tvNewsRecommendPlayHint;

  public final PETextView tvNewsRecommendVideoTime;

  /**
   * Typed as plain View, so any view class placed under v_news_shadow_bg satisfies bind.
   */
  public final View vNewsShadowBg;

  private PeRecommendVideoPosterBinding(CardView rootView,
      PESizeSimpleDraweeView imageNewsRecommendVideoPoster,
      PESizeSimpleDraweeView imageNewsRecommendVideoTagRight,
      PEIconFontView ivNewsRecommendVideoPlay, PESizeSimpleDraweeView tvNewsRecommendLeftTag,
      PERecommendPlayingHintView tvNewsRecommendPlayHint, PETextView tvNewsRecommendVideoTime,
      View vNewsShadowBg) {
    this.rootView = rootView;
    this.imageNewsRecommendVideoPoster = imageNewsRecommendVideoPoster;
    this.imageNewsRecommendVideoTagRight = imageNewsRecommendVideoTagRight;
    this.ivNewsRecommendVideoPlay = ivNewsRecommendVideoPlay;
    this.tvNewsRecommendLeftTag = tvNewsRecommendLeftTag;
    this.tvNewsRecommendPlayHint = tvNewsRecommendPlayHint;
    this.tvNewsRecommendVideoTime = tvNewsRecommendVideoTime;
    this.vNewsShadowBg = vNewsShadowBg;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the CardView root detached.
   */
  public static PeRecommendVideoPosterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoPosterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that the CardView root is returned instead of parent, which
    // matters because bind casts it. When attachToParent is true, parent.addView attaches it
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pe_recommend_video_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoPosterBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // id is reassigned before every one of the seven lookups, so when a lookup returns null the
    // break leaves id naming that view. The checks run from the poster image down to the shadow
    // view. For example, if both the play icon and the time text are missing, only the play icon
    // is reported because it is checked third and the time text sixth.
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

      id = R.id.tv_news_recommend_play_hint;
      // This lookup is typed as PERecommendPlayingHintView.
      PERecommendPlayingHintView tvNewsRecommendPlayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendPlayHint == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_time;
      PETextView tvNewsRecommendVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoTime == null) {
        break missingId;
      }

      id = R.id.v_news_shadow_bg;
      View vNewsShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (vNewsShadowBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even after all seven children
      // have been found.
      return new PeRecommendVideoPosterBinding((CardView) rootView, imageNewsRecommendVideoPoster,
          imageNewsRecommendVideoTagRight, ivNewsRecommendVideoPlay, tvNewsRecommendLeftTag,
          tvNewsRecommendPlayHint, tvNewsRecommendVideoTime, vNewsShadowBg);
    }
    // Looks up the resource name of the id left by the break and puts it into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
