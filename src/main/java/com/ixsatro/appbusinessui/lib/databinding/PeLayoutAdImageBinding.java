/*
 * Holds typed references into the pe_layout_ad_image layout, which has a CardView root with an
 * image view and a tip text. Both inflate overloads end in bind. bind resolves each child by id
 * and builds the binding, or throws an exception that names the missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutAdImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivAd;

  @NonNull
  public final CardView llRoot;

  @NonNull
  public final PETextView tvAdTip;

  private PeLayoutAdImageBinding(@NonNull CardView rootView, @NonNull PESizeSimpleDraweeView ivAd,
      @NonNull CardView llRoot, @NonNull PETextView tvAdTip) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.llRoot = llRoot;
    this.tvAdTip = tvAdTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the card comes back standalone for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_ad_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdImageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a break reports the view that was not
    // found. iv_ad is checked before tv_ad_tip.
    missingId: {
      id = R.id.iv_ad;
      PESizeSimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      // llRoot is not looked up: it is rootView cast to CardView. So llRoot and getRoot() return
      // the same object, and a root of any other type throws ClassCastException here.
      CardView llRoot = (CardView) rootView;

      id = R.id.tv_ad_tip;
      PETextView tvAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTip == null) {
        break missingId;
      }

      return new PeLayoutAdImageBinding((CardView) rootView, ivAd, llRoot, tvAdTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
