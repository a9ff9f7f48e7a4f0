/*
 * Binds the pe_item_change_network_line layout, whose root is a MaterialCardView, to typed fields
 * for the card, a background image view and a text view. inflate creates the tree and calls bind.
 * bind casts the root, looks up the two children by id, and either returns a complete binding or
 * throws naming the first missing one.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeItemChangeNetworkLineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind assigns both from the root, so itemLayout is the card
   * itself and not a child of it.
   */
  @NonNull
  public final MaterialCardView itemLayout;

  @NonNull
  public final PESimpleDraweeView ivBg;

  @NonNull
  public final TextView networkLineTv;

  private PeItemChangeNetworkLineBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView itemLayout, @NonNull PESimpleDraweeView ivBg,
      @NonNull TextView networkLineTv) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivBg = ivBg;
    this.networkLineTv = networkLineTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemChangeNetworkLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemChangeNetworkLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent only supplies layout params
    // unless attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_change_network_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemChangeNetworkLineBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // before the missing-view check.
    MaterialCardView itemLayout = (MaterialCardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // iv_bg is checked before network_line_tv, so if both are missing, id still holds iv_bg at the
    // break and only iv_bg is reported.
    missingId: {
      id = R.id.iv_bg;
      PESimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.network_line_tv;
      TextView networkLineTv = ViewBindings.findChildViewById(rootView, id);
      if (networkLineTv == null) {
        break missingId;
      }

      return new PeItemChangeNetworkLineBinding((MaterialCardView) rootView, itemLayout, ivBg,
          networkLineTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
