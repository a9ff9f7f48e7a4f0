/*
 * Binds the pe_layout_ad_carousel_item_view layout: a FrameLayout root containing a Fresco
 * SimpleDraweeView ad image and a tip text. inflate builds the tree and passes its root to bind,
 * which requires both children by id and throws if either is absent. The root is exposed twice,
 * through getRoot and as llRoot, which refer to the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutAdCarouselItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAdItem;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView tvAdTip;

  private PeLayoutAdCarouselItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivAdItem, @NonNull FrameLayout llRoot, @NonNull TextView tvAdTip) {
    this.rootView = rootView;
    this.ivAdItem = ivAdItem;
    this.llRoot = llRoot;
    this.tvAdTip = tvAdTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdCarouselItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; addView attaches the root when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pe_layout_ad_carousel_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdCarouselItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a break leaves the id of the absent view
    // for the message below.
    missingId: {
      id = R.id.iv_ad_item;
      SimpleDraweeView ivAdItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAdItem == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so llRoot and rootView are the same object. A
      // non-FrameLayout root throws ClassCastException here.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.tv_ad_tip;
      TextView tvAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTip == null) {
        break missingId;
      }

      return new PeLayoutAdCarouselItemViewBinding((FrameLayout) rootView, ivAdItem, llRoot,
          tvAdTip);
    }
    // The message is built from the resource name of the id that failed, for example one ending in
    // id/tv_ad_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
