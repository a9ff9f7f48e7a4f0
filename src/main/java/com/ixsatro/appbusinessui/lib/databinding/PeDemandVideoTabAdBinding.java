/*
 * Wraps the video-tab ad layout, whose root view is itself a SimpleDraweeView, so binding needs no
 * child lookups and cannot fail on a missing id; the only failures are a null root or a root of
 * another type.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeDemandVideoTabAdBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  /**
   * Refers to the same object as rootView, since the layout's single view is both root and ad
   * image.
   */
  @NonNull
  public final SimpleDraweeView sdvAd;

  private PeDemandVideoTabAdBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView sdvAd) {
    this.rootView = rootView;
    this.sdvAd = sdvAd;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandVideoTabAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandVideoTabAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_demand_video_tab_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandVideoTabAdBinding bind(@NonNull View rootView) {
    // With no child lookups to report on, this method checks the root itself; a null root fails
    // here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SimpleDraweeView throws ClassCastException at this cast.
    SimpleDraweeView sdvAd = (SimpleDraweeView) rootView;

    return new PeDemandVideoTabAdBinding((SimpleDraweeView) rootView, sdvAd);
  }
}
