/*
 * Holds typed references to the four child views of the pe_view_player_network_hint_layer layout,
 * whose root must be a PEScreenSizeLinearLayout. The inflate overloads inflate the layout and
 * delegate to bind, which finds each view by ID in order. bind returns a fully populated binding
 * or throws on the first ID it cannot find, so a binding never holds a null view.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerNetworkHintLayerBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers can use PEScreenSizeLinearLayout
   * members without casting.
   */
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final PEIconFontView btnNoMoreHint;

  @NonNull
  public final LinearLayout btnNoMoreHintParent;

  @NonNull
  public final PETextView contiunePlayBtn;

  @NonNull
  public final PETextView mainTitleTv;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private PeViewPlayerNetworkHintLayerBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PEIconFontView btnNoMoreHint, @NonNull LinearLayout btnNoMoreHintParent,
      @NonNull PETextView contiunePlayBtn, @NonNull PETextView mainTitleTv) {
    this.rootView = rootView;
    this.btnNoMoreHint = btnNoMoreHint;
    this.btnNoMoreHintParent = btnNoMoreHintParent;
    this.contiunePlayBtn = contiunePlayBtn;
    this.mainTitleTv = mainTitleTv;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerNetworkHintLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerNetworkHintLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately rather than by the inflater. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.pe_view_player_network_hint_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerNetworkHintLayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null. After a break, the code below therefore
    // reports exactly the first absent view; the views already found are discarded.
    missingId: {
      id = R.id.btn_no_more_hint;
      PEIconFontView btnNoMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (btnNoMoreHint == null) {
        break missingId;
      }

      id = R.id.btn_no_more_hint_parent;
      LinearLayout btnNoMoreHintParent = ViewBindings.findChildViewById(rootView, id);
      if (btnNoMoreHintParent == null) {
        break missingId;
      }

      id = R.id.contiune_play_btn;
      PETextView contiunePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (contiunePlayBtn == null) {
        break missingId;
      }

      id = R.id.main_title_tv;
      PETextView mainTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a PEScreenSizeLinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new PeViewPlayerNetworkHintLayerBinding((PEScreenSizeLinearLayout) rootView,
          btnNoMoreHint, btnNoMoreHintParent, contiunePlayBtn, mainTitleTv);
    }
    // Example: if btn_no_more_hint_parent is absent, id still equals R.id.btn_no_more_hint_parent,
    // and that full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
