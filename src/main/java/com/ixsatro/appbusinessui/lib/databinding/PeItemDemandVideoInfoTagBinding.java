/*
 * Binds the tag layout to a holder that exposes its PETagViewGroup; the layout is a
 * PERatioSizeFrameLayout root that contains that one group. inflate builds the view tree and hands
 * the root to bind. bind resolves peTagViewGroup and returns the holder, or throws with the ID's
 * name.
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
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;
import com.ixsatro.ui.widget.PETagViewGroup;

public final class PeItemDemandVideoInfoTagBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeFrameLayout rootView;

  @NonNull
  public final PETagViewGroup peTagViewGroup;

  private PeItemDemandVideoInfoTagBinding(@NonNull PERatioSizeFrameLayout rootView,
      @NonNull PETagViewGroup peTagViewGroup) {
    this.rootView = rootView;
    this.peTagViewGroup = peTagViewGroup;
  }

  @Override
  @NonNull
  public PERatioSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemDemandVideoInfoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemDemandVideoInfoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_demand_video_info_tag, parent, false);
    // When attachToParent is true, addView adds the root as the parent's last child. It uses the
    // layout params worked out against parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemDemandVideoInfoTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.peTagViewGroup;
      PETagViewGroup peTagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (peTagViewGroup == null) {
        break missingId;
      }

      return new PeItemDemandVideoInfoTagBinding((PERatioSizeFrameLayout) rootView, peTagViewGroup);
    }
    // getResourceName turns the numeric ID into its full package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
