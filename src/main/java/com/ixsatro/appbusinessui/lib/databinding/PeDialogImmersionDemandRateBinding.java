/*
 * Binds the immersion rate dialog layout, a RelativeLayout root with one RecyclerView for the rate
 * list, and exposes that list as a final field. inflate hands the inflated root to bind, which
 * either returns the holder or, when bottom_rate_list is absent under the root, throws a
 * NullPointerException naming that id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeDialogImmersionDemandRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomRateList;

  private PeDialogImmersionDemandRateBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomRateList) {
    this.rootView = rootView;
    this.bottomRateList = bottomRateList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogImmersionDemandRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogImmersionDemandRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens in the next step, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_dialog_immersion_demand_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogImmersionDemandRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_rate_list;
      // findChildViewById searches the root's descendants, not the root itself, so the list must
      // be a child view rather than the root.
      RecyclerView bottomRateList = ViewBindings.findChildViewById(rootView, id);
      if (bottomRateList == null) {
        break missingId;
      }

      return new PeDialogImmersionDemandRateBinding((RelativeLayout) rootView, bottomRateList);
    }
    // With a single lookup, id can only be R.id.bottom_rate_list when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
