/*
 * Binds pe_layout_live_player_rate_component, a RelativeLayout root that holds one required
 * RecyclerView, rateRv. inflate builds the view tree and hands it to bind, which either returns
 * the binding or throws a NullPointerException naming rate_rv when that child is absent.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutLivePlayerRateComponentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Aliases the root itself; bind fills it by casting rootView, so it needs no lookup.
   */
  public final RelativeLayout changeNetworkLineRightLayout;

  public final RecyclerView rateRv;

  private PeLayoutLivePlayerRateComponentBinding(RelativeLayout rootView,
      RelativeLayout changeNetworkLineRightLayout, RecyclerView rateRv) {
    this.rootView = rootView;
    this.changeNetworkLineRightLayout = changeNetworkLineRightLayout;
    this.rateRv = rateRv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PeLayoutLivePlayerRateComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeLayoutLivePlayerRateComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_live_player_rate_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeLayoutLivePlayerRateComponentBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      RelativeLayout changeNetworkLineRightLayout = (RelativeLayout) rootView;
      id = R.id.rate_rv;
      RecyclerView rateRv = ViewBindings.findChildViewById(rootView, id);
      if (rateRv == null) {
        break missingId;
      }

      return new PeLayoutLivePlayerRateComponentBinding((RelativeLayout) rootView,
          changeNetworkLineRightLayout, rateRv);
    }
    // With a single lookup, the only id that can reach here is R.id.rate_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
