/*
 * Binds the four views of the pe_layout_common_ad layout after inflating that layout straight into
 * a parent supplied by the caller. The layout's views become children of that parent, so inflate
 * binds against the parent itself. As a result, getRoot returns the caller's ViewGroup rather than
 * a view created by the layout. bind checks the ids in a fixed order and throws naming the first
 * one missing.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeLayoutCommonAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivBannerAd;

  @NonNull
  public final PEIconFontView ivCallAdClose;

  @NonNull
  public final LinearLayout peLlAdTip;

  @NonNull
  public final TextView tvCallAdTip;

  private PeLayoutCommonAdBinding(@NonNull View rootView,
      @NonNull PESizeSimpleDraweeView ivBannerAd, @NonNull PEIconFontView ivCallAdClose,
      @NonNull LinearLayout peLlAdTip, @NonNull TextView tvCallAdTip) {
    this.rootView = rootView;
    this.ivBannerAd = ivBannerAd;
    this.ivCallAdClose = ivCallAdClose;
    this.peLlAdTip = peLlAdTip;
    this.tvCallAdTip = tvCallAdTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutCommonAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check fails with the message "parent" before any inflation happens, even when
    // a Java caller ignores the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent, so
    // the lookups in bind search the parent's descendants.
    inflater.inflate(R.layout.pe_layout_common_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static PeLayoutCommonAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_banner_ad;
      PESizeSimpleDraweeView ivBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerAd == null) {
        break missingId;
      }

      id = R.id.iv_call_ad_close;
      PEIconFontView ivCallAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCallAdClose == null) {
        break missingId;
      }

      id = R.id.pe_ll_ad_tip;
      LinearLayout peLlAdTip = ViewBindings.findChildViewById(rootView, id);
      if (peLlAdTip == null) {
        break missingId;
      }

      id = R.id.tv_call_ad_tip;
      TextView tvCallAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAdTip == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any view whose descendants carry these
      // four ids can be bound.
      return new PeLayoutCommonAdBinding(rootView, ivBannerAd, ivCallAdClose, peLlAdTip,
          tvCallAdTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
