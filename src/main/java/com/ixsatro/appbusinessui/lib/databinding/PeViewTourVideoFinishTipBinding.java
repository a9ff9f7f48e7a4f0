package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeViewTourVideoFinishTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTourGiftFinishClose;

  @NonNull
  public final SimpleDraweeView ivTourGiftFinishTip;

  private PeViewTourVideoFinishTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTourGiftFinishClose, @NonNull SimpleDraweeView ivTourGiftFinishTip) {
    this.rootView = rootView;
    this.ivTourGiftFinishClose = ivTourGiftFinishClose;
    this.ivTourGiftFinishTip = ivTourGiftFinishTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewTourVideoFinishTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewTourVideoFinishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_view_tour_video_finish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewTourVideoFinishTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tour_gift_finish_close;
      ImageView ivTourGiftFinishClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTourGiftFinishClose == null) {
        break missingId;
      }

      id = R.id.iv_tour_gift_finish_tip;
      SimpleDraweeView ivTourGiftFinishTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTourGiftFinishTip == null) {
        break missingId;
      }

      return new PeViewTourVideoFinishTipBinding((FrameLayout) rootView, ivTourGiftFinishClose, ivTourGiftFinishTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
