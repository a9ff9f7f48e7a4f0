/*
 * Binds the twelve views of R.layout.pe_layout_land_view_live_mulit_interpretation_item to typed
 * fields under a LinearLayout root. inflate builds the tree and hands its root to bind. bind finds
 * each child by id in the order its lookups are written and returns a binding only when none is
 * missing; otherwise it throws with the name of the first missing id. After binding, every view is
 * reached directly through a public final field.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEMarqueeView;
import com.ixsatro.ui.widget.PEPlayerOscilloscopeView;

public final class PeLayoutLandViewLiveMulitInterpretationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESimpleDraweeView aniRoomIv;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final PESimpleDraweeView ivMarker;

  @NonNull
  public final PESimpleDraweeView ivMicro;

  @NonNull
  public final FrameLayout layoutLanguage;

  @NonNull
  public final RelativeLayout layoutNarrate;

  @NonNull
  public final LinearLayout layoutPlayerStatus;

  @NonNull
  public final PEMarqueeView mvNarrateOne;

  @NonNull
  public final PEMarqueeView mvNarrateThree;

  @NonNull
  public final PEMarqueeView mvNarrateTwo;

  @NonNull
  public final PEPlayerOscilloscopeView playStatusTv;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Private, and bind calls it only after all twelve lookups succeed. mvNarrateThree comes before
   * mvNarrateTwo here, matching the field order. All three narrate views are PEMarqueeView and
   * three views are PESimpleDraweeView, so a reordered argument would compile but bind the wrong
   * view.
   */
  private PeLayoutLandViewLiveMulitInterpretationItemBinding(@NonNull LinearLayout rootView,
      @NonNull PESimpleDraweeView aniRoomIv, @NonNull RelativeLayout content,
      @NonNull PESimpleDraweeView ivMarker, @NonNull PESimpleDraweeView ivMicro,
      @NonNull FrameLayout layoutLanguage, @NonNull RelativeLayout layoutNarrate,
      @NonNull LinearLayout layoutPlayerStatus, @NonNull PEMarqueeView mvNarrateOne,
      @NonNull PEMarqueeView mvNarrateThree, @NonNull PEMarqueeView mvNarrateTwo,
      @NonNull PEPlayerOscilloscopeView playStatusTv, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.aniRoomIv = aniRoomIv;
    this.content = content;
    this.ivMarker = ivMarker;
    this.ivMicro = ivMicro;
    this.layoutLanguage = layoutLanguage;
    this.layoutNarrate = layoutNarrate;
    this.layoutPlayerStatus = layoutPlayerStatus;
    this.mvNarrateOne = mvNarrateOne;
    this.mvNarrateThree = mvNarrateThree;
    this.mvNarrateTwo = mvNarrateTwo;
    this.playStatusTv = playStatusTv;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutLandViewLiveMulitInterpretationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the parentless variant: the root is returned unattached and with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLandViewLiveMulitInterpretationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, and bind
    // casts that root. parent still supplies layout params.
    View root = inflater.inflate(R.layout.pe_layout_land_view_live_mulit_interpretation_item, parent, false);
    // A null parent with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLandViewLiveMulitInterpretationItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming that view. For example, if the first six views
    // are found and layout_player_status is null, the message names layout_player_status and the
    // five lookups after it are skipped.
    missingId: {
      id = R.id.aniRoomIv;
      PESimpleDraweeView aniRoomIv = ViewBindings.findChildViewById(rootView, id);
      if (aniRoomIv == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_marker;
      PESimpleDraweeView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.iv_micro;
      PESimpleDraweeView ivMicro = ViewBindings.findChildViewById(rootView, id);
      if (ivMicro == null) {
        break missingId;
      }

      id = R.id.layout_language;
      FrameLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_narrate;
      RelativeLayout layoutNarrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutNarrate == null) {
        break missingId;
      }

      id = R.id.layout_player_status;
      LinearLayout layoutPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerStatus == null) {
        break missingId;
      }

      id = R.id.mv_narrate_one;
      PEMarqueeView mvNarrateOne = ViewBindings.findChildViewById(rootView, id);
      if (mvNarrateOne == null) {
        break missingId;
      }

      // mv_narrate_three is checked before mv_narrate_two, so if both are missing the message
      // names mv_narrate_three.
      id = R.id.mv_narrate_three;
      PEMarqueeView mvNarrateThree = ViewBindings.findChildViewById(rootView, id);
      if (mvNarrateThree == null) {
        break missingId;
      }

      id = R.id.mv_narrate_two;
      PEMarqueeView mvNarrateTwo = ViewBindings.findChildViewById(rootView, id);
      if (mvNarrateTwo == null) {
        break missingId;
      }

      id = R.id.play_status_tv;
      PEPlayerOscilloscopeView playStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (playStatusTv == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, before any binding object
      // exists.
      return new PeLayoutLandViewLiveMulitInterpretationItemBinding((LinearLayout) rootView,
          aniRoomIv, content, ivMarker, ivMicro, layoutLanguage, layoutNarrate, layoutPlayerStatus,
          mvNarrateOne, mvNarrateThree, mvNarrateTwo, playStatusTv, tvLanguage);
    }
    // This is reached only by a break, so id holds the id that was absent; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
