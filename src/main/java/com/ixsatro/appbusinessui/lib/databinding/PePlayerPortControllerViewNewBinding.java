/*
 * Binds the portrait player controller layout, taking either a freshly inflated tree or an
 * existing one, and resolves each required child by id into a final public field. Both inflate
 * overloads end in bind, so a binding holds a complete set of non-null views or is never built.
 * Lookups run in a fixed order inside one labeled block. The first absent id is turned into its
 * resource name for the thrown NullPointerException. The root ConstraintLayout is exposed both
 * through getRoot and through layoutPlayerLand.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.ControllerPlayButton;
import com.ixsatro.businessui.lib.components.player.controller.ControllerSendBarrageLayout;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PePlayerPortControllerViewNewBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind casts the same root for
   * layoutPlayerLand, so both fields reference one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivDelayMatch;

  @NonNull
  public final PEIconFontView ivFullscreen;

  @NonNull
  public final PEIconFontView ivPip;

  @NonNull
  public final ControllerPlayButton ivPlay;

  @NonNull
  public final PEIconFontView ivRefresh;

  @NonNull
  public final PESimpleDraweeView ivSameMatch;

  @NonNull
  public final PEIconFontView ivShare;

  @NonNull
  public final PEIconFontView ivTv;

  @NonNull
  public final PEIconFontView ivVolume;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same ConstraintLayout as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutPlayerLand;

  @NonNull
  public final ControllerSendBarrageLayout llLiveState;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to the views it references in the
   * layout rather than to a view of its own.
   */
  @NonNull
  public final Group sameMatch;

  @NonNull
  public final SeekBar sbLive;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final PETextView tvLiveDuration;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvSameMatchCount;

  @NonNull
  public final View vBottomRightMargin;

  @NonNull
  public final View vLiveState;

  @NonNull
  public final View vTopRightMargin;

  private PePlayerPortControllerViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PESimpleDraweeView ivDelayMatch, @NonNull PEIconFontView ivFullscreen,
      @NonNull PEIconFontView ivPip, @NonNull ControllerPlayButton ivPlay,
      @NonNull PEIconFontView ivRefresh, @NonNull PESimpleDraweeView ivSameMatch,
      @NonNull PEIconFontView ivShare, @NonNull PEIconFontView ivTv, @NonNull PEIconFontView ivVolume,
      @NonNull ConstraintLayout layoutPlayerLand, @NonNull ControllerSendBarrageLayout llLiveState,
      @NonNull Group sameMatch, @NonNull SeekBar sbLive, @NonNull TextView tvLine,
      @NonNull PETextView tvLiveDuration, @NonNull TextView tvLiveState,
      @NonNull TextView tvSameMatchCount, @NonNull View vBottomRightMargin,
      @NonNull View vLiveState, @NonNull View vTopRightMargin) {
    this.rootView = rootView;
    this.ivDelayMatch = ivDelayMatch;
    this.ivFullscreen = ivFullscreen;
    this.ivPip = ivPip;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.ivSameMatch = ivSameMatch;
    this.ivShare = ivShare;
    this.ivTv = ivTv;
    this.ivVolume = ivVolume;
    this.layoutPlayerLand = layoutPlayerLand;
    this.llLiveState = llLiveState;
    this.sameMatch = sameMatch;
    this.sbLive = sbLive;
    this.tvLine = tvLine;
    this.tvLiveDuration = tvLiveDuration;
    this.tvLiveState = tvLiveState;
    this.tvSameMatchCount = tvSameMatchCount;
    this.vBottomRightMargin = vBottomRightMargin;
    this.vLiveState = vLiveState;
    this.vTopRightMargin = vTopRightMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static PePlayerPortControllerViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePlayerPortControllerViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params,
    // and attachment is left to addView below, so inflate returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.pe_player_port_controller_view_new, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; a root of another type fails with
   * ClassCastException at the cast after the ninth lookup, not with the missing-id exception.
   */
  @NonNull
  public static PePlayerPortControllerViewNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_delay_match;
      PESimpleDraweeView ivDelayMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivDelayMatch == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      PEIconFontView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_pip;
      PEIconFontView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ControllerPlayButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      PEIconFontView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_same_match;
      PESimpleDraweeView ivSameMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivSameMatch == null) {
        break missingId;
      }

      id = R.id.iv_share;
      PEIconFontView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_tv;
      PEIconFontView ivTv = ViewBindings.findChildViewById(rootView, id);
      if (ivTv == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      PEIconFontView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because findChildViewById searches only below rootView;
      // no id is set and no null check follows, since a cast cannot yield null.
      ConstraintLayout layoutPlayerLand = (ConstraintLayout) rootView;

      id = R.id.ll_live_state;
      ControllerSendBarrageLayout llLiveState = ViewBindings.findChildViewById(rootView, id);
      if (llLiveState == null) {
        break missingId;
      }

      id = R.id.same_match;
      Group sameMatch = ViewBindings.findChildViewById(rootView, id);
      if (sameMatch == null) {
        break missingId;
      }

      id = R.id.sb_live;
      SeekBar sbLive = ViewBindings.findChildViewById(rootView, id);
      if (sbLive == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_live_duration;
      PETextView tvLiveDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDuration == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tv_same_match_count;
      TextView tvSameMatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSameMatchCount == null) {
        break missingId;
      }

      id = R.id.v_bottom_right_margin;
      View vBottomRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomRightMargin == null) {
        break missingId;
      }

      id = R.id.v_live_state;
      View vLiveState = ViewBindings.findChildViewById(rootView, id);
      if (vLiveState == null) {
        break missingId;
      }

      id = R.id.v_top_right_margin;
      View vTopRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (vTopRightMargin == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; rootView is cast again for the
      // root field, giving the same object as layoutPlayerLand.
      return new PePlayerPortControllerViewNewBinding((ConstraintLayout) rootView, ivDelayMatch,
          ivFullscreen, ivPip, ivPlay, ivRefresh, ivSameMatch, ivShare, ivTv, ivVolume,
          layoutPlayerLand, llLiveState, sameMatch, sbLive, tvLine, tvLiveDuration, tvLiveState,
          tvSameMatchCount, vBottomRightMargin, vLiveState, vTopRightMargin);
    }
    // id still holds the last id assigned before the break; for example, if iv_pip were absent the
    // message would end in its full resource name, in package:id/iv_pip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
