/*
 * Wraps a layout that is a single WatermarkLayer, exposing it both as the root and as watermarkWv.
 * There are no child lookups, so the only checks are a null test and the cast.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;

public final class PeLayoutPlayerWatermarkBinding implements ViewBinding {
  @NonNull
  private final WatermarkLayer rootView;

  @NonNull
  public final WatermarkLayer watermarkWv;

  private PeLayoutPlayerWatermarkBinding(@NonNull WatermarkLayer rootView,
      @NonNull WatermarkLayer watermarkWv) {
    this.rootView = rootView;
    this.watermarkWv = watermarkWv;
  }

  @Override
  @NonNull
  public WatermarkLayer getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_player_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerWatermarkBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit test is the only guard against a null rootView, and it
    // reports the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding this one object, and a root of any other type throws
    // ClassCastException.
    WatermarkLayer watermarkWv = (WatermarkLayer) rootView;

    return new PeLayoutPlayerWatermarkBinding((WatermarkLayer) rootView, watermarkWv);
  }
}
