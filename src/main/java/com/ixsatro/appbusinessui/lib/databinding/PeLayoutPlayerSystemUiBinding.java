/*
 * Binds the pe_layout_player_system_ui layout: a LinearLayout root with two PEIconFontView
 * children and one PETextView child. Each inflate overload funnels into bind. bind looks up the
 * three children by id in order and builds the binding only when all are present. Otherwise it
 * throws with the resource name of the first one it could not find.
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
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutPlayerSystemUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView ivBatteryLevel;

  @NonNull
  public final PEIconFontView ivNetworkType;

  @NonNull
  public final PETextView tvCurrentTime;

  /**
   * Private, so bind is the sole producer and every field is non-null by construction.
   */
  private PeLayoutPlayerSystemUiBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView ivBatteryLevel, @NonNull PEIconFontView ivNetworkType,
      @NonNull PETextView tvCurrentTime) {
    this.rootView = rootView;
    this.ivBatteryLevel = ivBatteryLevel;
    this.ivNetworkType = ivNetworkType;
    this.tvCurrentTime = tvCurrentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerSystemUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The caller receives a free-standing root and must
    // attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerSystemUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // addView follows only when requested, and throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.pe_layout_player_system_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerSystemUiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_battery_level;
      PEIconFontView ivBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryLevel == null) {
        break missingId;
      }

      id = R.id.iv_network_type;
      PEIconFontView ivNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkType == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      PETextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all lookups succeed. A root of another
      // type throws ClassCastException.
      return new PeLayoutPlayerSystemUiBinding((LinearLayout) rootView, ivBatteryLevel,
          ivNetworkType, tvCurrentTime);
    }
    // Because lookups run battery level, then network type, then current time, a layout lacking
    // both iv_network_type and tv_current_time reports only iv_network_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
