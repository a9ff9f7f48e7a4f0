/*
 * Binds the pe_pause_ad_capture_picture_view layout, whose views are inflated directly into a
 * container the caller supplies, to six typed child fields. inflate requires a non-null parent,
 * inflates into it, and then passes that parent to bind. The binding's root is therefore the
 * caller's container, not a view created from the layout. bind looks up each child by id in a
 * fixed order and builds the binding only when all six are found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PePauseAdCapturePictureViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, kept as a plain
   * View since no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cvCovert;

  @NonNull
  public final PESimpleDraweeView ivCovert;

  @NonNull
  public final PESimpleDraweeView ivPlay;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final View vForeground;

  private PePauseAdCapturePictureViewBinding(@NonNull View rootView, @NonNull CardView cvCovert,
      @NonNull PESimpleDraweeView ivCovert, @NonNull PESimpleDraweeView ivPlay,
      @NonNull LinearLayout llPlay, @NonNull TextView tvPlay, @NonNull View vForeground) {
    this.rootView = rootView;
    this.cvCovert = cvCovert;
    this.ivCovert = ivCovert;
    this.ivPlay = ivPlay;
    this.llPlay = llPlay;
    this.tvPlay = tvPlay;
    this.vForeground = vForeground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PePauseAdCapturePictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating, so a missing container fails at once with the message
    // "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, LayoutInflater attaches the inflated views to parent, so
    // there is no separate addView step and no detached overload.
    inflater.inflate(R.layout.pe_pause_ad_capture_picture_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PePauseAdCapturePictureViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cv_covert;
      CardView cvCovert = ViewBindings.findChildViewById(rootView, id);
      if (cvCovert == null) {
        break missingId;
      }

      id = R.id.iv_covert;
      PESimpleDraweeView ivCovert = ViewBindings.findChildViewById(rootView, id);
      if (ivCovert == null) {
        break missingId;
      }

      id = R.id.iv_play;
      PESimpleDraweeView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.v_foreground;
      View vForeground = ViewBindings.findChildViewById(rootView, id);
      if (vForeground == null) {
        break missingId;
      }

      // No cast is applied, so any view holding all six ids can be bound, including the parent
      // that inflate used.
      return new PePauseAdCapturePictureViewBinding(rootView, cvCovert, ivCovert, ivPlay, llPlay,
          tvPlay, vForeground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_play is absent, the lookups stop there and the message names iv_play even
    // when later views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
