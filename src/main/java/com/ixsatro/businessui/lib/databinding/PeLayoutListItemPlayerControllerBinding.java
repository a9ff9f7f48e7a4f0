/*
 * Wraps an inflated pe_layout_list_item_player_controller layout so that its five required child
 * views can be reached through public final fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind looks up each child by ID in a fixed order and builds the binding
 * only when all five are found; otherwise it throws with the resource name of the first missing
 * ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEPVolumeAnim;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutListItemPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView ivMute;

  @NonNull
  public final LinearLayout llNumberProgress;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final PETextView tvCountdownProgress;

  @NonNull
  public final PEPVolumeAnim tvPlayStateIcon;

  private PeLayoutListItemPlayerControllerBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView ivMute, @NonNull LinearLayout llNumberProgress,
      @NonNull SeekBar seekbar, @NonNull PETextView tvCountdownProgress,
      @NonNull PEPVolumeAnim tvPlayStateIcon) {
    this.rootView = rootView;
    this.ivMute = ivMute;
    this.llNumberProgress = llNumberProgress;
    this.seekbar = seekbar;
    this.tvCountdownProgress = tvCountdownProgress;
    this.tvPlayStateIcon = tvPlayStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutListItemPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutListItemPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only to build the root's layout params, and it
    // returns the inflated view itself, which bind needs. Attaching is then done by hand. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_layout_list_item_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutListItemPlayerControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block past the return and leaves id at the ID just tried.
    // If ll_number_progress and seekbar are both absent, the message names ll_number_progress.
    missingId: {
      id = R.id.iv_mute;
      // The found view is cast to PEIconFontView when it is assigned, so a view of another type
      // under this ID throws ClassCastException instead of reaching the null check.
      PEIconFontView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ll_number_progress;
      LinearLayout llNumberProgress = ViewBindings.findChildViewById(rootView, id);
      if (llNumberProgress == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_countdown_progress;
      PETextView tvCountdownProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownProgress == null) {
        break missingId;
      }

      id = R.id.tv_play_state_icon;
      PEPVolumeAnim tvPlayStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStateIcon == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a root that
      // is not a FrameLayout.
      return new PeLayoutListItemPlayerControllerBinding((FrameLayout) rootView, ivMute,
          llNumberProgress, seekbar, tvCountdownProgress, tvPlayStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
