/*
 * Binds a LinearLayout whose root acts as the replay button and holds a share text view and an
 * icon. inflate produces the root and hands it to bind, which checks for both children and throws
 * NullPointerException naming the first missing one.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutPlayerReplayButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so any listener or state set on it applies to the whole layout root.
   */
  @NonNull
  public final LinearLayout btnFinishReplay;

  @NonNull
  public final PETextView finishRepreatShareTv;

  @NonNull
  public final PEIconFontView tvFinishReplayIcon;

  private PeLayoutPlayerReplayButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFinishReplay, @NonNull PETextView finishRepreatShareTv,
      @NonNull PEIconFontView tvFinishReplayIcon) {
    this.rootView = rootView;
    this.btnFinishReplay = btnFinishReplay;
    this.finishRepreatShareTv = finishRepreatShareTv;
    this.tvFinishReplayIcon = tvFinishReplayIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerReplayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerReplayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated LinearLayout itself. A true attachToParent then adds
    // it via addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pe_layout_player_replay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerReplayButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    missingId: {
      // Assigned before any lookup and without an ID, so it can only fail with ClassCastException,
      // not through the missing-view path.
      LinearLayout btnFinishReplay = (LinearLayout) rootView;

      // Checked before the icon, so when both are absent the error reports
      // finish_repreat_share_tv.
      id = R.id.finish_repreat_share_tv;
      PETextView finishRepreatShareTv = ViewBindings.findChildViewById(rootView, id);
      if (finishRepreatShareTv == null) {
        break missingId;
      }

      id = R.id.tv_finish_replay_icon;
      PEIconFontView tvFinishReplayIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishReplayIcon == null) {
        break missingId;
      }

      return new PeLayoutPlayerReplayButtonBinding((LinearLayout) rootView, btnFinishReplay,
          finishRepreatShareTv, tvFinishReplayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
