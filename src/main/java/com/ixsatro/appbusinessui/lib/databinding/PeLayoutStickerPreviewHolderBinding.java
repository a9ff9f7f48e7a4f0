/*
 * Holds typed references to the views of the sticker preview holder layout, either by inflating
 * that layout or by wrapping a view already inflated from it. Both inflate overloads end in bind.
 * bind casts the root to FrameLayout and looks up the preview view, the progress bar and the
 * progress layer by id. It throws a NullPointerException naming the first id it cannot find, so a
 * built binding always has all four fields set.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerView;

public final class PeLayoutStickerPreviewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking it up by id.
   */
  @NonNull
  public final FrameLayout flEmoticonPreviewRoot;

  @NonNull
  public final PEStickerView ivEmoticonPreview;

  @NonNull
  public final ProgressBar pbEmoticonLoading;

  @NonNull
  public final View tvProgressLayer;

  private PeLayoutStickerPreviewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flEmoticonPreviewRoot, @NonNull PEStickerView ivEmoticonPreview,
      @NonNull ProgressBar pbEmoticonLoading, @NonNull View tvProgressLayer) {
    this.rootView = rootView;
    this.flEmoticonPreviewRoot = flEmoticonPreviewRoot;
    this.ivEmoticonPreview = ivEmoticonPreview;
    this.pbEmoticonLoading = pbEmoticonLoading;
    this.tvProgressLayer = tvProgressLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutStickerPreviewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutStickerPreviewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand, so the returned value is
    // the layout's root rather than parent, which is what bind needs. parent still supplies layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pe_layout_sticker_preview_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutStickerPreviewHolderBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after any break the message below names the view that
    // was missing.
    int id;
    missingId: {
      FrameLayout flEmoticonPreviewRoot = (FrameLayout) rootView;

      // The lookups run in a fixed order and the first absent view stops the block, so later ids
      // are not checked.
      id = R.id.iv_emoticon_preview;
      PEStickerView ivEmoticonPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonPreview == null) {
        break missingId;
      }

      id = R.id.pb_emoticon_loading;
      ProgressBar pbEmoticonLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbEmoticonLoading == null) {
        break missingId;
      }

      id = R.id.tv_progress_layer;
      View tvProgressLayer = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLayer == null) {
        break missingId;
      }

      return new PeLayoutStickerPreviewHolderBinding((FrameLayout) rootView,
          flEmoticonPreviewRoot, ivEmoticonPreview, pbEmoticonLoading, tvProgressLayer);
    }
    // getResourceName returns a full name of the form package:id/entry, for example ending in
    // id/pb_emoticon_loading when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
