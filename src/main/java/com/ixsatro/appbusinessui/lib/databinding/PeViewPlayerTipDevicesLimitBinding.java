/*
 * Binds the pe_view_player_tip_devices_limit layout, a FrameLayout root with three PETextView
 * children. inflate loads the layout and passes its root to bind. bind finds the three children by
 * id in a fixed order and builds the binding, or throws naming the first id it could not find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerTipDevicesLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PETextView devicesManagerBtn;

  @NonNull
  public final PETextView reloginBtn;

  @NonNull
  public final PETextView tipMsgTv;

  private PeViewPlayerTipDevicesLimitBinding(@NonNull FrameLayout rootView,
      @NonNull PETextView devicesManagerBtn, @NonNull PETextView reloginBtn,
      @NonNull PETextView tipMsgTv) {
    this.rootView = rootView;
    this.devicesManagerBtn = devicesManagerBtn;
    this.reloginBtn = reloginBtn;
    this.tipMsgTv = tipMsgTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerTipDevicesLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerTipDevicesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout parameters. Attaching by hand keeps root as the
    // inflated FrameLayout, which is the view bind needs.
    View root = inflater.inflate(R.layout.pe_view_player_tip_devices_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerTipDevicesLimitBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order devices_manager_btn, relogin_btn, tip_msg_tv. If the first two are
    // present and tip_msg_tv is absent, id still holds R.id.tip_msg_tv when the break exits, so
    // that is the name in the exception.
    missingId: {
      id = R.id.devices_manager_btn;
      PETextView devicesManagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (devicesManagerBtn == null) {
        break missingId;
      }

      id = R.id.relogin_btn;
      PETextView reloginBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloginBtn == null) {
        break missingId;
      }

      id = R.id.tip_msg_tv;
      PETextView tipMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (tipMsgTv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. It runs only after all three lookups
      // succeed, so a root of another type throws ClassCastException here rather than the
      // missing-view exception.
      return new PeViewPlayerTipDevicesLimitBinding((FrameLayout) rootView, devicesManagerBtn,
          reloginBtn, tipMsgTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
