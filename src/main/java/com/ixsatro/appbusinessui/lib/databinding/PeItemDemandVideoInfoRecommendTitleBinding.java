/*
 * Binds the recommendation title layout to a holder that exposes its single title view; the
 * layout's root is a PEScreenSizeFrameLayout. Inflation hands off to bind. bind finds
 * title_recommend, casts the root and returns the holder, or it throws with the ID's name if the
 * title is absent.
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
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemDemandVideoInfoRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PERecommendListTitleView titleRecommend;

  private PeItemDemandVideoInfoRecommendTitleBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PERecommendListTitleView titleRecommend) {
    this.rootView = rootView;
    this.titleRecommend = titleRecommend;
  }

  /**
   * Returns the root with its concrete type, so callers can use that class's own methods without a
   * cast.
   */
  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. If attaching is asked for, it happens next through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_demand_video_info_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_recommend;
      PERecommendListTitleView titleRecommend = ViewBindings.findChildViewById(rootView, id);
      if (titleRecommend == null) {
        break missingId;
      }

      // The cast needs the root, whether inflated here or passed in, to be a
      // PEScreenSizeFrameLayout. A root of any other type fails here with ClassCastException.
      return new PeItemDemandVideoInfoRecommendTitleBinding((PEScreenSizeFrameLayout) rootView,
          titleRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
