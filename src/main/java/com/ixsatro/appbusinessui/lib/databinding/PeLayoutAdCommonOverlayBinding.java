/*
 * Binds the pe_layout_ad_common_overlay layout to typed fields. The layout is a RelativeLayout
 * root containing image views, two Lottie animation views, a WebView, a text view and several
 * RelativeLayout containers. inflate builds the tree and hands its root to bind. bind looks up
 * twelve children by id in a fixed order and passes them, with the root, to the private
 * constructor. The root is held both as rootView and as commonOverlayRoot, so the two always refer
 * to the same object. A binding is returned only when all twelve children were found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeLayoutAdCommonOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView adFlagIv;

  @NonNull
  public final LottieAnimationView adShakeArrow;

  @NonNull
  public final LottieAnimationView adShakePhone;

  @NonNull
  public final RelativeLayout adVideoContainer;

  @NonNull
  public final PESizeSimpleDraweeView closeImg;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final PESizeSimpleDraweeView commonOverlayIv;

  @NonNull
  public final RelativeLayout commonOverlayParent;

  @NonNull
  public final RelativeLayout commonOverlayRoot;

  @NonNull
  public final WebView commonOverlayWebview;

  @NonNull
  public final TextView dspNameText;

  @NonNull
  public final RelativeLayout llLottieShake;

  @NonNull
  public final RelativeLayout overlayLayoutBg;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found. The fields are final and are set once here.
   */
  private PeLayoutAdCommonOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull PESizeSimpleDraweeView adFlagIv, @NonNull LottieAnimationView adShakeArrow,
      @NonNull LottieAnimationView adShakePhone, @NonNull RelativeLayout adVideoContainer,
      @NonNull PESizeSimpleDraweeView closeImg, @NonNull RelativeLayout closeLayout,
      @NonNull PESizeSimpleDraweeView commonOverlayIv, @NonNull RelativeLayout commonOverlayParent,
      @NonNull RelativeLayout commonOverlayRoot, @NonNull WebView commonOverlayWebview,
      @NonNull TextView dspNameText, @NonNull RelativeLayout llLottieShake,
      @NonNull RelativeLayout overlayLayoutBg) {
    this.rootView = rootView;
    this.adFlagIv = adFlagIv;
    this.adShakeArrow = adShakeArrow;
    this.adShakePhone = adShakePhone;
    this.adVideoContainer = adVideoContainer;
    this.closeImg = closeImg;
    this.closeLayout = closeLayout;
    this.commonOverlayIv = commonOverlayIv;
    this.commonOverlayParent = commonOverlayParent;
    this.commonOverlayRoot = commonOverlayRoot;
    this.commonOverlayWebview = commonOverlayWebview;
    this.dspNameText = dspNameText;
    this.llLottieShake = llLottieShake;
    this.overlayLayoutBg = overlayLayoutBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdCommonOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdCommonOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create layout params suited to it, while attaching is done
    // separately by addView. So when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_layout_ad_common_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdCommonOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order written, and id is set before each lookup. For example, if
    // both ad_shake_phone and dsp_name_text are absent, the break after ad_shake_phone leaves id
    // on that view and the later ones are never searched.
    missingId: {
      id = R.id.ad_flag_iv;
      PESizeSimpleDraweeView adFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (adFlagIv == null) {
        break missingId;
      }

      id = R.id.ad_shake_arrow;
      LottieAnimationView adShakeArrow = ViewBindings.findChildViewById(rootView, id);
      if (adShakeArrow == null) {
        break missingId;
      }

      id = R.id.ad_shake_phone;
      LottieAnimationView adShakePhone = ViewBindings.findChildViewById(rootView, id);
      if (adShakePhone == null) {
        break missingId;
      }

      id = R.id.ad_video_container;
      RelativeLayout adVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (adVideoContainer == null) {
        break missingId;
      }

      id = R.id.close_img;
      PESizeSimpleDraweeView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.close_layout;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.common_overlay_iv;
      PESizeSimpleDraweeView commonOverlayIv = ViewBindings.findChildViewById(rootView, id);
      if (commonOverlayIv == null) {
        break missingId;
      }

      id = R.id.common_overlay_parent;
      RelativeLayout commonOverlayParent = ViewBindings.findChildViewById(rootView, id);
      if (commonOverlayParent == null) {
        break missingId;
      }

      // commonOverlayRoot is the root cast, not a lookup among children. If the root is not a
      // RelativeLayout, it throws ClassCastException here rather than breaking to the missing-id
      // path.
      RelativeLayout commonOverlayRoot = (RelativeLayout) rootView;

      id = R.id.common_overlay_webview;
      WebView commonOverlayWebview = ViewBindings.findChildViewById(rootView, id);
      if (commonOverlayWebview == null) {
        break missingId;
      }

      id = R.id.dsp_name_text;
      TextView dspNameText = ViewBindings.findChildViewById(rootView, id);
      if (dspNameText == null) {
        break missingId;
      }

      id = R.id.ll_lottie_shake;
      RelativeLayout llLottieShake = ViewBindings.findChildViewById(rootView, id);
      if (llLottieShake == null) {
        break missingId;
      }

      id = R.id.overlay_layout_bg;
      RelativeLayout overlayLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayoutBg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Six of them are RelativeLayout,
      // three are PESizeSimpleDraweeView and two are LottieAnimationView, so swapping two
      // arguments of the same type still compiles but binds the wrong view to a field.
      return new PeLayoutAdCommonOverlayBinding((RelativeLayout) rootView, adFlagIv, adShakeArrow,
          adShakePhone, adVideoContainer, closeImg, closeLayout, commonOverlayIv,
          commonOverlayParent, commonOverlayRoot, commonOverlayWebview, dspNameText, llLottieShake,
          overlayLayoutBg);
    }
    // Reached only by a break. getResourceName turns the id left in id into a readable name, which
    // is then put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
