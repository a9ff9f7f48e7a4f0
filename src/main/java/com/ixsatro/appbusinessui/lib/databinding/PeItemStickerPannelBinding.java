/*
 * Binds the pe_item_sticker_pannel layout: a PENestedScrollableLayout root containing one
 * PEStickerRecyclerView, found by id and exposed as rvEmoticonGrid. inflate creates the tree and
 * delegates to bind. bind throws if the grid is absent, so a returned binding always holds both
 * views.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerRecyclerView;
import com.ixsatro.ui.widget.PENestedScrollableLayout;

public final class PeItemStickerPannelBinding implements ViewBinding {
  @NonNull
  private final PENestedScrollableLayout rootView;

  @NonNull
  public final PEStickerRecyclerView rvEmoticonGrid;

  private PeItemStickerPannelBinding(@NonNull PENestedScrollableLayout rootView,
      @NonNull PEStickerRecyclerView rvEmoticonGrid) {
    this.rootView = rootView;
    this.rvEmoticonGrid = rvEmoticonGrid;
  }

  @Override
  @NonNull
  public PENestedScrollableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemStickerPannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemStickerPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation, and attachment happens through addView.
    // A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_sticker_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemStickerPannelBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean rv_emoticon_grid was not found, and id still
    // holds it for the message.
    missingId: {
      id = R.id.rv_emoticon_grid;
      PEStickerRecyclerView rvEmoticonGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoticonGrid == null) {
        break missingId;
      }

      // The root must be a PENestedScrollableLayout, or this cast throws ClassCastException.
      return new PeItemStickerPannelBinding((PENestedScrollableLayout) rootView, rvEmoticonGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
