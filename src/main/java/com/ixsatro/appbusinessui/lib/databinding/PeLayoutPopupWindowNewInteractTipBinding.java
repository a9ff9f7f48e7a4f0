/*
 * Binds a popup tip layout with a FrameLayout root and one required PESimpleDraweeView child with
 * id iv_bg. inflate builds the layout and attaches it only when asked. bind then finds the child
 * and builds the binding, or throws a NullPointerException naming iv_bg when the child is absent.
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
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeLayoutPopupWindowNewInteractTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivBg;

  private PeLayoutPopupWindowNewInteractTipBinding(@NonNull FrameLayout rootView,
      @NonNull PESimpleDraweeView ivBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPopupWindowNewInteractTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPopupWindowNewInteractTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams only. With attachToParent true, the parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.pe_layout_popup_window_new_interact_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPopupWindowNewInteractTipBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so the exception below can only ever name iv_bg.
    missingId: {
      id = R.id.iv_bg;
      PESimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Requires the layout's root element to be a FrameLayout; any other root type throws a
      // ClassCastException.
      return new PeLayoutPopupWindowNewInteractTipBinding((FrameLayout) rootView, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
