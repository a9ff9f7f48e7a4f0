/*
 * Binds the pe_view_holder_ad_template_item layout, whose PERatioSizeFrameLayout root holds an ad
 * image and an included sub-layout. The included part is bound through
 * PeLayoutAdFlagCloseLayerRightTopBinding, so the result exposes a nested binding for it rather
 * than a plain view.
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
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;

public final class PeViewHolderAdTemplateItemBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeFrameLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView adImg;

  /**
   * Nested binding for the included layout found under ad_view, built from that sub-tree when this
   * binding is created.
   */
  @NonNull
  public final PeLayoutAdFlagCloseLayerRightTopBinding adView;

  private PeViewHolderAdTemplateItemBinding(@NonNull PERatioSizeFrameLayout rootView,
      @NonNull PESizeSimpleDraweeView adImg,
      @NonNull PeLayoutAdFlagCloseLayerRightTopBinding adView) {
    this.rootView = rootView;
    this.adImg = adImg;
    this.adView = adView;
  }

  @Override
  @NonNull
  public PERatioSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewHolderAdTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewHolderAdTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_view_holder_ad_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewHolderAdTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a break leaves the block, id
    // therefore names the first view that was not found, and the exception below reports that
    // view's resource name.
    missingId: {
      id = R.id.ad_img;
      PESizeSimpleDraweeView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.ad_view;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // The view found under ad_view is handed to the nested binding's bind, which works only on
      // that sub-tree. The outer binding is created after it returns.
      PeLayoutAdFlagCloseLayerRightTopBinding binding_adView = PeLayoutAdFlagCloseLayerRightTopBinding.bind(adView);

      return new PeViewHolderAdTemplateItemBinding((PERatioSizeFrameLayout) rootView, adImg,
          binding_adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
