/*
 * Binds the pe_item_news_header layout, whose root is a LinearLayout, to typed references for
 * thirteen child views, so callers reach them through fields instead of repeated lookups. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves each id in a fixed
 * order and builds the instance only once all of them are found; otherwise it throws, naming the
 * first missing id. Every field is final and set once in the private constructor, so a binding
 * keeps pointing at the views of the tree it was built from.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemNewsHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot so that the ViewBinding
   * contract returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNewsVideoDef;

  @NonNull
  public final PEIconFontView ivNewsRvBackExpand;

  @NonNull
  public final PESizeSimpleDraweeView ivNewsVBg;

  @NonNull
  public final PEIconFontView ivNewsVPlay;

  @NonNull
  public final PENewsVideoRecommend newsVideoRecommend;

  /**
   * Holds only the reference found under player_view; nothing in this binding configures or starts
   * playback on it.
   */
  @NonNull
  public final DemandPlayerView playerView;

  @NonNull
  public final FrameLayout shareRootView;

  @NonNull
  public final PETextView tvNewsTime;

  @NonNull
  public final PETextView tvNewsTitle;

  @NonNull
  public final PETextView tvNewsVTime;

  @NonNull
  public final View vNewsShadowBg;

  @NonNull
  public final View vNewsShadowRecommend;

  @NonNull
  public final PEScreenSizeFrameLayout videoViewFl;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor itself performs no checks.
   */
  private PeItemNewsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNewsVideoDef, @NonNull PEIconFontView ivNewsRvBackExpand,
      @NonNull PESizeSimpleDraweeView ivNewsVBg, @NonNull PEIconFontView ivNewsVPlay,
      @NonNull PENewsVideoRecommend newsVideoRecommend, @NonNull DemandPlayerView playerView,
      @NonNull FrameLayout shareRootView, @NonNull PETextView tvNewsTime,
      @NonNull PETextView tvNewsTitle, @NonNull PETextView tvNewsVTime,
      @NonNull View vNewsShadowBg, @NonNull View vNewsShadowRecommend,
      @NonNull PEScreenSizeFrameLayout videoViewFl) {
    this.rootView = rootView;
    this.flNewsVideoDef = flNewsVideoDef;
    this.ivNewsRvBackExpand = ivNewsRvBackExpand;
    this.ivNewsVBg = ivNewsVBg;
    this.ivNewsVPlay = ivNewsVPlay;
    this.newsVideoRecommend = newsVideoRecommend;
    this.playerView = playerView;
    this.shareRootView = shareRootView;
    this.tvNewsTime = tvNewsTime;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsVTime = tvNewsVTime;
    this.vNewsShadowBg = vNewsShadowBg;
    this.vNewsShadowRecommend = vNewsShadowRecommend;
    this.videoViewFl = videoViewFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static PeItemNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to the
    // parent's type without attaching. Attachment is done by addView below, so bind always
    // receives the layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.pe_item_news_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fl_news_video_def;
      FrameLayout flNewsVideoDef = ViewBindings.findChildViewById(rootView, id);
      if (flNewsVideoDef == null) {
        break missingId;
      }

      id = R.id.iv_news_rv_back_expand;
      PEIconFontView ivNewsRvBackExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsRvBackExpand == null) {
        break missingId;
      }

      id = R.id.iv_news_v_bg;
      PESizeSimpleDraweeView ivNewsVBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVBg == null) {
        break missingId;
      }

      id = R.id.iv_news_v_play;
      PEIconFontView ivNewsVPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVPlay == null) {
        break missingId;
      }

      id = R.id.newsVideoRecommend;
      PENewsVideoRecommend newsVideoRecommend = ViewBindings.findChildViewById(rootView, id);
      if (newsVideoRecommend == null) {
        break missingId;
      }

      id = R.id.player_view;
      DemandPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shareRootView;
      FrameLayout shareRootView = ViewBindings.findChildViewById(rootView, id);
      if (shareRootView == null) {
        break missingId;
      }

      id = R.id.tv_news_time;
      PETextView tvNewsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTime == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      PETextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_news_v_time;
      PETextView tvNewsVTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVTime == null) {
        break missingId;
      }

      id = R.id.v_news_shadow_bg;
      View vNewsShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (vNewsShadowBg == null) {
        break missingId;
      }

      id = R.id.v_news_shadow_recommend;
      View vNewsShadowRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vNewsShadowRecommend == null) {
        break missingId;
      }

      id = R.id.video_view_fl;
      PEScreenSizeFrameLayout videoViewFl = ViewBindings.findChildViewById(rootView, id);
      if (videoViewFl == null) {
        break missingId;
      }

      return new PeItemNewsHeaderBinding((LinearLayout) rootView, flNewsVideoDef,
          ivNewsRvBackExpand, ivNewsVBg, ivNewsVPlay, newsVideoRecommend, playerView, shareRootView,
          tvNewsTime, tvNewsTitle, tvNewsVTime, vNewsShadowBg, vNewsShadowRecommend, videoViewFl);
    }
    // Example: if tv_news_time is absent, id still holds R.id.tv_news_time when the block is left,
    // the five ids after it are never checked, and the message carries that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
