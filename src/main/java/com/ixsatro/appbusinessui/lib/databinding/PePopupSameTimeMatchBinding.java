/*
 * Binds the same-time match popup layout: a LinearLayout root with a count text and two tip views.
 * bind casts the root first and then resolves the three children by id. Both inflate overloads end
 * in bind, so callers get the same checks either way.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PePopupSameTimeMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, obtained by the cast at the start of bind.
   */
  @NonNull
  public final LinearLayout layoutPopupRoot;

  @NonNull
  public final TextView tvMatchCount;

  @NonNull
  public final View vTipRight;

  @NonNull
  public final View vTipTop;

  private PePopupSameTimeMatchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPopupRoot, @NonNull TextView tvMatchCount, @NonNull View vTipRight,
      @NonNull View vTipTop) {
    this.rootView = rootView;
    this.layoutPopupRoot = layoutPopupRoot;
    this.tvMatchCount = tvMatchCount;
    this.vTipRight = vTipRight;
    this.vTipTop = vTipTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PePopupSameTimeMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePopupSameTimeMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; attachment through addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_popup_same_time_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PePopupSameTimeMatchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root of the wrong type throws
      // ClassCastException before any lookup runs; it sits inside the block but can never break
      // out.
      LinearLayout layoutPopupRoot = (LinearLayout) rootView;

      id = R.id.tv_match_count;
      TextView tvMatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCount == null) {
        break missingId;
      }

      id = R.id.v_tip_right;
      View vTipRight = ViewBindings.findChildViewById(rootView, id);
      if (vTipRight == null) {
        break missingId;
      }

      id = R.id.v_tip_top;
      View vTipTop = ViewBindings.findChildViewById(rootView, id);
      if (vTipTop == null) {
        break missingId;
      }

      return new PePopupSameTimeMatchBinding((LinearLayout) rootView, layoutPopupRoot, tvMatchCount,
          vTipRight, vTipTop);
    }
    // Example: with tv_match_count present but v_tip_right absent, id holds R.id.v_tip_right at
    // the break and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
