/*
 * Binds the player-limit tip layout. Its root is a PEScreenSizeFrameLayout containing a title,
 * content text, a button row with a divider, and left and right match blocks, each with a layout,
 * text and bubble text; the left block also has a bordered background text. inflate produces the
 * tree from its resource and calls bind. bind checks twelve child ids in a fixed order and casts
 * the root for the thirteenth field. The first id not found aborts with a NullPointerException
 * naming it; otherwise every field is non-null and set once.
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
import com.ixsatro.ui.widget.PEBorderTextView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeLayoutPlayerTipPlayerLimitBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific API from it.
   */
  @NonNull
  public final View btnDivider;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final PEBorderTextView matchLeftBgTv;

  @NonNull
  public final TextView matchLeftBubbleTv;

  @NonNull
  public final RelativeLayout matchLeftLayout;

  @NonNull
  public final TextView matchLeftTv;

  @NonNull
  public final TextView matchRightBubbleTv;

  @NonNull
  public final RelativeLayout matchRightLayout;

  @NonNull
  public final TextView matchRightTv;

  /**
   * Same object as rootView; bind fills it with the cast root.
   */
  @NonNull
  public final PEScreenSizeFrameLayout playerLimitFloatLayout;

  @NonNull
  public final TextView titleTv;

  private PeLayoutPlayerTipPlayerLimitBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull View btnDivider, @NonNull LinearLayout btnLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentTv,
      @NonNull PEBorderTextView matchLeftBgTv, @NonNull TextView matchLeftBubbleTv,
      @NonNull RelativeLayout matchLeftLayout, @NonNull TextView matchLeftTv,
      @NonNull TextView matchRightBubbleTv, @NonNull RelativeLayout matchRightLayout,
      @NonNull TextView matchRightTv, @NonNull PEScreenSizeFrameLayout playerLimitFloatLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.btnLayout = btnLayout;
    this.contentLayout = contentLayout;
    this.contentTv = contentTv;
    this.matchLeftBgTv = matchLeftBgTv;
    this.matchLeftBubbleTv = matchLeftBubbleTv;
    this.matchLeftLayout = matchLeftLayout;
    this.matchLeftTv = matchLeftTv;
    this.matchRightBubbleTv = matchRightBubbleTv;
    this.matchRightLayout = matchRightLayout;
    this.matchRightTv = matchRightTv;
    this.playerLimitFloatLayout = playerLimitFloatLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerTipPlayerLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipPlayerLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here because inflating with attach true returns the parent, not this
    // layout's root.
    View root = inflater.inflate(R.layout.pe_layout_player_tip_player_limit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; the root must be a PEScreenSizeFrameLayout
   * and must contain all twelve ids.
   */
  @NonNull
  public static PeLayoutPlayerTipPlayerLimitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_divider;
      // Since btnDivider is typed View, this lookup can fail only when the id is absent, not by
      // type.
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.match_left_bg_tv;
      PEBorderTextView matchLeftBgTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftBgTv == null) {
        break missingId;
      }

      id = R.id.match_left_bubble_tv;
      TextView matchLeftBubbleTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftBubbleTv == null) {
        break missingId;
      }

      id = R.id.match_left_layout;
      RelativeLayout matchLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftLayout == null) {
        break missingId;
      }

      id = R.id.match_left_tv;
      TextView matchLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftTv == null) {
        break missingId;
      }

      id = R.id.match_right_bubble_tv;
      TextView matchRightBubbleTv = ViewBindings.findChildViewById(rootView, id);
      if (matchRightBubbleTv == null) {
        break missingId;
      }

      id = R.id.match_right_layout;
      RelativeLayout matchRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchRightLayout == null) {
        break missingId;
      }

      id = R.id.match_right_tv;
      TextView matchRightTv = ViewBindings.findChildViewById(rootView, id);
      if (matchRightTv == null) {
        break missingId;
      }

      // The cast sits between lookups: a root of the wrong type passes the first eleven checks and
      // then throws ClassCastException here, before title_tv is checked.
      PEScreenSizeFrameLayout playerLimitFloatLayout = (PEScreenSizeFrameLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The same root is cast again for the rootView argument, so rootView and
      // playerLimitFloatLayout are one object.
      return new PeLayoutPlayerTipPlayerLimitBinding((PEScreenSizeFrameLayout) rootView, btnDivider,
          btnLayout, contentLayout, contentTv, matchLeftBgTv, matchLeftBubbleTv, matchLeftLayout,
          matchLeftTv, matchRightBubbleTv, matchRightLayout, matchRightTv, playerLimitFloatLayout,
          titleTv);
    }
    // Example: a layout missing only title_tv passes every earlier check, breaks with id equal to
    // R.id.title_tv, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
