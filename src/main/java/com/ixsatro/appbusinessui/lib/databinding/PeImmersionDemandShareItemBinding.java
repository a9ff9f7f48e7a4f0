/*
 * Binds the pe_immersion_demand_share_item layout, an icon image view and a name label inside a
 * LinearLayout root. inflate passes the root to bind, which requires both children and throws
 * naming whichever is missing first.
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

public final class PeImmersionDemandShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView iconIv;

  @NonNull
  public final PETextView nameTv;

  private PeImmersionDemandShareItemBinding(@NonNull LinearLayout rootView,
      @NonNull PESizeSimpleDraweeView iconIv, @NonNull PETextView nameTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeImmersionDemandShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then adding the root by hand means bind gets the item's
   * own root, not the parent that the inflater returns when it attaches.
   */
  @NonNull
  public static PeImmersionDemandShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_immersion_demand_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeImmersionDemandShareItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // icon_iv is checked before name_tv, so if both are absent the exception reports icon_iv; the
    // message comes from getResourceName, which expects id to be a valid resource.
    missingId: {
      id = R.id.icon_iv;
      PESizeSimpleDraweeView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      PETextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new PeImmersionDemandShareItemBinding((LinearLayout) rootView, iconIv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
