/*
 * Gives typed access to the views of the pe_layout_handle_ad layout, whose root is a FrameLayout.
 * inflate creates the tree and passes its root to bind. bind resolves three children by id and
 * reuses the root itself for flAd. A missing child aborts the lookup with a NullPointerException
 * naming its id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutHandleAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id bt_handle_ad_close must be a FrameLayout or a
   * subclass in the layout.
   */
  @NonNull
  public final FrameLayout btHandleAdClose;

  /**
   * Not a separate child: bind assigns the root itself, so this and getRoot return the same
   * object.
   */
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final PESimpleDraweeView ivHandleAdImage;

  @NonNull
  public final PETextView tvHandleAdFlag;

  private PeLayoutHandleAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btHandleAdClose, @NonNull FrameLayout flAd,
      @NonNull PESimpleDraweeView ivHandleAdImage, @NonNull PETextView tvHandleAdFlag) {
    this.rootView = rootView;
    this.btHandleAdClose = btHandleAdClose;
    this.flAd = flAd;
    this.ivHandleAdImage = ivHandleAdImage;
    this.tvHandleAdFlag = tvHandleAdFlag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutHandleAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Created without a parent, so the root's layout params from the layout are only set once a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutHandleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params here. Attaching is separate, and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_handle_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutHandleAdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bt_handle_ad_close;
      FrameLayout btHandleAdClose = ViewBindings.findChildViewById(rootView, id);
      if (btHandleAdClose == null) {
        break missingId;
      }

      // fl_ad names the root, so the root is cast instead of looked up. id keeps
      // R.id.bt_handle_ad_close, but this step cannot fail, so that value is never reported from
      // here.
      FrameLayout flAd = (FrameLayout) rootView;

      id = R.id.iv_handle_ad_image;
      PESimpleDraweeView ivHandleAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHandleAdImage == null) {
        break missingId;
      }

      id = R.id.tv_handle_ad_flag;
      PETextView tvHandleAdFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleAdFlag == null) {
        break missingId;
      }

      return new PeLayoutHandleAdBinding((FrameLayout) rootView, btHandleAdClose, flAd,
          ivHandleAdImage, tvHandleAdFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_handle_ad_flag is missing, the message ends with that id's resource name, in
    // package:id/tv_handle_ad_flag form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
