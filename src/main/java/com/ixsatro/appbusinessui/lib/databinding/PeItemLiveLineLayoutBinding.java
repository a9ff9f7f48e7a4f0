/*
 * Binds the pe_item_live_line_layout layout, whose root is a MaterialCardView that also appears as
 * rootLayout. The layout has six required children: text views, including the custom PETextView,
 * and two sized drawee image views. bind looks them up in a fixed order and throws on the first
 * one absent, naming its id. The inflate overloads inflate the layout and then defer to bind.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemLiveLineLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final PETextView bitrateTv;

  @NonNull
  public final PETextView descTv;

  @NonNull
  public final PESizeSimpleDraweeView ivBg;

  @NonNull
  public final PESizeSimpleDraweeView ivQuery;

  @NonNull
  public final TextView loginExperienceTv;

  /**
   * Same object as rootView, filled in bind by casting the root.
   */
  @NonNull
  public final MaterialCardView rootLayout;

  @NonNull
  public final PETextView vipTag;

  private PeItemLiveLineLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull PETextView bitrateTv, @NonNull PETextView descTv,
      @NonNull PESizeSimpleDraweeView ivBg, @NonNull PESizeSimpleDraweeView ivQuery,
      @NonNull TextView loginExperienceTv, @NonNull MaterialCardView rootLayout,
      @NonNull PETextView vipTag) {
    this.rootView = rootView;
    this.bitrateTv = bitrateTv;
    this.descTv = descTv;
    this.ivBg = ivBg;
    this.ivQuery = ivQuery;
    this.loginExperienceTv = loginExperienceTv;
    this.rootLayout = rootLayout;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemLiveLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemLiveLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params, then attaches by hand if asked. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pe_item_live_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemLiveLineLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so breaking out of this block reports exactly
    // the missing view. For example, if desc_tv is absent, only bitrate_tv has been found and the
    // message ends in id/desc_tv.
    missingId: {
      id = R.id.bitrate_tv;
      PETextView bitrateTv = ViewBindings.findChildViewById(rootView, id);
      if (bitrateTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      PETextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      PESizeSimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_query;
      PESizeSimpleDraweeView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.login_experience_tv;
      TextView loginExperienceTv = ViewBindings.findChildViewById(rootView, id);
      if (loginExperienceTv == null) {
        break missingId;
      }

      // Placed between lookups but does not touch id. A later miss on vip_tag still reports
      // vip_tag, while a root of another class throws ClassCastException here.
      MaterialCardView rootLayout = (MaterialCardView) rootView;

      id = R.id.vip_tag;
      PETextView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new PeItemLiveLineLayoutBinding((MaterialCardView) rootView, bitrateTv, descTv, ivBg,
          ivQuery, loginExperienceTv, rootLayout, vipTag);
    }
    // Turns the failing id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
