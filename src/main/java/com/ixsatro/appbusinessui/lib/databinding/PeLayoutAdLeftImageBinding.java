/*
 * Binds the pe_layout_ad_left_image layout. It has a CardView root that holds an ad image, a close
 * icon inside its own FrameLayout, a tip text, a title and a subtitle. inflate creates the tree
 * and hands it to bind. bind resolves the six child views in a fixed order and fails on the first
 * one that is missing. The binding object never changes after construction; its fields point at
 * the live views.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutAdLeftImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivAd;

  @NonNull
  public final PEIconFontView ivAdClose;

  @NonNull
  public final FrameLayout layAdClose;

  @NonNull
  public final CardView llRoot;

  @NonNull
  public final PETextView tvAdTip;

  @NonNull
  public final PETextView tvSubTitle;

  @NonNull
  public final PETextView tvTitle;

  private PeLayoutAdLeftImageBinding(@NonNull CardView rootView,
      @NonNull PESizeSimpleDraweeView ivAd, @NonNull PEIconFontView ivAdClose,
      @NonNull FrameLayout layAdClose, @NonNull CardView llRoot, @NonNull PETextView tvAdTip,
      @NonNull PETextView tvSubTitle, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivAdClose = ivAdClose;
    this.layAdClose = layAdClose;
    this.llRoot = llRoot;
    this.tvAdTip = tvAdTip;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdLeftImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attachment in this method's hands. parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.pe_layout_ad_left_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdLeftImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_ad, iv_ad_close, lay_ad_close, tv_ad_tip, tv_sub_title, tv_title. For
    // example, if lay_ad_close is absent, the two earlier views are found, id is left at
    // R.id.lay_ad_close, and the exception names that resource.
    missingId: {
      id = R.id.iv_ad;
      PESizeSimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      PEIconFontView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      id = R.id.lay_ad_close;
      FrameLayout layAdClose = ViewBindings.findChildViewById(rootView, id);
      if (layAdClose == null) {
        break missingId;
      }

      // llRoot is the root itself rather than a child found by id, so it never takes the
      // missing-id path.
      CardView llRoot = (CardView) rootView;

      id = R.id.tv_ad_tip;
      PETextView tvAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTip == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      PETextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PeLayoutAdLeftImageBinding((CardView) rootView, ivAd, ivAdClose, layAdClose, llRoot,
          tvAdTip, tvSubTitle, tvTitle);
    }
    // Reached only by a break. getResourceName turns the stored numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
