/*
 * Wraps the pe_layout_live_lucky_bag view tree in an object that holds typed references to its
 * root frame and six descendant views, so callers do not look them up again. Both inflate
 * overloads end in bind. bind looks up each view under the root in a fixed order and builds the
 * instance only when all six are found. Otherwise it throws, naming the first id that is absent.
 * The references are final and set once, so an instance keeps pointing at the tree it was bound
 * to.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeLayoutLiveLuckyBagBinding implements ViewBinding {
  /**
   * Same object as flLiveLuckyBase, because bind passes the one root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLiveLuckyBase;

  @NonNull
  public final PESimpleDraweeView ivLiveLuckyBag;

  @NonNull
  public final PESimpleDraweeView ivLiveLuckyBagBig;

  @NonNull
  public final LinearLayout llLiveLuckyBagSmall;

  @NonNull
  public final LinearLayout llLiveLuckyDownTime;

  @NonNull
  public final TextView tvLiveLuckyDownTime;

  @NonNull
  public final TextView tvLiveLuckyDownTime2;

  private PeLayoutLiveLuckyBagBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLiveLuckyBase, @NonNull PESimpleDraweeView ivLiveLuckyBag,
      @NonNull PESimpleDraweeView ivLiveLuckyBagBig, @NonNull LinearLayout llLiveLuckyBagSmall,
      @NonNull LinearLayout llLiveLuckyDownTime, @NonNull TextView tvLiveLuckyDownTime,
      @NonNull TextView tvLiveLuckyDownTime2) {
    this.rootView = rootView;
    this.flLiveLuckyBase = flLiveLuckyBase;
    this.ivLiveLuckyBag = ivLiveLuckyBag;
    this.ivLiveLuckyBagBig = ivLiveLuckyBagBig;
    this.llLiveLuckyBagSmall = llLiveLuckyBagSmall;
    this.llLiveLuckyDownTime = llLiveLuckyDownTime;
    this.tvLiveLuckyDownTime = tvLiveLuckyDownTime;
    this.tvLiveLuckyDownTime2 = tvLiveLuckyDownTime2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back unattached and its layout_ attributes have no
   * parent to resolve against; the caller adds getRoot() to a container.
   */
  @NonNull
  public static PeLayoutLiveLuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutLiveLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching there would make it return the
    // parent rather than the layout root; parent only shapes layout params, and it must be
    // non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.pe_layout_live_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutLiveLuckyBagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // The root is the base frame itself, so it is cast, not searched for among children; a root
      // of another type throws ClassCastException here, before any lookup runs.
      FrameLayout flLiveLuckyBase = (FrameLayout) rootView;

      id = R.id.iv_live_lucky_bag;
      PESimpleDraweeView ivLiveLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveLuckyBag == null) {
        break missingId;
      }

      id = R.id.iv_live_lucky_bag_big;
      PESimpleDraweeView ivLiveLuckyBagBig = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveLuckyBagBig == null) {
        break missingId;
      }

      id = R.id.ll_live_lucky_bag_small;
      LinearLayout llLiveLuckyBagSmall = ViewBindings.findChildViewById(rootView, id);
      if (llLiveLuckyBagSmall == null) {
        break missingId;
      }

      id = R.id.ll_live_lucky_down_time;
      LinearLayout llLiveLuckyDownTime = ViewBindings.findChildViewById(rootView, id);
      if (llLiveLuckyDownTime == null) {
        break missingId;
      }

      id = R.id.tv_live_lucky_down_time;
      TextView tvLiveLuckyDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveLuckyDownTime == null) {
        break missingId;
      }

      id = R.id.tv_live_lucky_down_time2;
      TextView tvLiveLuckyDownTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveLuckyDownTime2 == null) {
        break missingId;
      }

      return new PeLayoutLiveLuckyBagBinding((FrameLayout) rootView, flLiveLuckyBase,
          ivLiveLuckyBag, ivLiveLuckyBagBig, llLiveLuckyBagSmall, llLiveLuckyDownTime,
          tvLiveLuckyDownTime, tvLiveLuckyDownTime2);
    }
    // Reached only through a break, with id still holding the failed lookup; e.g. if
    // iv_live_lucky_bag_big is absent, the message ends in id/iv_live_lucky_bag_big and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
