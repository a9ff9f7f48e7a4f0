/*
 * Binds the pe_layout_match_ad layout, whose root is a PEScreenSizeLinearLayout, to an object
 * holding five required children (ivAd, ivCallAdClose, llAdTip, mCardView and tvCallAdTip) plus
 * the root a second time as llRoot. bind finds the children by ID in a fixed order and throws with
 * the resource name of the first one missing; otherwise it builds the instance. Both inflate
 * overloads end in bind.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeLayoutMatchAdBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivAd;

  @NonNull
  public final PEIconFontView ivCallAdClose;

  @NonNull
  public final LinearLayout llAdTip;

  /**
   * llRoot is the root view itself, not a child found by ID; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final PEScreenSizeLinearLayout llRoot;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvCallAdTip;

  private PeLayoutMatchAdBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PESizeSimpleDraweeView ivAd, @NonNull PEIconFontView ivCallAdClose,
      @NonNull LinearLayout llAdTip, @NonNull PEScreenSizeLinearLayout llRoot,
      @NonNull CardView mCardView, @NonNull TextView tvCallAdTip) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivCallAdClose = ivCallAdClose;
    this.llAdTip = llAdTip;
    this.llRoot = llRoot;
    this.mCardView = mCardView;
    this.tvCallAdTip = tvCallAdTip;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutMatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutMatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_match_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutMatchAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return to the throw and keeps id at the ID that
    // failed. With ll_ad_tip absent, the message names ll_ad_tip, and mCardView is never looked
    // up.
    missingId: {
      id = R.id.iv_ad;
      PESizeSimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_call_ad_close;
      PEIconFontView ivCallAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCallAdClose == null) {
        break missingId;
      }

      id = R.id.ll_ad_tip;
      LinearLayout llAdTip = ViewBindings.findChildViewById(rootView, id);
      if (llAdTip == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a PEScreenSizeLinearLayout throws
      // ClassCastException only after iv_ad, iv_call_ad_close and ll_ad_tip have all been found.
      // If one of those is missing, that is reported first. No id is set here because the root is
      // not looked up.
      PEScreenSizeLinearLayout llRoot = (PEScreenSizeLinearLayout) rootView;

      id = R.id.mCardView;
      CardView mCardView = ViewBindings.findChildViewById(rootView, id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tv_call_ad_tip;
      TextView tvCallAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAdTip == null) {
        break missingId;
      }

      // rootView is cast again here, so the root and llRoot arguments are one object.
      return new PeLayoutMatchAdBinding((PEScreenSizeLinearLayout) rootView, ivAd, ivCallAdClose,
          llAdTip, llRoot, mCardView, tvCallAdTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
