/*
 * Binds the pe_view_player_tip_player_status layout, whose root is a LinearLayout with three
 * PETextView children. The inflate overloads inflate the layout and call bind. bind finds the
 * children by ID in order, reuses the root itself as one field, and either returns a full binding
 * or throws on the first absent ID.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerTipPlayerStatusBinding implements ViewBinding {
  /**
   * Same object as playerStatusRl; bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PETextView playerStatusBut;

  @NonNull
  public final PETextView playerStatusCode;

  @NonNull
  public final LinearLayout playerStatusRl;

  @NonNull
  public final PETextView playerStatusText;

  private PeViewPlayerTipPlayerStatusBinding(@NonNull LinearLayout rootView,
      @NonNull PETextView playerStatusBut, @NonNull PETextView playerStatusCode,
      @NonNull LinearLayout playerStatusRl, @NonNull PETextView playerStatusText) {
    this.rootView = rootView;
    this.playerStatusBut = playerStatusBut;
    this.playerStatusCode = playerStatusCode;
    this.playerStatusRl = playerStatusRl;
    this.playerStatusText = playerStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerTipPlayerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerTipPlayerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView call below. A true attachToParent therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_view_player_tip_player_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerTipPlayerStatusBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check skips the constructor and leaves id set to the ID that failed,
    // which the code after the block reports.
    missingId: {
      id = R.id.player_status_but;
      PETextView playerStatusBut = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusBut == null) {
        break missingId;
      }

      id = R.id.player_status_code;
      PETextView playerStatusCode = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusCode == null) {
        break missingId;
      }

      // The root itself, cast instead of searched for. It sits between lookups but does not change
      // id, so a failure on player_status_text still reports that ID.
      LinearLayout playerStatusRl = (LinearLayout) rootView;

      id = R.id.player_status_text;
      PETextView playerStatusText = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusText == null) {
        break missingId;
      }

      // Both casts assume the layout root is a LinearLayout. A different root type would throw a
      // ClassCastException here rather than the missing-view exception.
      return new PeViewPlayerTipPlayerStatusBinding((LinearLayout) rootView, playerStatusBut,
          playerStatusCode, playerStatusRl, playerStatusText);
    }
    // Example: if player_status_but is found but player_status_code is not, id holds
    // R.id.player_status_code, the message ends with its resource name, and player_status_text is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
