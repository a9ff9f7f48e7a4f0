/*
 * Binds the pe_layout_live_operation_ad layout. inflate builds the tree and hands its root to
 * bind. bind finds the two marquee views among the root's descendants and returns an instance
 * holding them along with the root. If either marquee view is absent, bind throws a
 * NullPointerException naming the first missing id, so no instance ever holds a partial set of
 * views.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.marquee.LiveBannerMarqueeView;

public final class PeLayoutLiveOperationAdBinding implements ViewBinding {
  /**
   * Same object as layoutNewOperation, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LiveBannerMarqueeView ivNewOperationRedBag;

  @NonNull
  public final LiveBannerMarqueeView ivNewOperationRedRain;

  @NonNull
  public final LinearLayout layoutNewOperation;

  private PeLayoutLiveOperationAdBinding(@NonNull LinearLayout rootView,
      @NonNull LiveBannerMarqueeView ivNewOperationRedBag,
      @NonNull LiveBannerMarqueeView ivNewOperationRedRain,
      @NonNull LinearLayout layoutNewOperation) {
    this.rootView = rootView;
    this.ivNewOperationRedBag = ivNewOperationRedBag;
    this.ivNewOperationRedRain = ivNewOperationRedRain;
    this.layoutNewOperation = layoutNewOperation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutLiveOperationAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLiveOperationAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand afterwards, so the view passed to bind is the layout
    // root either way; when attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.pe_layout_live_operation_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLiveOperationAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.iv_new_operation_red_bag;
      LiveBannerMarqueeView ivNewOperationRedBag = ViewBindings.findChildViewById(rootView, id);
      if (ivNewOperationRedBag == null) {
        break missingId;
      }

      id = R.id.iv_new_operation_red_rain;
      LiveBannerMarqueeView ivNewOperationRedRain = ViewBindings.findChildViewById(rootView, id);
      if (ivNewOperationRedRain == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, and only after both marquee lookups succeed; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutNewOperation = (LinearLayout) rootView;

      return new PeLayoutLiveOperationAdBinding((LinearLayout) rootView, ivNewOperationRedBag,
          ivNewOperationRedRain, layoutNewOperation);
    }
    // id holds the lookup that failed; for example, if iv_new_operation_red_bag is missing, the
    // red rain lookup never runs and only the first id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
