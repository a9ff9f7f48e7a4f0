/*
 * Binds the views of the pe_layout_ad_flag_close_layer_right_top layout to typed fields. Both
 * inflate overloads build the view tree and pass it to bind. bind finds the close button and the
 * flag text by id and stores them in final fields next to the LinearLayout root. Because every
 * path ends in bind, a layout that lacks either id fails the same way whether it was inflated here
 * or elsewhere.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutAdFlagCloseLayerRightTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView btHandleAdClose;

  @NonNull
  public final PETextView tvHandleAdFlag;

  private PeLayoutAdFlagCloseLayerRightTopBinding(@NonNull LinearLayout rootView,
      @NonNull PESizeSimpleDraweeView btHandleAdClose, @NonNull PETextView tvHandleAdFlag) {
    this.rootView = rootView;
    this.btHandleAdClose = btHandleAdClose;
    this.tvHandleAdFlag = tvHandleAdFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdFlagCloseLayerRightTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdFlagCloseLayerRightTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to give the root suitable layout params. Attaching is done by
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_ad_flag_close_layer_right_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdFlagCloseLayerRightTopBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first. If a view is missing, the break leaves id naming the
    // first absent view in lookup order, and the code after the block reports that id.
    missingId: {
      id = R.id.bt_handle_ad_close;
      PESizeSimpleDraweeView btHandleAdClose = ViewBindings.findChildViewById(rootView, id);
      if (btHandleAdClose == null) {
        break missingId;
      }

      id = R.id.tv_handle_ad_flag;
      PETextView tvHandleAdFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleAdFlag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PeLayoutAdFlagCloseLayerRightTopBinding((LinearLayout) rootView, btHandleAdClose,
          tvHandleAdFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
