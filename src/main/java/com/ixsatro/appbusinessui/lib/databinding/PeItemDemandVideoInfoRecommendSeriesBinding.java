/*
 * Binds the series recommendation row to a holder with one field per view. The row has a
 * LinearLayout root that holds two spacer views and three 16:9 recommend item views. inflate hands
 * its result to bind, which checks the five IDs in turn. bind returns the holder, or throws for
 * the first ID it cannot find. Callers reach the views through the public final fields and the
 * root through getRoot.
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
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemView16to9;

public final class PeItemDemandVideoInfoRecommendSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The spacers are looked up and held just like the item views, so a missing spacer makes binding
   * fail the same way a missing item does.
   */
  @NonNull
  public final View recommendItemSpace1;

  @NonNull
  public final View recommendItemSpace2;

  @NonNull
  public final PERecommendItemView16to9 recommendItemView1;

  @NonNull
  public final PERecommendItemView16to9 recommendItemView2;

  @NonNull
  public final PERecommendItemView16to9 recommendItemView3;

  private PeItemDemandVideoInfoRecommendSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull View recommendItemSpace1, @NonNull View recommendItemSpace2,
      @NonNull PERecommendItemView16to9 recommendItemView1,
      @NonNull PERecommendItemView16to9 recommendItemView2,
      @NonNull PERecommendItemView16to9 recommendItemView3) {
    this.rootView = rootView;
    this.recommendItemSpace1 = recommendItemSpace1;
    this.recommendItemSpace2 = recommendItemSpace2;
    this.recommendItemView1 = recommendItemView1;
    this.recommendItemView2 = recommendItemView2;
    this.recommendItemView3 = recommendItemView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendSeriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendSeriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_demand_video_info_recommend_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemDemandVideoInfoRecommendSeriesBinding bind(@NonNull View rootView) {
    // id is set again before each lookup, so when a lookup fails it still holds that lookup's ID.
    // The checks run in field order and stop at the first null.
    int id;
    missingId: {
      id = R.id.recommend_item_space1;
      View recommendItemSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemSpace1 == null) {
        break missingId;
      }

      id = R.id.recommend_item_space2;
      View recommendItemSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemSpace2 == null) {
        break missingId;
      }

      // Example: both spacers are found but recommend_item_view1 is absent. The break leaves id
      // equal to R.id.recommend_item_view1, the message names that resource, and the lookups for
      // views 2 and 3 never run.
      id = R.id.recommend_item_view1;
      PERecommendItemView16to9 recommendItemView1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemView1 == null) {
        break missingId;
      }

      id = R.id.recommend_item_view2;
      PERecommendItemView16to9 recommendItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemView2 == null) {
        break missingId;
      }

      id = R.id.recommend_item_view3;
      PERecommendItemView16to9 recommendItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemView3 == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all five lookups have succeeded.
      return new PeItemDemandVideoInfoRecommendSeriesBinding((LinearLayout) rootView,
          recommendItemSpace1, recommendItemSpace2, recommendItemView1, recommendItemView2,
          recommendItemView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
