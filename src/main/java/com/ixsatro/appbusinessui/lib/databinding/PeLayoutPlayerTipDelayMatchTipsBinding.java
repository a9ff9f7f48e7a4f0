/*
 * Binds a layout that has a FrameLayout root and one required TextView. inflate builds the view
 * tree and passes its root to bind. bind looks up tv_delay_match_playing_tips beneath the root and
 * either returns the binding or throws a NullPointerException naming the missing id.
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

public final class PeLayoutPlayerTipDelayMatchTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDelayMatchPlayingTips;

  private PeLayoutPlayerTipDelayMatchTipsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDelayMatchPlayingTips) {
    this.rootView = rootView;
    this.tvDelayMatchPlayingTips = tvDelayMatchPlayingTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here. Attaching happens below, so the view
    // handed to bind is the layout root, not parent.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_delay_match_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchTipsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // This uses the same labeled-block pattern as the larger binding. With a single lookup, the
    // only id that can reach the throw is tv_delay_match_playing_tips.
    missingId: {
      id = R.id.tv_delay_match_playing_tips;
      TextView tvDelayMatchPlayingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchPlayingTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new PeLayoutPlayerTipDelayMatchTipsBinding((FrameLayout) rootView,
          tvDelayMatchPlayingTips);
    }
    // getResourceName turns the int id into package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
