/*
 * Binds the nine views of R.layout.pe_layout_floating_player_view to typed fields under a
 * PEScreenSizeFrameLayout root. inflate creates the tree, adds it to a parent if asked, and then
 * calls bind. bind looks up each child by id in a fixed order and returns a binding only when
 * every one is present; otherwise it throws, naming the first absent id. Holders of the binding
 * then reach each view through the public final fields, with no further lookups.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutFloatingPlayerViewBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView backBtn;

  @NonNull
  public final PESizeSimpleDraweeView closeBtn;

  @NonNull
  public final FrameLayout flFloatingBase;

  @NonNull
  public final RelativeLayout floatingContainer;

  @NonNull
  public final PESizeSimpleDraweeView floatingPlayerStatus;

  @NonNull
  public final ProgressBar pbVideoProgress;

  @NonNull
  public final ProgressBar pbVideoProgressBottom;

  @NonNull
  public final PESizeSimpleDraweeView smallStickView;

  @NonNull
  public final PETextView tvPlayerPipHint;

  /**
   * Private, and bind is its only caller, so all nine references are non-null. Four arguments
   * share PESizeSimpleDraweeView and two share ProgressBar. Reordering them would still compile
   * but would point fields such as pbVideoProgress and pbVideoProgressBottom at each other's
   * views.
   */
  private PeLayoutFloatingPlayerViewBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PESizeSimpleDraweeView backBtn, @NonNull PESizeSimpleDraweeView closeBtn,
      @NonNull FrameLayout flFloatingBase, @NonNull RelativeLayout floatingContainer,
      @NonNull PESizeSimpleDraweeView floatingPlayerStatus, @NonNull ProgressBar pbVideoProgress,
      @NonNull ProgressBar pbVideoProgressBottom, @NonNull PESizeSimpleDraweeView smallStickView,
      @NonNull PETextView tvPlayerPipHint) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.flFloatingBase = flFloatingBase;
    this.floatingContainer = floatingContainer;
    this.floatingPlayerStatus = floatingPlayerStatus;
    this.pbVideoProgress = pbVideoProgress;
    this.pbVideoProgressBottom = pbVideoProgressBottom;
    this.smallStickView = smallStickView;
    this.tvPlayerPipHint = tvPlayerPipHint;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutFloatingPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created unattached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutFloatingPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, and that root is what bind
    // needs. Here parent is used only to supply layout params.
    View root = inflater.inflate(R.layout.pe_layout_floating_player_view, parent, false);
    // When attachToParent is true, a null parent makes this addView call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutFloatingPlayerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id set to the id just tried. For example, if back_btn,
    // close_btn and fl_floating_base are found but floating_container is null, the exception names
    // floating_container and the five later ids are never checked.
    missingId: {
      id = R.id.back_btn;
      PESizeSimpleDraweeView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      PESizeSimpleDraweeView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fl_floating_base;
      FrameLayout flFloatingBase = ViewBindings.findChildViewById(rootView, id);
      if (flFloatingBase == null) {
        break missingId;
      }

      id = R.id.floating_container;
      RelativeLayout floatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingContainer == null) {
        break missingId;
      }

      id = R.id.floating_player_status;
      PESizeSimpleDraweeView floatingPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (floatingPlayerStatus == null) {
        break missingId;
      }

      id = R.id.pb_video_progress;
      ProgressBar pbVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoProgress == null) {
        break missingId;
      }

      id = R.id.pb_video_progress_bottom;
      ProgressBar pbVideoProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoProgressBottom == null) {
        break missingId;
      }

      id = R.id.small_stick_view;
      PESizeSimpleDraweeView smallStickView = ViewBindings.findChildViewById(rootView, id);
      if (smallStickView == null) {
        break missingId;
      }

      id = R.id.tv_player_pip_hint;
      PETextView tvPlayerPipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerPipHint == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a PEScreenSizeFrameLayout; any other root type
      // fails here with ClassCastException.
      return new PeLayoutFloatingPlayerViewBinding((PEScreenSizeFrameLayout) rootView, backBtn,
          closeBtn, flFloatingBase, floatingContainer, floatingPlayerStatus, pbVideoProgress,
          pbVideoProgressBottom, smallStickView, tvPlayerPipHint);
    }
    // This is reached only through a break, so id names the missing view; getResourceName turns it
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
