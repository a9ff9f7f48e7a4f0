/*
 * Binds the pe_view_player_watermark layout: a FrameLayout root holding one
 * PERatioSizeSimpleDraweeView. The inflate overloads inflate the layout and call bind, which looks
 * up that single child. bind returns a binding with both references set, or throws, naming the
 * missing ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;

public final class PeViewPlayerWatermarkBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout. bind casts to that type, so the layout root must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PERatioSizeSimpleDraweeView markSdv;

  private PeViewPlayerWatermarkBinding(@NonNull FrameLayout rootView,
      @NonNull PERatioSizeSimpleDraweeView markSdv) {
    this.rootView = rootView;
    this.markSdv = markSdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true,
    // addView is called on parent, which must be non-null.
    View root = inflater.inflate(R.layout.pe_view_player_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerWatermarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure here is the only way to reach the throw below, and its
      // message always names mark_sdv.
      id = R.id.mark_sdv;
      PERatioSizeSimpleDraweeView markSdv = ViewBindings.findChildViewById(rootView, id);
      if (markSdv == null) {
        break missingId;
      }

      return new PeViewPlayerWatermarkBinding((FrameLayout) rootView, markSdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
