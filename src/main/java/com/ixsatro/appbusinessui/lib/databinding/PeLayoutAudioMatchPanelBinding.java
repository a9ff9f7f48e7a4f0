/*
 * Binds the pe_layout_audio_match_panel layout, which works differently from the self-contained
 * layouts. inflate adds the layout's views straight into the given parent and then binds the
 * parent, so the binding's root is the caller's container, typed only as View. bind resolves
 * thirteen required children and stops at the first one it cannot find. By their ids, these form a
 * started group (player state, volume, title, error button, hints, divider, controller and
 * container) and an unstart group (tag, hint and container). The binding only holds these
 * references.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutAudioMatchPanelBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container was passed to inflate, not a view the
   * layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PETextView btnAudioMatchStartedPlayerError;

  @NonNull
  public final PESimpleDraweeView ivAudioMatchStartedPlayerState;

  @NonNull
  public final PEIconFontView ivAudioMatchStartedPlayerVolume;

  @NonNull
  public final PESimpleDraweeView ivAudioMatchUnstartTag;

  @NonNull
  public final FrameLayout llAudioMatchStarted;

  @NonNull
  public final LinearLayout llAudioMatchStartedPlayerController;

  @NonNull
  public final LinearLayout llAudioMatchUnstart;

  @NonNull
  public final PETextView tvAudioMatchStartedDelayMatch;

  @NonNull
  public final PETextView tvAudioMatchStartedFantasticVideo;

  @NonNull
  public final PETextView tvAudioMatchStartedHint;

  @NonNull
  public final PETextView tvAudioMatchStartedPlayerTitle;

  @NonNull
  public final PETextView tvAudioMatchUnstartHint;

  @NonNull
  public final View vAudioMatchStartedDivider;

  /**
   * Private: instances come only from bind, which has already checked every argument against null.
   */
  private PeLayoutAudioMatchPanelBinding(@NonNull View rootView,
      @NonNull PETextView btnAudioMatchStartedPlayerError,
      @NonNull PESimpleDraweeView ivAudioMatchStartedPlayerState,
      @NonNull PEIconFontView ivAudioMatchStartedPlayerVolume,
      @NonNull PESimpleDraweeView ivAudioMatchUnstartTag, @NonNull FrameLayout llAudioMatchStarted,
      @NonNull LinearLayout llAudioMatchStartedPlayerController,
      @NonNull LinearLayout llAudioMatchUnstart,
      @NonNull PETextView tvAudioMatchStartedDelayMatch,
      @NonNull PETextView tvAudioMatchStartedFantasticVideo,
      @NonNull PETextView tvAudioMatchStartedHint,
      @NonNull PETextView tvAudioMatchStartedPlayerTitle,
      @NonNull PETextView tvAudioMatchUnstartHint, @NonNull View vAudioMatchStartedDivider) {
    this.rootView = rootView;
    this.btnAudioMatchStartedPlayerError = btnAudioMatchStartedPlayerError;
    this.ivAudioMatchStartedPlayerState = ivAudioMatchStartedPlayerState;
    this.ivAudioMatchStartedPlayerVolume = ivAudioMatchStartedPlayerVolume;
    this.ivAudioMatchUnstartTag = ivAudioMatchUnstartTag;
    this.llAudioMatchStarted = llAudioMatchStarted;
    this.llAudioMatchStartedPlayerController = llAudioMatchStartedPlayerController;
    this.llAudioMatchUnstart = llAudioMatchUnstart;
    this.tvAudioMatchStartedDelayMatch = tvAudioMatchStartedDelayMatch;
    this.tvAudioMatchStartedFantasticVideo = tvAudioMatchStartedFantasticVideo;
    this.tvAudioMatchStartedHint = tvAudioMatchStartedHint;
    this.tvAudioMatchStartedPlayerTitle = tvAudioMatchStartedPlayerTitle;
    this.tvAudioMatchUnstartHint = tvAudioMatchUnstartHint;
    this.vAudioMatchStartedDivider = vAudioMatchStartedDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag and no overload without a parent, because the views are always
   * placed into parent.
   */
  @NonNull
  public static PeLayoutAudioMatchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This check makes a null parent fail with
    // the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored and
    // parent is bound instead, so lookups search under parent, including any children it held
    // before.
    inflater.inflate(R.layout.pe_layout_audio_match_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static PeLayoutAudioMatchPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null leaves id at that view's resource. For
    // example, if the volume icon is absent, two lookups succeed and id ends as
    // R.id.iv_audio_match_started_player_volume.
    missingId: {
      id = R.id.btn_audio_match_started_player_error;
      PETextView btnAudioMatchStartedPlayerError = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioMatchStartedPlayerError == null) {
        break missingId;
      }

      id = R.id.iv_audio_match_started_player_state;
      PESimpleDraweeView ivAudioMatchStartedPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMatchStartedPlayerState == null) {
        break missingId;
      }

      id = R.id.iv_audio_match_started_player_volume;
      PEIconFontView ivAudioMatchStartedPlayerVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMatchStartedPlayerVolume == null) {
        break missingId;
      }

      id = R.id.iv_audio_match_unstart_tag;
      PESimpleDraweeView ivAudioMatchUnstartTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMatchUnstartTag == null) {
        break missingId;
      }

      id = R.id.ll_audio_match_started;
      FrameLayout llAudioMatchStarted = ViewBindings.findChildViewById(rootView, id);
      if (llAudioMatchStarted == null) {
        break missingId;
      }

      id = R.id.ll_audio_match_started_player_controller;
      LinearLayout llAudioMatchStartedPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (llAudioMatchStartedPlayerController == null) {
        break missingId;
      }

      id = R.id.ll_audio_match_unstart;
      LinearLayout llAudioMatchUnstart = ViewBindings.findChildViewById(rootView, id);
      if (llAudioMatchUnstart == null) {
        break missingId;
      }

      id = R.id.tv_audio_match_started_delay_match;
      PETextView tvAudioMatchStartedDelayMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMatchStartedDelayMatch == null) {
        break missingId;
      }

      id = R.id.tv_audio_match_started_fantastic_video;
      PETextView tvAudioMatchStartedFantasticVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMatchStartedFantasticVideo == null) {
        break missingId;
      }

      id = R.id.tv_audio_match_started_hint;
      PETextView tvAudioMatchStartedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMatchStartedHint == null) {
        break missingId;
      }

      id = R.id.tv_audio_match_started_player_title;
      PETextView tvAudioMatchStartedPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMatchStartedPlayerTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_match_unstart_hint;
      PETextView tvAudioMatchUnstartHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMatchUnstartHint == null) {
        break missingId;
      }

      id = R.id.v_audio_match_started_divider;
      View vAudioMatchStartedDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAudioMatchStartedDivider == null) {
        break missingId;
      }

      // rootView is passed without a cast, since the root here can be any container the caller
      // supplied.
      return new PeLayoutAudioMatchPanelBinding(rootView, btnAudioMatchStartedPlayerError,
          ivAudioMatchStartedPlayerState, ivAudioMatchStartedPlayerVolume, ivAudioMatchUnstartTag,
          llAudioMatchStarted, llAudioMatchStartedPlayerController, llAudioMatchUnstart,
          tvAudioMatchStartedDelayMatch, tvAudioMatchStartedFantasticVideo, tvAudioMatchStartedHint,
          tvAudioMatchStartedPlayerTitle, tvAudioMatchUnstartHint, vAudioMatchStartedDivider);
    }
    // Reached only via break. The resource name of the last attempted id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
