/*
 * Binds the pe_view_player_gesture_dark layout in the same shape as the other gesture binding. It
 * has a FrameLayout root, a fastForwardContainer with its ff views, and land and port groups, each
 * with bright and sound containers, icon views and ProgressBars. The difference lies in the four
 * land and port icon fields, which here are PESizeSimpleDraweeView like ffIcon rather than
 * PEIconFontView. bind looks up all nineteen ids in order and either returns a fully populated
 * instance or throws, naming the first id it could not find. inflate only creates the tree and
 * delegates to bind.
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

/**
 * All fields are final and set once by the private constructor that bind calls.
 */
public final class PeViewPlayerGestureDarkBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the inflated root to it; handed out by getRoot.
   */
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

  @NonNull
  public final LinearLayout landBrightFl;

  /**
   * land_bright_iv is resolved as a PESizeSimpleDraweeView here, so the dark layout must declare
   * that type or a subclass under this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PESizeSimpleDraweeView landBrightIv;

  @NonNull
  public final ProgressBar landBrightPb;

  @NonNull
  public final FrameLayout landContainer;

  @NonNull
  public final LinearLayout landSoundFl;

  @NonNull
  public final PESizeSimpleDraweeView landSoundIv;

  @NonNull
  public final ProgressBar landSoundPb;

  @NonNull
  public final FrameLayout portBrightFl;

  @NonNull
  public final PESizeSimpleDraweeView portBrightIv;

  @NonNull
  public final ProgressBar portBrightPb;

  /**
   * portContainer is the only RelativeLayout; landContainer and fastForwardContainer are
   * FrameLayouts.
   */
  @NonNull
  public final RelativeLayout portContainer;

  @NonNull
  public final FrameLayout portSoundFl;

  @NonNull
  public final PESizeSimpleDraweeView portSoundIv;

  @NonNull
  public final ProgressBar portSoundPb;

  /**
   * Assumes every argument is a non-null view from the same tree, which bind guarantees before
   * calling.
   */
  private PeViewPlayerGestureDarkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fastForwardContainer, @NonNull TextView ffCountTv,
      @NonNull TextView ffCurTv, @NonNull PESizeSimpleDraweeView ffIcon, @NonNull ProgressBar ffPb,
      @NonNull LinearLayout landBrightFl, @NonNull PESizeSimpleDraweeView landBrightIv,
      @NonNull ProgressBar landBrightPb, @NonNull FrameLayout landContainer,
      @NonNull LinearLayout landSoundFl, @NonNull PESizeSimpleDraweeView landSoundIv,
      @NonNull ProgressBar landSoundPb, @NonNull FrameLayout portBrightFl,
      @NonNull PESizeSimpleDraweeView portBrightIv, @NonNull ProgressBar portBrightPb,
      @NonNull RelativeLayout portContainer, @NonNull FrameLayout portSoundFl,
      @NonNull PESizeSimpleDraweeView portSoundIv, @NonNull ProgressBar portSoundPb) {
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
   * Same as inflate(inflater, null, false): the returned root is detached and inflated without a
   * parent's layout params.
   */
  @NonNull
  public static PeViewPlayerGestureDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerGestureDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching keeps the inflater's return value the layout root itself;
    // with true it would return parent instead.
    View root = inflater.inflate(R.layout.pe_view_player_gesture_dark, parent, false);
    // parent is annotated nullable but is dereferenced here, so pairing null with true gives a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup fails the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerGestureDarkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // reported.
    int id;
    // Ids are tried in field order, from fast_forward_container to port_sound_pb; the first absent
    // one ends the block, and later ones are never checked.
    missingId: {
      id = R.id.fast_forward_container;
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
      PESizeSimpleDraweeView landBrightIv = ViewBindings.findChildViewById(rootView, id);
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
      PESizeSimpleDraweeView landSoundIv = ViewBindings.findChildViewById(rootView, id);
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
      PESizeSimpleDraweeView portBrightIv = ViewBindings.findChildViewById(rootView, id);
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
      PESizeSimpleDraweeView portSoundIv = ViewBindings.findChildViewById(rootView, id);
      if (portSoundIv == null) {
        break missingId;
      }

      id = R.id.port_sound_pb;
      ProgressBar portSoundPb = ViewBindings.findChildViewById(rootView, id);
      if (portSoundPb == null) {
        break missingId;
      }

      // Reached only after nineteen successful lookups; the FrameLayout cast adds one more
      // requirement on the layout root.
      return new PeViewPlayerGestureDarkBinding((FrameLayout) rootView, fastForwardContainer,
          ffCountTv, ffCurTv, ffIcon, ffPb, landBrightFl, landBrightIv, landBrightPb, landContainer,
          landSoundFl, landSoundIv, landSoundPb, portBrightFl, portBrightIv, portBrightPb,
          portContainer, portSoundFl, portSoundIv, portSoundPb);
    }
    // The message joins a fixed prefix with the resolved resource name; for example, it ends in
    // ff_curTv's name if that view was the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
