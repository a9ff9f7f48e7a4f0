/*
 * Gives typed access to the views of the pe_item_video_list layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind resolves
 * ten children by id, one after another, and builds the binding only when all are found. Otherwise
 * it throws a NullPointerException that names the first missing id. One child is a ViewStub, so
 * part of this layout is only present after a caller inflates that stub.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemVideoListBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the bound view must be a ConstraintLayout. clVideoParent
   * is a separate child found by id, not this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoParent;

  @NonNull
  public final PESimpleDraweeView ivPlaceHolder;

  @NonNull
  public final PEIconFontView ivPlay;

  @NonNull
  public final PEIconFontView ivShare;

  /**
   * Typed as a CardView by the lookup in bind. The layout must declare iv_video as a CardView or a
   * subclass for the assignment to hold.
   */
  @NonNull
  public final CardView ivVideo;

  @NonNull
  public final PETextView tvDuration;

  @NonNull
  public final PETextView tvIndex;

  @NonNull
  public final PETextView tvName;

  @NonNull
  public final PETextView tvVideoSubTitle;

  /**
   * Holds the stub itself. After ViewStub.inflate the stub leaves the hierarchy, so the inflated
   * content has to be reached through the View that inflate returns, not through this field.
   */
  @NonNull
  public final ViewStub vsPlayFinish;

  private PeItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoParent, @NonNull PESimpleDraweeView ivPlaceHolder,
      @NonNull PEIconFontView ivPlay, @NonNull PEIconFontView ivShare, @NonNull CardView ivVideo,
      @NonNull PETextView tvDuration, @NonNull PETextView tvIndex, @NonNull PETextView tvName,
      @NonNull PETextView tvVideoSubTitle, @NonNull ViewStub vsPlayFinish) {
    this.rootView = rootView;
    this.clVideoParent = clVideoParent;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.ivVideo = ivVideo;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvVideoSubTitle = tvVideoSubTitle;
    this.vsPlayFinish = vsPlayFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is created unattached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens afterwards, and only when asked,
    // so a caller that wants the row attached must pass a real parent.
    View root = inflater.inflate(R.layout.pe_item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemVideoListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cl_video_parent;
      ConstraintLayout clVideoParent = ViewBindings.findChildViewById(rootView, id);
      if (clVideoParent == null) {
        break missingId;
      }

      id = R.id.iv_place_holder;
      PESimpleDraweeView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iv_play;
      PEIconFontView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_share;
      PEIconFontView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_video;
      CardView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      PETextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_index;
      PETextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      PETextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_video_sub_title;
      PETextView tvVideoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSubTitle == null) {
        break missingId;
      }

      // This lookup is last, so on a fresh tree the stub is still in place. Binding a tree whose
      // stub was already inflated would fail here, unless the inflated view itself carries the
      // vs_play_finish id.
      id = R.id.vs_play_finish;
      ViewStub vsPlayFinish = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayFinish == null) {
        break missingId;
      }

      // Every one of the ten children was found. The root is cast to ConstraintLayout at this
      // point, not earlier.
      return new PeItemVideoListBinding((ConstraintLayout) rootView, clVideoParent, ivPlaceHolder,
          ivPlay, ivShare, ivVideo, tvDuration, tvIndex, tvName, tvVideoSubTitle, vsPlayFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_index is missing, id is R.id.tv_index when the block breaks, and its resource
    // name, in package:id/tv_index form, ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
