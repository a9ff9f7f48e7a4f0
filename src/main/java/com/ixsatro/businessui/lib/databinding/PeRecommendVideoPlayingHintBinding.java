/*
 * Inflates or wraps the pe_recommend_video_playing_hint layout and keeps its PEPVolumeAnim
 * animation view and its hint text under a LinearLayout root. Both inflate overloads end in bind.
 * bind verifies that both children exist and only then calls the private constructor, so a
 * returned binding always holds non-null references.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEPVolumeAnim;
import com.ixsatro.ui.widget.PETextView;

public final class PeRecommendVideoPlayingHintBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PEPVolumeAnim tvNewsRecommendVideoPlayingAnim;

  public final PETextView tvNewsRecommendVideoPlayingHint;

  private PeRecommendVideoPlayingHintBinding(LinearLayout rootView,
      PEPVolumeAnim tvNewsRecommendVideoPlayingAnim,
      PETextView tvNewsRecommendVideoPlayingHint) {
    this.rootView = rootView;
    this.tvNewsRecommendVideoPlayingAnim = tvNewsRecommendVideoPlayingAnim;
    this.tvNewsRecommendVideoPlayingHint = tvNewsRecommendVideoPlayingHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment, so the root has no container layout params until the caller
   * adds it somewhere.
   */
  public static PeRecommendVideoPlayingHintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoPlayingHintBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the hint root, not parent. Attaching is
    // done by hand below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.pe_recommend_video_playing_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoPlayingHintBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The animation is searched first and the hint text second, and id is set before each search.
    // A break therefore leaves id on the first absent view, and that is the only one reported.
    missingId: {
      id = R.id.tv_news_recommend_video_playing_anim;
      PEPVolumeAnim tvNewsRecommendVideoPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoPlayingAnim == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_playing_hint;
      PETextView tvNewsRecommendVideoPlayingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoPlayingHint == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise ClassCastException is thrown after both
      // lookups succeed.
      return new PeRecommendVideoPlayingHintBinding((LinearLayout) rootView,
          tvNewsRecommendVideoPlayingAnim, tvNewsRecommendVideoPlayingHint);
    }
    // Only a break reaches this point. The resource name of the failing id is placed into the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
