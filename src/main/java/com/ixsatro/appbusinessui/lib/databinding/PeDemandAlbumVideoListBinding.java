/*
 * Binds the demand album/video list layout. Its root is a PERatioSizeLinearLayout holding four
 * required children: a PERecyclerView and a PERecommendListTitleView for the album section, and
 * another such pair for the video section. The inflate overloads create the tree and hand it to
 * bind. bind checks the four views in the order rvAlbum, rvVideo, titleAlbum, titleVideo, and
 * throws a NullPointerException naming the first one absent. Otherwise it casts the root and
 * builds the binding.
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
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendListTitleView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;

public final class PeDemandAlbumVideoListBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  @NonNull
  public final PERecyclerView rvAlbum;

  @NonNull
  public final PERecyclerView rvVideo;

  @NonNull
  public final PERecommendListTitleView titleAlbum;

  @NonNull
  public final PERecommendListTitleView titleVideo;

  /**
   * Private and reached only from bind. The parameters come in two pairs of the same type, so
   * passing rvAlbum and rvVideo, or titleAlbum and titleVideo, in swapped order would compile and
   * silently bind the wrong list.
   */
  private PeDemandAlbumVideoListBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PERecyclerView rvAlbum, @NonNull PERecyclerView rvVideo,
      @NonNull PERecommendListTitleView titleAlbum, @NonNull PERecommendListTitleView titleVideo) {
    this.rootView = rootView;
    this.rvAlbum = rvAlbum;
    this.rvVideo = rvVideo;
    this.titleAlbum = titleAlbum;
    this.titleVideo = titleVideo;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandAlbumVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which leaves the new tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandAlbumVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to the addView below. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.pe_demand_album_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandAlbumVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view just searched for, so the error names
    // that view.
    missingId: {
      id = R.id.rv_album;
      PERecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rv_video;
      PERecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.title_album;
      PERecommendListTitleView titleAlbum = ViewBindings.findChildViewById(rootView, id);
      if (titleAlbum == null) {
        break missingId;
      }

      id = R.id.title_video;
      PERecommendListTitleView titleVideo = ViewBindings.findChildViewById(rootView, id);
      if (titleVideo == null) {
        break missingId;
      }

      // If the root is not a PERatioSizeLinearLayout, the cast throws ClassCastException after all
      // four lookups have passed.
      return new PeDemandAlbumVideoListBinding((PERatioSizeLinearLayout) rootView, rvAlbum, rvVideo,
          titleAlbum, titleVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
