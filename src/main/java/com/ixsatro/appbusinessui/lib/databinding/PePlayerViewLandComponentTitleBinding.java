/*
 * Binds the landscape component title layout, a LinearLayout root holding a close image and a
 * title text. Both inflate overloads build the tree without attaching it through the inflater and
 * then hand it to bind, which requires both children.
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

public final class PePlayerViewLandComponentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivPlayerComponentClose;

  @NonNull
  public final TextView tvPlayerComponentTitle;

  /**
   * Private; bind calls it only after both lookups returned non-null.
   */
  private PePlayerViewLandComponentTitleBinding(@NonNull LinearLayout rootView,
      @NonNull PESizeSimpleDraweeView ivPlayerComponentClose,
      @NonNull TextView tvPlayerComponentTitle) {
    this.rootView = rootView;
    this.ivPlayerComponentClose = ivPlayerComponentClose;
    this.tvPlayerComponentTitle = tvPlayerComponentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PePlayerViewLandComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePlayerViewLandComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params; attaching happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_player_view_land_component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PePlayerViewLandComponentTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_player_component_close;
      PESizeSimpleDraweeView ivPlayerComponentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerComponentClose == null) {
        break missingId;
      }

      id = R.id.tv_player_component_title;
      TextView tvPlayerComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerComponentTitle == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only once both children were found.
      return new PePlayerViewLandComponentTitleBinding((LinearLayout) rootView,
          ivPlayerComponentClose, tvPlayerComponentTitle);
    }
    // If only tv_player_component_title is missing, id was last set to that id, so the message
    // names it rather than the close image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
