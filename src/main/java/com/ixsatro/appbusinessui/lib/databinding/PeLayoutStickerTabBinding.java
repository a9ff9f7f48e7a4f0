/*
 * Wraps the sticker tab layout, whose FrameLayout root contains a single PESizeSimpleDraweeView
 * found by id. inflate creates the root and hands it to bind, which either returns the binding or
 * throws an error naming the missing id.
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
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeLayoutStickerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivEmoticonGroupIcon;

  private PeLayoutStickerTabBinding(@NonNull FrameLayout rootView,
      @NonNull PESizeSimpleDraweeView ivEmoticonGroupIcon) {
    this.rootView = rootView;
    this.ivEmoticonGroupIcon = ivEmoticonGroupIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutStickerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutStickerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the inflated root and not parent. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.pe_layout_sticker_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutStickerTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is checked. If it is absent, the block is left and id still names it for the
      // error below.
      id = R.id.iv_emoticon_group_icon;
      PESizeSimpleDraweeView ivEmoticonGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonGroupIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException, even when the
      // icon was found.
      return new PeLayoutStickerTabBinding((FrameLayout) rootView, ivEmoticonGroupIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of iv_emoticon_group_icon, the only id this
    // binding can report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
