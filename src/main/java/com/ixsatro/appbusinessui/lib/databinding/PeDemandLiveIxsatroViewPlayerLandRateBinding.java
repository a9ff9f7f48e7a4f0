/*
 * Gives callers typed references to the inflated rate panel's root and its three required
 * children, so they do not search for views themselves. Both inflate overloads load the layout and
 * pass its root to bind. bind finds each child by id in a fixed order and builds the binding only
 * when all three are present. The root is a PEScreenSizeRelativeLayout and is exposed twice,
 * through getRoot and through rateFl.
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
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;

public final class PeDemandLiveIxsatroViewPlayerLandRateBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeRelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for it, so this field
   * and getRoot return the same view.
   */
  @NonNull
  public final PEScreenSizeRelativeLayout rateFl;

  @NonNull
  public final View rateLeftView;

  @NonNull
  public final PEScreenSizeRelativeLayout rateRightLayout;

  @NonNull
  public final PERecyclerView rateRv;

  private PeDemandLiveIxsatroViewPlayerLandRateBinding(@NonNull PEScreenSizeRelativeLayout rootView,
      @NonNull PEScreenSizeRelativeLayout rateFl, @NonNull View rateLeftView,
      @NonNull PEScreenSizeRelativeLayout rateRightLayout, @NonNull PERecyclerView rateRv) {
    this.rootView = rootView;
    this.rateFl = rateFl;
    this.rateLeftView = rateLeftView;
    this.rateRightLayout = rateRightLayout;
    this.rateRv = rateRv;
  }

  @Override
  @NonNull
  public PEScreenSizeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that suit it; attaching is
   * done afterwards by addView. Passing attachToParent as true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_live_ixsatro_view_player_land_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandLiveIxsatroViewPlayerLandRateBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type throws ClassCastException even
    // when every child exists.
    PEScreenSizeRelativeLayout rateFl = (PEScreenSizeRelativeLayout) rootView;

    int id;
    // id always holds the last id tried, so when a lookup returns null the labeled break leaves
    // the block and the message names exactly that child.
    missingId: {
      id = R.id.rate_left_view;
      View rateLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rateLeftView == null) {
        break missingId;
      }

      id = R.id.rate_right_layout;
      PEScreenSizeRelativeLayout rateRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateRightLayout == null) {
        break missingId;
      }

      id = R.id.rate_rv;
      PERecyclerView rateRv = ViewBindings.findChildViewById(rootView, id);
      if (rateRv == null) {
        break missingId;
      }

      return new PeDemandLiveIxsatroViewPlayerLandRateBinding((PEScreenSizeRelativeLayout) rootView,
          rateFl, rateLeftView, rateRightLayout, rateRv);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
