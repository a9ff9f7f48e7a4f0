/*
 * Wraps the pe_layout_stub_long_press_tip layout, whose root is itself the LongPressSpeedTipView,
 * so the binding holds just that one view and does no child lookups.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.gesture.LongPressSpeedTipView;

public final class PeLayoutStubLongPressTipBinding implements ViewBinding {
  @NonNull
  private final LongPressSpeedTipView rootView;

  private PeLayoutStubLongPressTipBinding(@NonNull LongPressSpeedTipView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LongPressSpeedTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutStubLongPressTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutStubLongPressTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.pe_layout_stub_long_press_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutStubLongPressTipBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test, which throws a
    // NullPointerException naming rootView, and the cast below, which throws ClassCastException
    // for any view that is not a LongPressSpeedTipView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PeLayoutStubLongPressTipBinding((LongPressSpeedTipView) rootView);
  }
}
