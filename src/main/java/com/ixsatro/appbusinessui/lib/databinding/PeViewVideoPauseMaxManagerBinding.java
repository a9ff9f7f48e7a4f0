package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.PauseAdCapturePictureView;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.PauseAdOtherView;

public final class PeViewVideoPauseMaxManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View closeHotView;

  @NonNull
  public final FrameLayout flVideoPauseAdLeft;

  @NonNull
  public final FrameLayout flVideoPauseAdLeftHot;

  @NonNull
  public final PauseAdOtherView flVideoPauseAdRight;

  @NonNull
  public final PauseAdOtherView flVideoPauseBg;

  @NonNull
  public final PauseAdCapturePictureView flVideoPauseVideo;

  @NonNull
  public final SimpleDraweeView ivVideoPauseAdClose;

  @NonNull
  public final SimpleDraweeView ivVideoPauseBack;

  @NonNull
  public final SimpleDraweeView ivVideoPauseMute;

  @NonNull
  public final LinearLayout llVideoPauseAdClose;

  @NonNull
  public final ConstraintLayout rlVideoPauseView;

  @NonNull
  public final TextView tvDspName;

  @NonNull
  public final TextView tvVideoPauseAdClose;

  @NonNull
  public final PauseAdOtherView vPauseBgV2;

  private PeViewVideoPauseMaxManagerBinding(@NonNull FrameLayout rootView, @NonNull View closeHotView, @NonNull FrameLayout flVideoPauseAdLeft, @NonNull FrameLayout flVideoPauseAdLeftHot, @NonNull PauseAdOtherView flVideoPauseAdRight, @NonNull PauseAdOtherView flVideoPauseBg, @NonNull PauseAdCapturePictureView flVideoPauseVideo, @NonNull SimpleDraweeView ivVideoPauseAdClose, @NonNull SimpleDraweeView ivVideoPauseBack, @NonNull SimpleDraweeView ivVideoPauseMute, @NonNull LinearLayout llVideoPauseAdClose, @NonNull ConstraintLayout rlVideoPauseView, @NonNull TextView tvDspName, @NonNull TextView tvVideoPauseAdClose, @NonNull PauseAdOtherView vPauseBgV2) {
    this.rootView = rootView;
    this.closeHotView = closeHotView;
    this.flVideoPauseAdLeft = flVideoPauseAdLeft;
    this.flVideoPauseAdLeftHot = flVideoPauseAdLeftHot;
    this.flVideoPauseAdRight = flVideoPauseAdRight;
    this.flVideoPauseBg = flVideoPauseBg;
    this.flVideoPauseVideo = flVideoPauseVideo;
    this.ivVideoPauseAdClose = ivVideoPauseAdClose;
    this.ivVideoPauseBack = ivVideoPauseBack;
    this.ivVideoPauseMute = ivVideoPauseMute;
    this.llVideoPauseAdClose = llVideoPauseAdClose;
    this.rlVideoPauseView = rlVideoPauseView;
    this.tvDspName = tvDspName;
    this.tvVideoPauseAdClose = tvVideoPauseAdClose;
    this.vPauseBgV2 = vPauseBgV2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewVideoPauseMaxManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewVideoPauseMaxManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_view_video_pause_max_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewVideoPauseMaxManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_hot_view;
      View closeHotView = ViewBindings.findChildViewById(rootView, id);
      if (closeHotView == null) {
        break missingId;
      }

      id = R.id.fl_video_pause_ad_left;
      FrameLayout flVideoPauseAdLeft = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPauseAdLeft == null) {
        break missingId;
      }

      id = R.id.fl_video_pause_ad_left_hot;
      FrameLayout flVideoPauseAdLeftHot = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPauseAdLeftHot == null) {
        break missingId;
      }

      id = R.id.fl_video_pause_ad_right;
      PauseAdOtherView flVideoPauseAdRight = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPauseAdRight == null) {
        break missingId;
      }

      id = R.id.fl_video_pause_bg;
      PauseAdOtherView flVideoPauseBg = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPauseBg == null) {
        break missingId;
      }

      id = R.id.fl_video_pause_video;
      PauseAdCapturePictureView flVideoPauseVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPauseVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_pause_ad_close;
      SimpleDraweeView ivVideoPauseAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPauseAdClose == null) {
        break missingId;
      }

      id = R.id.iv_video_pause_back;
      SimpleDraweeView ivVideoPauseBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPauseBack == null) {
        break missingId;
      }

      id = R.id.iv_video_pause_mute;
      SimpleDraweeView ivVideoPauseMute = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPauseMute == null) {
        break missingId;
      }

      id = R.id.ll_video_pause_ad_close;
      LinearLayout llVideoPauseAdClose = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPauseAdClose == null) {
        break missingId;
      }

      id = R.id.rl_video_pause_view;
      ConstraintLayout rlVideoPauseView = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPauseView == null) {
        break missingId;
      }

      id = R.id.tv_dsp_name;
      TextView tvDspName = ViewBindings.findChildViewById(rootView, id);
      if (tvDspName == null) {
        break missingId;
      }

      id = R.id.tv_video_pause_ad_close;
      TextView tvVideoPauseAdClose = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPauseAdClose == null) {
        break missingId;
      }

      id = R.id.v_pause_bg_v2;
      PauseAdOtherView vPauseBgV2 = ViewBindings.findChildViewById(rootView, id);
      if (vPauseBgV2 == null) {
        break missingId;
      }

      return new PeViewVideoPauseMaxManagerBinding((FrameLayout) rootView, closeHotView, flVideoPauseAdLeft, flVideoPauseAdLeftHot, flVideoPauseAdRight, flVideoPauseBg, flVideoPauseVideo, ivVideoPauseAdClose, ivVideoPauseBack, ivVideoPauseMute, llVideoPauseAdClose, rlVideoPauseView, tvDspName, tvVideoPauseAdClose, vPauseBgV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
