/*
 * Binds the rate-change tip layout, a LinearLayout root with one text child. inflate builds the
 * tree, and bind performs the single lookup, throwing with the resource name if change_rate_tv is
 * absent.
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
import com.ixsatro.ui.widget.PETextView;

public final class PePlayerVideoViewDemandRateChangeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PETextView changeRateTv;

  /**
   * Same object as rootView, since bind casts the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout rateChangeLl;

  private PePlayerVideoViewDemandRateChangeTipBinding(@NonNull LinearLayout rootView,
      @NonNull PETextView changeRateTv, @NonNull LinearLayout rateChangeLl) {
    this.rootView = rootView;
    this.changeRateTv = changeRateTv;
    this.rateChangeLl = rateChangeLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PePlayerVideoViewDemandRateChangeTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePlayerVideoViewDemandRateChangeTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_player_video_view_demand_rate_change_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PePlayerVideoViewDemandRateChangeTipBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the throw below can name it; with one lookup it can
    // only be change_rate_tv.
    int id;
    missingId: {
      id = R.id.change_rate_tv;
      PETextView changeRateTv = ViewBindings.findChildViewById(rootView, id);
      if (changeRateTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after change_rate_tv
      // has already been found.
      LinearLayout rateChangeLl = (LinearLayout) rootView;

      return new PePlayerVideoViewDemandRateChangeTipBinding((LinearLayout) rootView, changeRateTv,
          rateChangeLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
