/*
 * Binds the pe_view_player_tip_place_holder layout: a PEScreenSizeFrameLayout root holding one
 * PESizeSimpleDraweeView. The inflate overloads inflate the layout and call bind, which performs a
 * single lookup. bind either returns a complete binding or throws, naming the missing ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeViewPlayerTipPlaceHolderBinding implements ViewBinding {
  /**
   * Same object as placeHolderFl, because bind passes the one root view for both.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PEScreenSizeFrameLayout placeHolderFl;

  @NonNull
  public final PESizeSimpleDraweeView placeHolderIv;

  private PeViewPlayerTipPlaceHolderBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PEScreenSizeFrameLayout placeHolderFl,
      @NonNull PESizeSimpleDraweeView placeHolderIv) {
    this.rootView = rootView;
    this.placeHolderFl = placeHolderFl;
    this.placeHolderIv = placeHolderIv;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerTipPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerTipPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.pe_view_player_tip_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerTipPlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is the root view itself, cast rather than looked up, so it needs no null check.
      // It cannot be absent once bind is reached, and no id is assigned for it.
      PEScreenSizeFrameLayout placeHolderFl = (PEScreenSizeFrameLayout) rootView;

      // The only lookup that can fail, so it is the only ID this method can ever report as
      // missing.
      id = R.id.place_holder_iv;
      PESizeSimpleDraweeView placeHolderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderIv == null) {
        break missingId;
      }

      return new PeViewPlayerTipPlaceHolderBinding((PEScreenSizeFrameLayout) rootView, placeHolderFl,
          placeHolderIv);
    }
    // Only reached by breaking out after place_holder_iv is not found, so the message always names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
