/*
 * Binds the pe_layout_qiyi_sdk_player_ad_pause_twist layout, which is inflated straight into a
 * parent the caller supplies rather than under a root of its own. inflate adds the layout's
 * content to that parent and then binds against the parent, so getRoot returns the parent. The
 * five child fields are found by id anywhere beneath it. bind reports the first missing id, in the
 * order listed, by throwing with its resource name.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutQiyiSdkPlayerAdPauseTwistBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the content was inflated into; the
   * constructor takes it uncast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView adShakeArrow;

  @NonNull
  public final LottieAnimationView adShakePhone;

  @NonNull
  public final TextView adShakeTips;

  @NonNull
  public final RelativeLayout adTwistLayout;

  @NonNull
  public final RelativeLayout llLottieShake;

  private PeLayoutQiyiSdkPlayerAdPauseTwistBinding(@NonNull View rootView,
      @NonNull LottieAnimationView adShakeArrow, @NonNull LottieAnimationView adShakePhone,
      @NonNull TextView adShakeTips, @NonNull RelativeLayout adTwistLayout,
      @NonNull RelativeLayout llLottieShake) {
    this.rootView = rootView;
    this.adShakeArrow = adShakeArrow;
    this.adShakePhone = adShakePhone;
    this.adShakeTips = adShakeTips;
    this.adTwistLayout = adTwistLayout;
    this.llLottieShake = llLottieShake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload. The content is always attached, so a parent is required and
   * is checked up front.
   */
  @NonNull
  public static PeLayoutQiyiSdkPlayerAdPauseTwistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, and its return value is not kept.
    // bind(parent) then searches the parent's descendants, so if the parent already holds views
    // with the same ids, a lookup may return one of those instead.
    inflater.inflate(R.layout.pe_layout_qiyi_sdk_player_ad_pause_twist, parent);
    return bind(parent);
  }

  @NonNull
  public static PeLayoutQiyiSdkPlayerAdPauseTwistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.ad_shake_tips;
      TextView adShakeTips = ViewBindings.findChildViewById(rootView, id);
      if (adShakeTips == null) {
        break missingId;
      }

      id = R.id.ad_twist_layout;
      RelativeLayout adTwistLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTwistLayout == null) {
        break missingId;
      }

      id = R.id.ll_lottie_shake;
      RelativeLayout llLottieShake = ViewBindings.findChildViewById(rootView, id);
      if (llLottieShake == null) {
        break missingId;
      }

      return new PeLayoutQiyiSdkPlayerAdPauseTwistBinding(rootView, adShakeArrow, adShakePhone,
          adShakeTips, adTwistLayout, llLottieShake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
