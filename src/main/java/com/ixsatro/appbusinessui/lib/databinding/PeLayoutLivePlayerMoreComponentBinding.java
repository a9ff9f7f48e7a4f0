/*
 * Binds the pe_layout_live_player_more_component tree to an object with twelve final references
 * below a RelativeLayout root: an icon font view, five LinearLayouts, five TextViews and a plain
 * View. inflate creates the tree and forwards the root to bind. bind searches the root's
 * descendants for each id in the order the fields are declared and creates the binding only when
 * every search succeeds. On the first failure it throws a NullPointerException with that id's
 * resource name, leaving the remaining ids unchecked.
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
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeLayoutLivePlayerMoreComponentBinding implements ViewBinding {
  /**
   * Never looked up by id; bind sets it by casting its argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is non-null once the constructor has run, because bind calls the
   * constructor only after each lookup has returned a view.
   */
  @NonNull
  public final PEIconFontView ivGiftSwitch;

  @NonNull
  public final LinearLayout llMoreBarrage;

  @NonNull
  public final LinearLayout llMoreGiftSwitch;

  @NonNull
  public final LinearLayout llMorePip;

  @NonNull
  public final LinearLayout llMoreReport;

  @NonNull
  public final LinearLayout llMoreScreen;

  @NonNull
  public final TextView tvGiftSwitch;

  @NonNull
  public final TextView tvMoreScreenFull;

  @NonNull
  public final TextView tvMoreScreenFullTitle;

  @NonNull
  public final TextView tvMoreScreenOriginal;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final View vMoreLine;

  private PeLayoutLivePlayerMoreComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView ivGiftSwitch, @NonNull LinearLayout llMoreBarrage,
      @NonNull LinearLayout llMoreGiftSwitch, @NonNull LinearLayout llMorePip,
      @NonNull LinearLayout llMoreReport, @NonNull LinearLayout llMoreScreen,
      @NonNull TextView tvGiftSwitch, @NonNull TextView tvMoreScreenFull,
      @NonNull TextView tvMoreScreenFullTitle, @NonNull TextView tvMoreScreenOriginal,
      @NonNull TextView tvSettingTitle, @NonNull View vMoreLine) {
    this.rootView = rootView;
    this.ivGiftSwitch = ivGiftSwitch;
    this.llMoreBarrage = llMoreBarrage;
    this.llMoreGiftSwitch = llMoreGiftSwitch;
    this.llMorePip = llMorePip;
    this.llMoreReport = llMoreReport;
    this.llMoreScreen = llMoreScreen;
    this.tvGiftSwitch = tvGiftSwitch;
    this.tvMoreScreenFull = tvMoreScreenFull;
    this.tvMoreScreenFullTitle = tvMoreScreenFullTitle;
    this.tvMoreScreenOriginal = tvMoreScreenOriginal;
    this.tvSettingTitle = tvSettingTitle;
    this.vMoreLine = vMoreLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutLivePlayerMoreComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLivePlayerMoreComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, which would then return the parent; adding the
    // root here keeps bind working on the layout root, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.pe_layout_live_player_more_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLivePlayerMoreComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // The order matters for reporting: with several views absent, the one earliest in this
      // sequence is the one named.
      id = R.id.iv_gift_switch;
      PEIconFontView ivGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftSwitch == null) {
        break missingId;
      }

      id = R.id.ll_more_barrage;
      LinearLayout llMoreBarrage = ViewBindings.findChildViewById(rootView, id);
      if (llMoreBarrage == null) {
        break missingId;
      }

      id = R.id.ll_more_gift_switch;
      LinearLayout llMoreGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llMoreGiftSwitch == null) {
        break missingId;
      }

      id = R.id.ll_more_pip;
      LinearLayout llMorePip = ViewBindings.findChildViewById(rootView, id);
      if (llMorePip == null) {
        break missingId;
      }

      id = R.id.ll_more_report;
      LinearLayout llMoreReport = ViewBindings.findChildViewById(rootView, id);
      if (llMoreReport == null) {
        break missingId;
      }

      id = R.id.ll_more_screen;
      LinearLayout llMoreScreen = ViewBindings.findChildViewById(rootView, id);
      if (llMoreScreen == null) {
        break missingId;
      }

      id = R.id.tv_gift_switch;
      TextView tvGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSwitch == null) {
        break missingId;
      }

      id = R.id.tv_more_screen_full;
      TextView tvMoreScreenFull = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreScreenFull == null) {
        break missingId;
      }

      id = R.id.tv_more_screen_full_title;
      TextView tvMoreScreenFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreScreenFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_screen_original;
      TextView tvMoreScreenOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreScreenOriginal == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.v_more_line;
      View vMoreLine = ViewBindings.findChildViewById(rootView, id);
      if (vMoreLine == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root comes only after all twelve lookups, so a wrong root
      // type shows up as ClassCastException only when every child exists.
      return new PeLayoutLivePlayerMoreComponentBinding((RelativeLayout) rootView, ivGiftSwitch,
          llMoreBarrage, llMoreGiftSwitch, llMorePip, llMoreReport, llMoreScreen, tvGiftSwitch,
          tvMoreScreenFull, tvMoreScreenFullTitle, tvMoreScreenOriginal, tvSettingTitle, vMoreLine);
    }
    // Example: a tree holding every view but v_more_line passes eleven checks, breaks with id
    // equal to R.id.v_more_line, and the message ends in id/v_more_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
