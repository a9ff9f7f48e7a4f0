/*
 * Binds pe_layout_ad_series_list, whose FrameLayout root holds two ad cells: a PEAdCell under
 * cell_banner and a PEAdLeftImageCell under cell_left_image. Both views are required. bind throws
 * a NullPointerException naming whichever id it fails to find first, so a binding exists only when
 * both cells are present.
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
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEAdCell;
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEAdLeftImageCell;

public final class PeLayoutAdSeriesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEAdCell cellBanner;

  @NonNull
  public final PEAdLeftImageCell cellLeftImage;

  private PeLayoutAdSeriesListBinding(@NonNull FrameLayout rootView, @NonNull PEAdCell cellBanner,
      @NonNull PEAdLeftImageCell cellLeftImage) {
    this.rootView = rootView;
    this.cellBanner = cellBanner;
    this.cellLeftImage = cellLeftImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdSeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params. The root is attached by hand
    // when asked, and then bound.
    View root = inflater.inflate(R.layout.pe_layout_ad_series_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdSeriesListBinding bind(@NonNull View rootView) {
    int id;
    // If cell_banner is missing, the block is left at once and cell_left_image is never looked up.
    missingId: {
      id = R.id.cell_banner;
      PEAdCell cellBanner = ViewBindings.findChildViewById(rootView, id);
      if (cellBanner == null) {
        break missingId;
      }

      id = R.id.cell_left_image;
      PEAdLeftImageCell cellLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (cellLeftImage == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the inflated root is some other view
      // type.
      return new PeLayoutAdSeriesListBinding((FrameLayout) rootView, cellBanner, cellLeftImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
