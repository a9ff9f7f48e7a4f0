/*
 * Wraps the pe_layout_long_press_tip layout, whose root is itself a LongPressSpeedTipView with no
 * bound children, so the binding holds only that root. inflate creates the view and bind casts it;
 * there is no per-child lookup and so no missing-id error.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.gesture.LongPressSpeedTipView;

public final class PeLayoutLongPressTipBinding implements ViewBinding {
  private final LongPressSpeedTipView rootView;

  private PeLayoutLongPressTipBinding(LongPressSpeedTipView rootView) {
    this.rootView = rootView;
  }

  @Override
  public LongPressSpeedTipView getRoot() {
    return rootView;
  }

  public static PeLayoutLongPressTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeLayoutLongPressTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_long_press_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeLayoutLongPressTipBinding bind(View rootView) {
    // The only failure here apart from a ClassCastException for a root of another type; the
    // message names the parameter rather than an id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PeLayoutLongPressTipBinding((LongPressSpeedTipView) rootView);
  }
}
