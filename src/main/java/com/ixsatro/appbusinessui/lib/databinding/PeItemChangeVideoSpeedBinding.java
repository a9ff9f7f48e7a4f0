/*
 * Binds the pe_item_change_video_speed layout, whose root is a CardView, to typed fields for the
 * card, a background image view and a speed name text view. inflate creates the tree and calls
 * bind. bind casts the root, looks up the two children by id, and either returns a complete
 * binding or throws naming the first missing one.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemChangeVideoSpeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind assigns both from the root, so itemLayout refers to the
   * card itself rather than a child.
   */
  @NonNull
  public final CardView itemLayout;

  @NonNull
  public final PESizeSimpleDraweeView ivBg;

  @NonNull
  public final PETextView tvVideoSpeedName;

  private PeItemChangeVideoSpeedBinding(@NonNull CardView rootView, @NonNull CardView itemLayout,
      @NonNull PESizeSimpleDraweeView ivBg, @NonNull PETextView tvVideoSpeedName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.ivBg = ivBg;
    this.tvVideoSpeedName = tvVideoSpeedName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemChangeVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemChangeVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent only supplies layout params
    // unless attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_change_video_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemChangeVideoSpeedBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CardView fails with
    // ClassCastException before the missing-view check.
    CardView itemLayout = (CardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // iv_bg is checked before tv_video_speed_name, so if both are missing, id still holds iv_bg at
    // the break and the message names only iv_bg.
    missingId: {
      id = R.id.iv_bg;
      PESizeSimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_video_speed_name;
      PETextView tvVideoSpeedName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSpeedName == null) {
        break missingId;
      }

      return new PeItemChangeVideoSpeedBinding((CardView) rootView, itemLayout, ivBg,
          tvVideoSpeedName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
