/*
 * Binds the series video layout to a holder that has the list as a public final field; the layout
 * is a FrameLayout root around one PEDemandSeriesVideoListView. Both inflate overloads lead into
 * bind. bind can also be called on a root that was inflated elsewhere. It returns the holder, or
 * throws NullPointerException with the missing ID's name.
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
import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView;

public final class PeItemDemandVideoInfoSeriesVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEDemandSeriesVideoListView seriesVideoList;

  private PeItemDemandVideoInfoSeriesVideoBinding(@NonNull FrameLayout rootView,
      @NonNull PEDemandSeriesVideoListView seriesVideoList) {
    this.rootView = rootView;
    this.seriesVideoList = seriesVideoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemDemandVideoInfoSeriesVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the returned root stays detached
    // until its caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemDemandVideoInfoSeriesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_demand_video_info_series_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemDemandVideoInfoSeriesVideoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read the ID
    // that failed.
    int id;
    missingId: {
      id = R.id.series_video_list;
      PEDemandSeriesVideoListView seriesVideoList = ViewBindings.findChildViewById(rootView, id);
      if (seriesVideoList == null) {
        break missingId;
      }

      return new PeItemDemandVideoInfoSeriesVideoBinding((FrameLayout) rootView, seriesVideoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
