/*
 * Binds the pe_view_player_gesture layout, whose root is a FrameLayout, to nineteen final fields.
 * These are a fastForwardContainer with its ff views, plus parallel land and port groups, each
 * with a bright and a sound container, an icon view and a ProgressBar. inflate builds the tree and
 * passes it to bind, which resolves every id in declaration order. bind constructs the object only
 * when all nineteen lookups succeed. The fields hold references into that single tree and are
 * never reassigned.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * Only bind can create an instance; holding one keeps the whole inflated tree reachable through
 * rootView and the public fields.
 */
public final class PeViewPlayerGestureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fastForwardContainer;

  @NonNull
  public final TextView ffCountTv;

  @NonNull
  public final TextView ffCurTv;

  @NonNull
  public final PESizeSimpleDraweeView ffIcon;

  @NonNull
  public final ProgressBar ffPb;

  /**
   * landBrightFl and landSoundFl are LinearLayouts while their port counterparts are FrameLayouts,
   * and the group containers differ as well (FrameLayout vs RelativeLayout); if a view's type
   * changes in the layout, the field and bind must change with it, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout landBrightFl;

  /**
   * The icon views here are PEIconFontView; the dark gesture binding resolves the same ids as
   * PESizeSimpleDraweeView.
   */
  @NonNull
  public final PEIconFontView landBrightIv;

  @NonNull
  public final ProgressBar landBrightPb;

  @NonNull
  public final FrameLayout landContainer;

  @NonNull
  public final LinearLayout landSoundFl;

  @NonNull
  public final PEIconFontView landSoundIv;

  @NonNull
  public final ProgressBar landSoundPb;

  @NonNull
  public final FrameLayout portBrightFl;

  @NonNull
  public final PEIconFontView portBrightIv;

  @NonNull
  public final ProgressBar portBrightPb;

  @NonNull
  public final RelativeLayout portContainer;

  @NonNull
  public final FrameLayout portSoundFl;

  @NonNull
  public final PEIconFontView portSoundIv;

  @NonNull
  public final ProgressBar portSoundPb;

  /**
   * Does no validation itself and relies on bind having checked every view for null, which is why
   * it is private.
   */
  private PeViewPlayerGestureBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fastForwardContainer, @NonNull TextView ffCountTv,
      @NonNull TextView ffCurTv, @NonNull PESizeSimpleDraweeView ffIcon, @NonNull ProgressBar ffPb,
      @NonNull LinearLayout landBrightFl, @NonNull PEIconFontView landBrightIv,
      @NonNull ProgressBar landBrightPb, @NonNull FrameLayout landContainer,
      @NonNull LinearLayout landSoundFl, @NonNull PEIconFontView landSoundIv,
      @NonNull ProgressBar landSoundPb, @NonNull FrameLayout portBrightFl,
      @NonNull PEIconFontView portBrightIv, @NonNull ProgressBar portBrightPb,
      @NonNull RelativeLayout portContainer, @NonNull FrameLayout portSoundFl,
      @NonNull PEIconFontView portSoundIv, @NonNull ProgressBar portSoundPb) {
    this.rootView = rootView;
    this.fastForwardContainer = fastForwardContainer;
    this.ffCountTv = ffCountTv;
    this.ffCurTv = ffCurTv;
    this.ffIcon = ffIcon;
    this.ffPb = ffPb;
    this.landBrightFl = landBrightFl;
    this.landBrightIv = landBrightIv;
    this.landBrightPb = landBrightPb;
    this.landContainer = landContainer;
    this.landSoundFl = landSoundFl;
    this.landSoundIv = landSoundIv;
    this.landSoundPb = landSoundPb;
    this.portBrightFl = portBrightFl;
    this.portBrightIv = portBrightIv;
    this.portBrightPb = portBrightPb;
    this.portContainer = portContainer;
    this.portSoundFl = portSoundFl;
    this.portSoundIv = portSoundIv;
    this.portSoundPb = portSoundPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so layout_ attributes on the layout's root are not turned
   * into layout params for any container.
   */
  @NonNull
  public static PeViewPlayerGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root, not parent;
    // attaching happens afterwards with addView, keeping the root a FrameLayout for the cast in
    // bind.
    View root = inflater.inflate(R.layout.pe_view_player_gesture, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before any binding
    // is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerGestureBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path can report exactly the one that
    // failed.
    int id;
    // Each break leaves the block with id still set to the failed lookup; for example, if both
    // ff_icon and land_container are absent, the search stops at ff_icon and the message names
    // only that one, because ids are tried top to bottom.
    missingId: {
      id = R.id.fast_forward_container;
      // findChildViewById searches the root's descendants, so the root view itself never satisfies
      // one of these ids.
      FrameLayout fastForwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardContainer == null) {
        break missingId;
      }

      id = R.id.ff_countTv;
      TextView ffCountTv = ViewBindings.findChildViewById(rootView, id);
      if (ffCountTv == null) {
        break missingId;
      }

      id = R.id.ff_curTv;
      TextView ffCurTv = ViewBindings.findChildViewById(rootView, id);
      if (ffCurTv == null) {
        break missingId;
      }

      id = R.id.ff_icon;
      PESizeSimpleDraweeView ffIcon = ViewBindings.findChildViewById(rootView, id);
      if (ffIcon == null) {
        break missingId;
      }

      id = R.id.ff_pb;
      ProgressBar ffPb = ViewBindings.findChildViewById(rootView, id);
      if (ffPb == null) {
        break missingId;
      }

      id = R.id.land_bright_fl;
      LinearLayout landBrightFl = ViewBindings.findChildViewById(rootView, id);
      if (landBrightFl == null) {
        break missingId;
      }

      id = R.id.land_bright_iv;
      PEIconFontView landBrightIv = ViewBindings.findChildViewById(rootView, id);
      if (landBrightIv == null) {
        break missingId;
      }

      id = R.id.land_bright_pb;
      ProgressBar landBrightPb = ViewBindings.findChildViewById(rootView, id);
      if (landBrightPb == null) {
        break missingId;
      }

      id = R.id.land_container;
      FrameLayout landContainer = ViewBindings.findChildViewById(rootView, id);
      if (landContainer == null) {
        break missingId;
      }

      id = R.id.land_sound_fl;
      LinearLayout landSoundFl = ViewBindings.findChildViewById(rootView, id);
      if (landSoundFl == null) {
        break missingId;
      }

      id = R.id.land_sound_iv;
      PEIconFontView landSoundIv = ViewBindings.findChildViewById(rootView, id);
      if (landSoundIv == null) {
        break missingId;
      }

      id = R.id.land_sound_pb;
      ProgressBar landSoundPb = ViewBindings.findChildViewById(rootView, id);
      if (landSoundPb == null) {
        break missingId;
      }

      id = R.id.port_bright_fl;
      FrameLayout portBrightFl = ViewBindings.findChildViewById(rootView, id);
      if (portBrightFl == null) {
        break missingId;
      }

      id = R.id.port_bright_iv;
      PEIconFontView portBrightIv = ViewBindings.findChildViewById(rootView, id);
      if (portBrightIv == null) {
        break missingId;
      }

      id = R.id.port_bright_pb;
      ProgressBar portBrightPb = ViewBindings.findChildViewById(rootView, id);
      if (portBrightPb == null) {
        break missingId;
      }

      id = R.id.port_container;
      RelativeLayout portContainer = ViewBindings.findChildViewById(rootView, id);
      if (portContainer == null) {
        break missingId;
      }

      id = R.id.port_sound_fl;
      FrameLayout portSoundFl = ViewBindings.findChildViewById(rootView, id);
      if (portSoundFl == null) {
        break missingId;
      }

      id = R.id.port_sound_iv;
      PEIconFontView portSoundIv = ViewBindings.findChildViewById(rootView, id);
      if (portSoundIv == null) {
        break missingId;
      }

      id = R.id.port_sound_pb;
      ProgressBar portSoundPb = ViewBindings.findChildViewById(rootView, id);
      if (portSoundPb == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the cast still fails if the layout
      // root is not a FrameLayout.
      return new PeViewPlayerGestureBinding((FrameLayout) rootView, fastForwardContainer, ffCountTv,
          ffCurTv, ffIcon, ffPb, landBrightFl, landBrightIv, landBrightPb, landContainer,
          landSoundFl, landSoundIv, landSoundPb, portBrightFl, portBrightIv, portBrightPb,
          portContainer, portSoundFl, portSoundIv, portSoundPb);
    }
    // Turns the numeric id into its full resource name, so the exception names the absent view
    // rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
