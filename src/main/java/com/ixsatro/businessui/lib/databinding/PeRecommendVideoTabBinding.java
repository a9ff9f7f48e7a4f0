/*
 * Inflates or wraps the pe_recommend_video_tab layout, keeping its FrameLayout root and a
 * PETabTextView title. bind performs only one child lookup, so it uses a direct check instead of a
 * labelled block.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PETabTextView;

public final class PeRecommendVideoTabBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  public final FrameLayout layTitle;

  public final PETabTextView tvTitle;

  private PeRecommendVideoTabBinding(FrameLayout rootView, FrameLayout layTitle,
      PETabTextView tvTitle) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PeRecommendVideoTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeRecommendVideoTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the tab root comes back rather than parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_recommend_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeRecommendVideoTabBinding bind(View rootView) {
    // layTitle needs no lookup because the root itself is that container. The cast fails with
    // ClassCastException before any search if the root is not a FrameLayout.
    FrameLayout layTitle = (FrameLayout) rootView;

    int id = R.id.tv_title;
    PETabTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      // Reports the tv_title resource name when that child is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PeRecommendVideoTabBinding((FrameLayout) rootView, layTitle, tvTitle);
  }
}
