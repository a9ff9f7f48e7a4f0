/*
 * Gives typed access to the multi-device tip layout: a FrameLayout root holding text views, two
 * RelativeLayouts, a bordered text view, a drawee image view and a nested FrameLayout. inflate
 * creates the view tree from its layout resource and hands it to bind. bind finds each child by id
 * and stops at the first one not found; otherwise it passes all ten views to the private
 * constructor. mutilDeviceFl is not looked up but is the root itself, so it and getRoot refer to
 * the same FrameLayout.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEBorderTextView;

public final class PeLayoutPlayerTipMultiDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView manageDescTv;

  /**
   * Same object as rootView; bind sets it from the cast root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout mutilDeviceFl;

  @NonNull
  public final RelativeLayout mutilDeviceLayout;

  @NonNull
  public final PEBorderTextView mutilDeviceLeftBgTv;

  @NonNull
  public final TextView mutilDeviceLeftTv;

  @NonNull
  public final TextView mutilDeviceRightBubbleTv;

  @NonNull
  public final RelativeLayout mutilDeviceRightLayout;

  @NonNull
  public final TextView mutilDeviceRightTv;

  @NonNull
  public final PESimpleDraweeView placeFholderIv2;

  @NonNull
  public final FrameLayout placeHolderFl2;

  private PeLayoutPlayerTipMultiDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView manageDescTv, @NonNull FrameLayout mutilDeviceFl,
      @NonNull RelativeLayout mutilDeviceLayout, @NonNull PEBorderTextView mutilDeviceLeftBgTv,
      @NonNull TextView mutilDeviceLeftTv, @NonNull TextView mutilDeviceRightBubbleTv,
      @NonNull RelativeLayout mutilDeviceRightLayout, @NonNull TextView mutilDeviceRightTv,
      @NonNull PESimpleDraweeView placeFholderIv2, @NonNull FrameLayout placeHolderFl2) {
    this.rootView = rootView;
    this.manageDescTv = manageDescTv;
    this.mutilDeviceFl = mutilDeviceFl;
    this.mutilDeviceLayout = mutilDeviceLayout;
    this.mutilDeviceLeftBgTv = mutilDeviceLeftBgTv;
    this.mutilDeviceLeftTv = mutilDeviceLeftTv;
    this.mutilDeviceRightBubbleTv = mutilDeviceRightBubbleTv;
    this.mutilDeviceRightLayout = mutilDeviceRightLayout;
    this.mutilDeviceRightTv = mutilDeviceRightTv;
    this.placeFholderIv2 = placeFholderIv2;
    this.placeHolderFl2 = placeHolderFl2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipMultiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipMultiDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so the returned view is the
    // new root, which bind requires.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_multi_device, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipMultiDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.manage_desc_tv;
      // findChildViewById returns null when no descendant has the id, which sends control to the
      // throw below with id still set.
      TextView manageDescTv = ViewBindings.findChildViewById(rootView, id);
      if (manageDescTv == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException, not with the missing-id message.
      FrameLayout mutilDeviceFl = (FrameLayout) rootView;

      id = R.id.mutil_device_layout;
      RelativeLayout mutilDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceLayout == null) {
        break missingId;
      }

      id = R.id.mutil_device_left_bg_tv;
      PEBorderTextView mutilDeviceLeftBgTv = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceLeftBgTv == null) {
        break missingId;
      }

      id = R.id.mutil_device_left_tv;
      TextView mutilDeviceLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceLeftTv == null) {
        break missingId;
      }

      id = R.id.mutil_device_right_bubble_tv;
      TextView mutilDeviceRightBubbleTv = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceRightBubbleTv == null) {
        break missingId;
      }

      id = R.id.mutil_device_right_layout;
      RelativeLayout mutilDeviceRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceRightLayout == null) {
        break missingId;
      }

      id = R.id.mutil_device_right_tv;
      TextView mutilDeviceRightTv = ViewBindings.findChildViewById(rootView, id);
      if (mutilDeviceRightTv == null) {
        break missingId;
      }

      id = R.id.place_fholder_iv2;
      PESimpleDraweeView placeFholderIv2 = ViewBindings.findChildViewById(rootView, id);
      if (placeFholderIv2 == null) {
        break missingId;
      }

      id = R.id.place_holder_fl2;
      // This is the last lookup; once it succeeds every local is non-null and the return below
      // passes no null to the constructor.
      FrameLayout placeHolderFl2 = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderFl2 == null) {
        break missingId;
      }

      return new PeLayoutPlayerTipMultiDeviceBinding((FrameLayout) rootView, manageDescTv,
          mutilDeviceFl, mutilDeviceLayout, mutilDeviceLeftBgTv, mutilDeviceLeftTv,
          mutilDeviceRightBubbleTv, mutilDeviceRightLayout, mutilDeviceRightTv, placeFholderIv2,
          placeHolderFl2);
    }
    // For example, if mutil_device_left_tv is absent, id still holds R.id.mutil_device_left_tv and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
