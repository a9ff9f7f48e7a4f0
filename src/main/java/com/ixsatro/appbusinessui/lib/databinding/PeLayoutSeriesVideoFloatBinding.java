/*
 * Binds the pe_layout_series_video_float layout: a RelativeLayout root holding a
 * SeriesVideoHandComponent and a SeriesVideoLikeComponent, exposed as typed final fields. The
 * inflate overloads lead to bind, which looks up the hand component first and the like component
 * second. It throws, naming whichever id is missing first.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoHandComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoLikeComponent;

public final class PeLayoutSeriesVideoFloatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeriesVideoHandComponent seriesVideoHandComponent;

  @NonNull
  public final SeriesVideoLikeComponent seriesVideoLikeComponent;

  private PeLayoutSeriesVideoFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull SeriesVideoHandComponent seriesVideoHandComponent,
      @NonNull SeriesVideoLikeComponent seriesVideoLikeComponent) {
    this.rootView = rootView;
    this.seriesVideoHandComponent = seriesVideoHandComponent;
    this.seriesVideoLikeComponent = seriesVideoLikeComponent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent LayoutParams; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static PeLayoutSeriesVideoFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutSeriesVideoFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.pe_layout_series_video_float, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutSeriesVideoFloatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If both components are missing, only seriesVideoHandComponent is reported, because the first
    // null breaks out before the second lookup runs.
    missingId: {
      id = R.id.seriesVideoHandComponent;
      SeriesVideoHandComponent seriesVideoHandComponent = ViewBindings.findChildViewById(rootView, id);
      if (seriesVideoHandComponent == null) {
        break missingId;
      }

      id = R.id.seriesVideoLikeComponent;
      SeriesVideoLikeComponent seriesVideoLikeComponent = ViewBindings.findChildViewById(rootView, id);
      if (seriesVideoLikeComponent == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new PeLayoutSeriesVideoFloatBinding((RelativeLayout) rootView,
          seriesVideoHandComponent, seriesVideoLikeComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
