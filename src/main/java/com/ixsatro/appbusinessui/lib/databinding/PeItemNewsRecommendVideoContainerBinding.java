/*
 * Binds the pe_item_news_recommend_video_container layout, whose root is a
 * PERatioSizeLinearLayout, to its PERecyclerView and its title PETextView. The inflate overloads
 * feed the inflated root to bind. bind finds the list first and the title second, and throws
 * naming whichever id is missing first.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemNewsRecommendVideoContainerBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  /**
   * The binding only stores this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final PERecyclerView rvNewsRecommendVideo;

  @NonNull
  public final PETextView tvNewsRecommendVideoContainerTitle;

  private PeItemNewsRecommendVideoContainerBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PERecyclerView rvNewsRecommendVideo,
      @NonNull PETextView tvNewsRecommendVideoContainerTitle) {
    this.rootView = rootView;
    this.rvNewsRecommendVideo = rvNewsRecommendVideo;
    this.tvNewsRecommendVideoContainerTitle = tvNewsRecommendVideoContainerTitle;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsRecommendVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsRecommendVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the returned view is the container root. The
    // caller's flag is honored afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_news_recommend_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsRecommendVideoContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rv_news_recommend_video;
      PERecyclerView rvNewsRecommendVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsRecommendVideo == null) {
        break missingId;
      }

      id = R.id.tv_news_recommend_video_container_title;
      PETextView tvNewsRecommendVideoContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRecommendVideoContainerTitle == null) {
        break missingId;
      }

      return new PeItemNewsRecommendVideoContainerBinding((PERatioSizeLinearLayout) rootView,
          rvNewsRecommendVideo, tvNewsRecommendVideoContainerTitle);
    }
    // If both views are absent, only rv_news_recommend_video is reported, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
