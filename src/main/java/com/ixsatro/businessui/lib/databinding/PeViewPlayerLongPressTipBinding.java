/*
 * Holds typed references to the views of the pe_view_player_long_press_tip layout, whose root must
 * be a ConstraintLayout. Both inflate overloads inflate that layout and pass its root to bind, and
 * callers with an already inflated root can call bind directly. bind looks up eight child views by
 * ID in a fixed order. It then either returns a binding with every field set or throws, so a
 * binding never holds a null view. All fields are final and are set once in the private
 * constructor.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PELottieAnimationView;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerLongPressTipBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to ConstraintLayout, so a layout
   * whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivGuide;

  @NonNull
  public final PELottieAnimationView ivLoading;

  @NonNull
  public final TextView tvCurrentMaxSpeedTip;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final PETextView tvSpeed;

  @NonNull
  public final View vGuideBg;

  @NonNull
  public final View vSpeedBg;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes here.
   */
  private PeViewPlayerLongPressTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull PESimpleDraweeView ivGuide, @NonNull PELottieAnimationView ivLoading,
      @NonNull TextView tvCurrentMaxSpeedTip, @NonNull TextView tvGuide, @NonNull TextView tvRight,
      @NonNull PETextView tvSpeed, @NonNull View vGuideBg, @NonNull View vSpeedBg) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivLoading = ivLoading;
    this.tvCurrentMaxSpeedTip = tvCurrentMaxSpeedTip;
    this.tvGuide = tvGuide;
    this.tvRight = tvRight;
    this.tvSpeed = tvSpeed;
    this.vGuideBg = vGuideBg;
    this.vSpeedBg = vSpeedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerLongPressTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerLongPressTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pe_view_player_long_press_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerLongPressTipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // Each step assigns id before searching, so after a break, id holds the ID whose lookup
    // failed.
    missingId: {
      id = R.id.iv_guide;
      PESimpleDraweeView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      PELottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_current_max_speed_tip;
      TextView tvCurrentMaxSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMaxSpeedTip == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      PETextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.v_guide_bg;
      View vGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (vGuideBg == null) {
        break missingId;
      }

      id = R.id.v_speed_bg;
      View vSpeedBg = ViewBindings.findChildViewById(rootView, id);
      if (vSpeedBg == null) {
        break missingId;
      }

      return new PeViewPlayerLongPressTipBinding((ConstraintLayout) rootView, ivGuide, ivLoading,
          tvCurrentMaxSpeedTip, tvGuide, tvRight, tvSpeed, vGuideBg, vSpeedBg);
    }
    // Example: if iv_guide and iv_loading are found but tv_current_max_speed_tip is not, id still
    // holds R.id.tv_current_max_speed_tip. The message then ends with that ID's full resource
    // name, and the five lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
