/*
 * Wraps the recommendation item layout, whose root is a FrameLayout, in a typed holder that
 * exposes its one recommend item view. Both inflate overloads end in bind. bind looks the child up
 * by ID and then either builds the holder or throws with the missing ID's name. The holder keeps
 * the views it found, so callers never look them up again.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemViewLR;

public final class PeItemDemandVideoInfoRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PERecommendItemViewLR recommendItemView;

  private PeItemDemandVideoInfoRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull PERecommendItemViewLR recommendItemView) {
    this.rootView = rootView;
    this.recommendItemView = recommendItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params, because the inflater is told not to attach.
    // Attaching happens below, so bind always gets the inflated root and not the parent. Attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_demand_video_info_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommend_item_view;
      PERecommendItemViewLR recommendItemView = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemView == null) {
        break missingId;
      }

      return new PeItemDemandVideoInfoRecommendBinding((FrameLayout) rootView, recommendItemView);
    }
    // Only the break reaches this line, so id holds the ID whose lookup returned null, and that
    // ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
