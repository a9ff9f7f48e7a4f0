/*
 * Inflates or wraps the share-item layout, whose root is a LinearLayout, and holds direct
 * references to its icon and name views. Both inflate overloads end in bind, which looks the two
 * children up once and in order, so callers can use the public fields instead of calling
 * findViewById again. A binding cannot change after construction and keeps no state beyond the
 * views it was given.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeImmersionDemandShareItemPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView iconIv;

  @NonNull
  public final PETextView nameTv;

  private PeImmersionDemandShareItemPortBinding(@NonNull LinearLayout rootView,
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
  public static PeImmersionDemandShareItemPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeImmersionDemandShareItemPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater build layout params
    // from parent while still returning the item root; attaching inside inflate would return the
    // parent instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_immersion_demand_share_item_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeImmersionDemandShareItemPortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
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

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new PeImmersionDemandShareItemPortBinding((LinearLayout) rootView, iconIv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
