/*
 * Binds the hot match cell layout to a holder that exposes all three of its views. The layout has
 * a LinearLayout root holding a PECommonHotMatchCardItem and two plain views, viewStart and
 * viewEnd. The inflate overloads end in bind. bind finds the card first, then view_end, then
 * view_start. It throws for the first one absent, or casts the root and returns the holder.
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
import com.ixsatro.appbusinessui.lib.components.hotmatch.widght.PECommonHotMatchCardItem;

public final class PeItemHotMatchCellAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PECommonHotMatchCardItem mCommonHotMatchCardItem;

  /**
   * viewEnd and viewStart are typed as plain View, so their concrete classes in the layout don't
   * matter to binding; only their IDs have to be present.
   */
  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  private PeItemHotMatchCellAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull PECommonHotMatchCardItem mCommonHotMatchCardItem, @NonNull View viewEnd,
      @NonNull View viewStart) {
    this.rootView = rootView;
    this.mCommonHotMatchCardItem = mCommonHotMatchCardItem;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemHotMatchCellAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemHotMatchCellAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_hot_match_cell_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemHotMatchCellAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run card, view_end, view_start, which is not the order the fields are declared
    // in. For example, if view_end and view_start are both missing, the exception names view_end,
    // because it is checked first.
    missingId: {
      id = R.id.mCommonHotMatchCardItem;
      PECommonHotMatchCardItem mCommonHotMatchCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mCommonHotMatchCardItem == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // All three views are known to be non-null here. The only failure left is a root that is not
      // a LinearLayout.
      return new PeItemHotMatchCellAdapterBinding((LinearLayout) rootView, mCommonHotMatchCardItem,
          viewEnd, viewStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
