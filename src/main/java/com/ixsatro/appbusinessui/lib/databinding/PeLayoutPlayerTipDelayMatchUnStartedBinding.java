/*
 * Binds a layout with a RelativeLayout root, holding one LinearLayout and four TextViews found
 * beneath it. inflate passes the root to bind, which looks up the five ids one after another and
 * constructs the binding only when all are present. The first absent id ends the search and is
 * named in a NullPointerException. The private constructor sets each final field once, so a
 * binding keeps the views found at bind time even if the tree later changes.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerTipDelayMatchUnStartedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not the binding's root. getRoot returns the RelativeLayout, while this LinearLayout is
   * a separately looked-up descendant.
   */
  @NonNull
  public final LinearLayout llDelayMatchUnstartedRoot;

  @NonNull
  public final TextView tvDelayMatchJumpTo;

  @NonNull
  public final TextView tvDelayMatchUnstartedCountdown;

  @NonNull
  public final TextView tvDelayMatchUnstartedSubtitle;

  @NonNull
  public final TextView tvDelayMatchUnstartedTitle;

  private PeLayoutPlayerTipDelayMatchUnStartedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDelayMatchUnstartedRoot, @NonNull TextView tvDelayMatchJumpTo,
      @NonNull TextView tvDelayMatchUnstartedCountdown,
      @NonNull TextView tvDelayMatchUnstartedSubtitle,
      @NonNull TextView tvDelayMatchUnstartedTitle) {
    this.rootView = rootView;
    this.llDelayMatchUnstartedRoot = llDelayMatchUnstartedRoot;
    this.tvDelayMatchJumpTo = tvDelayMatchJumpTo;
    this.tvDelayMatchUnstartedCountdown = tvDelayMatchUnstartedCountdown;
    this.tvDelayMatchUnstartedSubtitle = tvDelayMatchUnstartedSubtitle;
    this.tvDelayMatchUnstartedTitle = tvDelayMatchUnstartedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchUnStartedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchUnStartedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent.
    // attachToParent true therefore needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_delay_match_un_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerTipDelayMatchUnStartedBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookup order decides which id the exception reports. If both the countdown and title views
    // were missing, the message names tv_delay_match_unstarted_countdown, whose check comes first.
    missingId: {
      id = R.id.ll_delay_match_unstarted_root;
      // findChildViewById returns null when the id is absent beneath rootView, and each null check
      // turns that into a break out of the block.
      LinearLayout llDelayMatchUnstartedRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDelayMatchUnstartedRoot == null) {
        break missingId;
      }

      id = R.id.tv_delay_match_jump_to;
      TextView tvDelayMatchJumpTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchJumpTo == null) {
        break missingId;
      }

      id = R.id.tv_delay_match_unstarted_countdown;
      TextView tvDelayMatchUnstartedCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchUnstartedCountdown == null) {
        break missingId;
      }

      id = R.id.tv_delay_match_unstarted_subtitle;
      TextView tvDelayMatchUnstartedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchUnstartedSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_delay_match_unstarted_title;
      TextView tvDelayMatchUnstartedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchUnstartedTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The four TextViews share one type, so swapping
      // two would compile and silently bind the wrong views. The cast also requires a
      // RelativeLayout root.
      return new PeLayoutPlayerTipDelayMatchUnStartedBinding((RelativeLayout) rootView,
          llDelayMatchUnstartedRoot, tvDelayMatchJumpTo, tvDelayMatchUnstartedCountdown,
          tvDelayMatchUnstartedSubtitle, tvDelayMatchUnstartedTitle);
    }
    // id still holds the id of the lookup that broke out, because each check assigns id just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
