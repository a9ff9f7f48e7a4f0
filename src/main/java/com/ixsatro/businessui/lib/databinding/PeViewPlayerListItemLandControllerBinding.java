/*
 * Binds the views of the pe_view_player_list_item_land_controller layout, whose root is a
 * RelativeLayout, to typed final fields. Both inflate overloads lead into bind. bind looks up each
 * of the twelve children by ID in declaration order and builds the binding only if all of them
 * exist; otherwise it throws, naming the first missing ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.ControllerPlayButton;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeViewPlayerListItemLandControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEIconFontView backIv;

  @NonNull
  public final TextView bitRateTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final PEIconFontView fullScreenIv;

  @NonNull
  public final ControllerPlayButton playIv;

  @NonNull
  public final PEIconFontView playerMuteIv;

  @NonNull
  public final TextView positionTv;

  @NonNull
  public final PEIconFontView reportIv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final PEIconFontView shareIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final PEIconFontView tvIv;

  /**
   * Private so that only bind, after its null checks, can build an instance; it just stores the
   * references.
   */
  private PeViewPlayerListItemLandControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView backIv, @NonNull TextView bitRateTv, @NonNull TextView durationTv,
      @NonNull PEIconFontView fullScreenIv, @NonNull ControllerPlayButton playIv,
      @NonNull PEIconFontView playerMuteIv, @NonNull TextView positionTv,
      @NonNull PEIconFontView reportIv, @NonNull SeekBar seekbar, @NonNull PEIconFontView shareIv,
      @NonNull TextView titleTv, @NonNull PEIconFontView tvIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bitRateTv = bitRateTv;
    this.durationTv = durationTv;
    this.fullScreenIv = fullScreenIv;
    this.playIv = playIv;
    this.playerMuteIv = playerMuteIv;
    this.positionTv = positionTv;
    this.reportIv = reportIv;
    this.seekbar = seekbar;
    this.shareIv = shareIv;
    this.titleTv = titleTv;
    this.tvIv = tvIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerListItemLandControllerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller attaches the returned root and gives it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerListItemLandControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout_* attributes are resolved against it; false keeps
    // attaching under the attachToParent flag.
    View root = inflater.inflate(R.layout.pe_view_player_list_item_land_controller, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerListItemLandControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so when a check fails it still holds the ID that failed
    // and the throw below can report it.
    missingId: {
      id = R.id.back_iv;
      PEIconFontView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bit_rate_tv;
      TextView bitRateTv = ViewBindings.findChildViewById(rootView, id);
      if (bitRateTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      PEIconFontView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ControllerPlayButton playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.player_mute_iv;
      PEIconFontView playerMuteIv = ViewBindings.findChildViewById(rootView, id);
      if (playerMuteIv == null) {
        break missingId;
      }

      id = R.id.position_tv;
      TextView positionTv = ViewBindings.findChildViewById(rootView, id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.report_iv;
      PEIconFontView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      // The seekbar and back_iv IDs also appear in the portrait controller binding. Each bind
      // still finds its own views, because findChildViewById searches only beneath the rootView it
      // is given.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.share_iv;
      PEIconFontView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_iv;
      PEIconFontView tvIv = ViewBindings.findChildViewById(rootView, id);
      if (tvIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it is reached only
      // after all twelve lookups have succeeded.
      return new PeViewPlayerListItemLandControllerBinding((RelativeLayout) rootView, backIv,
          bitRateTv, durationTv, fullScreenIv, playIv, playerMuteIv, positionTv, reportIv, seekbar,
          shareIv, titleTv, tvIv);
    }
    // getResourceName yields a package:type/entry string. For example, a missing title_tv produces
    // a message ending in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
