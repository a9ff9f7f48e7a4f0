/*
 * Binds the player-status tip layout, a LinearLayout root with two TextViews. inflate builds the
 * tree and calls bind, which finds the two TextViews by id and reuses the root as playerStatusRl.
 * bind throws on the first id not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerTipPlayerStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playerStatusBut;

  /**
   * Same object as rootView; bind assigns the cast root rather than looking up a child.
   */
  @NonNull
  public final LinearLayout playerStatusRl;

  @NonNull
  public final TextView playerStatusText;

  private PeLayoutPlayerTipPlayerStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView playerStatusBut, @NonNull LinearLayout playerStatusRl,
      @NonNull TextView playerStatusText) {
    this.rootView = rootView;
    this.playerStatusBut = playerStatusBut;
    this.playerStatusRl = playerStatusRl;
    this.playerStatusText = playerStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipPlayerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipPlayerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, which bind needs; a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_player_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipPlayerStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.player_status_but;
      TextView playerStatusBut = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusBut == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing player_status_but is reported first
      // and a wrong root type only after that view is found.
      LinearLayout playerStatusRl = (LinearLayout) rootView;

      id = R.id.player_status_text;
      TextView playerStatusText = ViewBindings.findChildViewById(rootView, id);
      if (playerStatusText == null) {
        break missingId;
      }

      return new PeLayoutPlayerTipPlayerStatusBinding((LinearLayout) rootView, playerStatusBut,
          playerStatusRl, playerStatusText);
    }
    // id holds either R.id.player_status_but or R.id.player_status_text, whichever lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
