/*
 * Binds a FrameLayout that holds a close icon, a separate FrameLayout touch target and a Lottie
 * animation view. The root itself is exposed as pePlayerGuideRoot. Both inflate overloads funnel
 * into bind, which finds the three children in a fixed order. If one is absent, bind throws
 * NullPointerException carrying the resource name of the first missing ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeLayoutPlayerGuideAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView pePlayerGuideCloseIcon;

  @NonNull
  public final FrameLayout pePlayerGuideCloseTouch;

  @NonNull
  public final LottieAnimationView pePlayerGuideLottie;

  /**
   * Refers to the same FrameLayout as rootView. Changes made through either field affect one view.
   */
  @NonNull
  public final FrameLayout pePlayerGuideRoot;

  private PeLayoutPlayerGuideAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView pePlayerGuideCloseIcon,
      @NonNull FrameLayout pePlayerGuideCloseTouch,
      @NonNull LottieAnimationView pePlayerGuideLottie,
      @NonNull FrameLayout pePlayerGuideRoot) {
    this.rootView = rootView;
    this.pePlayerGuideCloseIcon = pePlayerGuideCloseIcon;
    this.pePlayerGuideCloseTouch = pePlayerGuideCloseTouch;
    this.pePlayerGuideLottie = pePlayerGuideLottie;
    this.pePlayerGuideRoot = pePlayerGuideRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerGuideAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerGuideAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the FrameLayout root that bind casts. If it
    // were true, the parent would be returned and the cast could fail.
    View root = inflater.inflate(R.layout.pe_layout_player_guide_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerGuideAnimationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    // Lookups are ordered close icon, close touch, then lottie, and id is overwritten before each,
    // so the message names exactly the lookup that failed.
    missingId: {
      id = R.id.pe_player_guide_close_icon;
      PEIconFontView pePlayerGuideCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pePlayerGuideCloseIcon == null) {
        break missingId;
      }

      id = R.id.pe_player_guide_close_touch;
      FrameLayout pePlayerGuideCloseTouch = ViewBindings.findChildViewById(rootView, id);
      if (pePlayerGuideCloseTouch == null) {
        break missingId;
      }

      id = R.id.pe_player_guide_lottie;
      LottieAnimationView pePlayerGuideLottie = ViewBindings.findChildViewById(rootView, id);
      if (pePlayerGuideLottie == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID. A non-FrameLayout root throws
      // ClassCastException here instead of the missing-view error.
      FrameLayout pePlayerGuideRoot = (FrameLayout) rootView;

      return new PeLayoutPlayerGuideAnimationBinding((FrameLayout) rootView, pePlayerGuideCloseIcon,
          pePlayerGuideCloseTouch, pePlayerGuideLottie, pePlayerGuideRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
