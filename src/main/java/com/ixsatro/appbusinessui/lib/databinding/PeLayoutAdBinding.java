/*
 * Binds the pe_layout_ad layout to typed fields: an ad image, a close icon, and a tip row with its
 * text, all under a PEScreenSizeLinearLayout root. inflate builds the tree and hands the root to
 * bind. bind looks up four children by id in a fixed order and throws, naming the first one
 * absent. The root is exposed both through getRoot and as llRoot, and both refer to the same
 * object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeLayoutAdBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivAd;

  @NonNull
  public final PEIconFontView ivCallAdClose;

  @NonNull
  public final LinearLayout llAdTip;

  @NonNull
  public final PEScreenSizeLinearLayout llRoot;

  @NonNull
  public final TextView tvCallAdTip;

  private PeLayoutAdBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PESizeSimpleDraweeView ivAd, @NonNull PEIconFontView ivCallAdClose,
      @NonNull LinearLayout llAdTip, @NonNull PEScreenSizeLinearLayout llRoot,
      @NonNull TextView tvCallAdTip) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivCallAdClose = ivCallAdClose;
    this.llAdTip = llAdTip;
    this.llRoot = llRoot;
    this.tvCallAdTip = tvCallAdTip;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that match parent.
    // addView attaches it afterwards only when requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.pe_layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order ivAd, ivCallAdClose, llAdTip, tvCallAdTip. For example, if
    // both the close icon and the tip text are absent, the message names iv_call_ad_close because
    // it is checked first.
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

      // llRoot is the root cast, not a child lookup. If the root is not a
      // PEScreenSizeLinearLayout, it fails here with ClassCastException.
      PEScreenSizeLinearLayout llRoot = (PEScreenSizeLinearLayout) rootView;

      id = R.id.tv_call_ad_tip;
      TextView tvCallAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAdTip == null) {
        break missingId;
      }

      return new PeLayoutAdBinding((PEScreenSizeLinearLayout) rootView, ivAd, ivCallAdClose,
          llAdTip, llRoot, tvCallAdTip);
    }
    // The id left by the break is turned into its resource name, so the exception says which view
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
