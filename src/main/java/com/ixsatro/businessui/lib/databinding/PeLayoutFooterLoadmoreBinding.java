/*
 * Gives typed access to the two views of the pe_layout_footer_loadmore layout after that layout is
 * inflated straight into a caller-supplied container. The container itself becomes the binding's
 * root. bind then finds both children under it, or throws a NullPointerException that names the
 * missing id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.businessui.lib.R;

public final class PeLayoutFooterLoadmoreBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view bind was called with, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView pvLoadMoreProgress;

  @NonNull
  public final TextView tvLoadMoreMsg;

  private PeLayoutFooterLoadmoreBinding(@NonNull View rootView,
      @NonNull LottieAnimationView pvLoadMoreProgress, @NonNull TextView tvLoadMoreMsg) {
    this.rootView = rootView;
    this.pvLoadMoreProgress = pvLoadMoreProgress;
    this.tvLoadMoreMsg = tvLoadMoreMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutFooterLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The only inflate variant needs a container, so a null parent fails right away with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate adds the layout's views to parent, so they exist under parent
    // before bind searches it.
    inflater.inflate(R.layout.pe_layout_footer_loadmore, parent);
    // bind receives parent, so the binding's root is the caller's container, and the lookups
    // search its descendants for both ids.
    return bind(parent);
  }

  @NonNull
  public static PeLayoutFooterLoadmoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pv_load_more_progress;
      LottieAnimationView pvLoadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvLoadMoreProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_more_msg;
      TextView tvLoadMoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreMsg == null) {
        break missingId;
      }

      return new PeLayoutFooterLoadmoreBinding(rootView, pvLoadMoreProgress, tvLoadMoreMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
