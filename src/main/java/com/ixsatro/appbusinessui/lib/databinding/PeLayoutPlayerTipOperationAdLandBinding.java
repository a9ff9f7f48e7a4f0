/*
 * Binds the landscape operation-ad tip layout: a LinearLayout root holding a FrameLayout and two
 * app-specific views, an operation ad component and a live interaction header. inflate builds the
 * tree from its resource and calls bind. bind reuses the root as attachVideoSizeContainer and
 * resolves the other three children by id, throwing on the first missing one. Fields are final and
 * set once in the private constructor, so a binding never changes which views it points to.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.controller.live.LiveInteractHeaderView;
import com.ixsatro.appbusinessui.lib.components.player.operation.LiveOperationAdComponent;

public final class PeLayoutPlayerTipOperationAdLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachVideoSizeContainer;

  @NonNull
  public final FrameLayout flLuckyBagLand;

  @NonNull
  public final LiveOperationAdComponent liveLandOperationAdComponent;

  @NonNull
  public final LiveInteractHeaderView vInteractLiveHeader;

  private PeLayoutPlayerTipOperationAdLandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachVideoSizeContainer, @NonNull FrameLayout flLuckyBagLand,
      @NonNull LiveOperationAdComponent liveLandOperationAdComponent,
      @NonNull LiveInteractHeaderView vInteractLiveHeader) {
    this.rootView = rootView;
    this.attachVideoSizeContainer = attachVideoSizeContainer;
    this.flLuckyBagLand = flLuckyBagLand;
    this.liveLandOperationAdComponent = liveLandOperationAdComponent;
    this.vInteractLiveHeader = vInteractLiveHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipOperationAdLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipOperationAdLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching, if asked, happens afterwards with addView so
    // that bind gets the new root.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_operation_ad_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipOperationAdLandBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This is the first statement in the block, so a root that is not a LinearLayout throws
      // ClassCastException before any id lookup.
      LinearLayout attachVideoSizeContainer = (LinearLayout) rootView;

      id = R.id.fl_lucky_bag_land;
      FrameLayout flLuckyBagLand = ViewBindings.findChildViewById(rootView, id);
      if (flLuckyBagLand == null) {
        break missingId;
      }

      id = R.id.liveLandOperationAdComponent;
      // The lookup is generic and the result is typed by the assignment, so a view with this id
      // but another type fails with ClassCastException rather than reaching the null check.
      LiveOperationAdComponent liveLandOperationAdComponent =
          ViewBindings.findChildViewById(rootView, id);
      if (liveLandOperationAdComponent == null) {
        break missingId;
      }

      id = R.id.v_interact_live_header;
      LiveInteractHeaderView vInteractLiveHeader = ViewBindings.findChildViewById(rootView, id);
      if (vInteractLiveHeader == null) {
        break missingId;
      }

      return new PeLayoutPlayerTipOperationAdLandBinding((LinearLayout) rootView,
          attachVideoSizeContainer, flLuckyBagLand, liveLandOperationAdComponent,
          vInteractLiveHeader);
    }
    // id is the one whose lookup just failed, e.g. R.id.v_interact_live_header when only the
    // header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
