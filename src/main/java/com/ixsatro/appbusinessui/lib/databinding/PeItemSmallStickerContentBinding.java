/*
 * Binds the pe_item_small_sticker_content layout, a FrameLayout root containing an emoticon image
 * and its name text, to typed fields. inflate creates the tree and passes its root to bind. bind
 * requires both children by id and throws if either is absent, and getRoot returns the root that
 * was bound.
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
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeItemSmallStickerContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView ivEmoticon;

  @NonNull
  public final TextView tvEmoticonName;

  private PeItemSmallStickerContentBinding(@NonNull FrameLayout rootView,
      @NonNull PESizeSimpleDraweeView ivEmoticon, @NonNull TextView tvEmoticonName) {
    this.rootView = rootView;
    this.ivEmoticon = ivEmoticon;
    this.tvEmoticonName = tvEmoticonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemSmallStickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemSmallStickerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent. addView then attaches it only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pe_item_small_sticker_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemSmallStickerContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view not found. The image
    // is checked before the name text, so if both are absent the message names iv_emoticon.
    missingId: {
      id = R.id.iv_emoticon;
      PESizeSimpleDraweeView ivEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticon == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_name;
      TextView tvEmoticonName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new PeItemSmallStickerContentBinding((FrameLayout) rootView, ivEmoticon,
          tvEmoticonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
