/*
 * Binds the views of the pe_view_demand_player_tip_ad layout, a FrameLayout root holding an ad
 * image and a close image. Callers either inflate the layout, which hands its root to bind, or
 * call bind on a view tree they already hold. bind looks up each child by id and returns a binding
 * only when every one is found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeViewDemandPlayerTipAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imgAd;

  @NonNull
  public final PESizeSimpleDraweeView ivClose;

  private PeViewDemandPlayerTipAdBinding(@NonNull FrameLayout rootView,
                                         @NonNull SimpleDraweeView imgAd,
                                         @NonNull PESizeSimpleDraweeView ivClose) {
    this.rootView = rootView;
    this.imgAd = imgAd;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewDemandPlayerTipAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewDemandPlayerTipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root as the inflated
    // layout itself. Passing true to the inflater would return parent instead, and bind would then
    // search the wrong tree. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.pe_view_demand_player_tip_ad, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewDemandPlayerTipAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_ad;
      SimpleDraweeView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      PESizeSimpleDraweeView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new PeViewDemandPlayerTipAdBinding((FrameLayout) rootView, imgAd, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
