/*
 * Inflates or wraps the device-limit tip layout and gives callers typed references to its
 * FrameLayout root and three TextViews. Both inflate overloads lead into bind, which resolves each
 * child by id and builds the instance through the private constructor. A returned binding
 * therefore holds only non-null views. A layout missing a required id fails inside bind, and the
 * exception names the first id not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerTipDevicesLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView devicesManagerBtn;

  @NonNull
  public final TextView reloginBtn;

  @NonNull
  public final TextView tipMsgTv;

  private PeLayoutPlayerTipDevicesLimitBinding(@NonNull FrameLayout rootView,
      @NonNull TextView devicesManagerBtn, @NonNull TextView reloginBtn,
      @NonNull TextView tipMsgTv) {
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
  public static PeLayoutPlayerTipDevicesLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipDevicesLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because inflating with true would return
    // the parent rather than the new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_devices_limit, parent, false);
    if (attachToParent) {
      // Callers asking to attach must pass a non-null parent; with a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipDevicesLimitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.devices_manager_btn;
      TextView devicesManagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (devicesManagerBtn == null) {
        break missingId;
      }

      id = R.id.relogin_btn;
      TextView reloginBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloginBtn == null) {
        break missingId;
      }

      id = R.id.tip_msg_tv;
      TextView tipMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (tipMsgTv == null) {
        break missingId;
      }

      return new PeLayoutPlayerTipDevicesLimitBinding((FrameLayout) rootView, devicesManagerBtn,
          reloginBtn, tipMsgTv);
    }
    // Reached only through a break, with id holding the first lookup that returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
