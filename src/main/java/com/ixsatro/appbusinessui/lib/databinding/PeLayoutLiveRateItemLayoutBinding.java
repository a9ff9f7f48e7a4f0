/*
 * Binds pe_layout_live_rate_item_layout, whose root must be a MaterialCardView, exposing its text,
 * image, tag and card views as final fields. bind looks up nine children by id and builds the
 * binding only if all exist. The first absent one ends the search, and its resource name is thrown
 * in a NullPointerException. rootLayout is not a child but the root card itself, so getRoot() and
 * rootLayout return the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.RateTagsView;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutLiveRateItemLayoutBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final PETextView bitrateTv;

  public final PETextView descTv;

  public final PESimpleDraweeView ivAdBg;

  public final PESimpleDraweeView ivBg;

  public final PESimpleDraweeView ivHelpAudioDolby;

  public final PESimpleDraweeView ivQuery;

  public final TextView loginExperienceTv;

  /**
   * Same reference as rootView, assigned in bind by a cast rather than by an id lookup.
   */
  public final MaterialCardView rootLayout;

  public final RateTagsView tagsView;

  public final TextView vipTag;

  private PeLayoutLiveRateItemLayoutBinding(MaterialCardView rootView, PETextView bitrateTv,
      PETextView descTv, PESimpleDraweeView ivAdBg, PESimpleDraweeView ivBg,
      PESimpleDraweeView ivHelpAudioDolby, PESimpleDraweeView ivQuery, TextView loginExperienceTv,
      MaterialCardView rootLayout, RateTagsView tagsView, TextView vipTag) {
    this.rootView = rootView;
    this.bitrateTv = bitrateTv;
    this.descTv = descTv;
    this.ivAdBg = ivAdBg;
    this.ivBg = ivBg;
    this.ivHelpAudioDolby = ivHelpAudioDolby;
    this.ivQuery = ivQuery;
    this.loginExperienceTv = loginExperienceTv;
    this.rootLayout = rootLayout;
    this.tagsView = tagsView;
    this.vipTag = vipTag;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PeLayoutLiveRateItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PeLayoutLiveRateItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; addView then attaches the root, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_live_rate_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: bitrate_tv, desc_tv, iv_ad_bg, iv_bg, iv_help_audio_dolby,
   * iv_query, login_experience_tv, tags_view, vip_tag. If both iv_bg and vip_tag are missing, only
   * iv_bg is reported, because the block is left at the first null.
   */
  public static PeLayoutLiveRateItemLayoutBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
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
      id = R.id.iv_ad_bg;
      PESimpleDraweeView ivAdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBg == null) {
        break missingId;
      }
      id = R.id.iv_bg;
      PESimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_help_audio_dolby;
      PESimpleDraweeView ivHelpAudioDolby = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpAudioDolby == null) {
        break missingId;
      }
      id = R.id.iv_query;
      PESimpleDraweeView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }
      id = R.id.login_experience_tv;
      TextView loginExperienceTv = ViewBindings.findChildViewById(rootView, id);
      if (loginExperienceTv == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.login_experience_tv and nothing can break
      // at this step; a root that is not a MaterialCardView throws ClassCastException instead.
      MaterialCardView rootLayout = (MaterialCardView) rootView;

      id = R.id.tags_view;
      RateTagsView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }
      id = R.id.vip_tag;
      TextView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      return new PeLayoutLiveRateItemLayoutBinding((MaterialCardView) rootView, bitrateTv, descTv,
          ivAdBg, ivBg, ivHelpAudioDolby, ivQuery, loginExperienceTv, rootLayout, tagsView, vipTag);
    }
    // id is the one set by the last attempted lookup, which is the failed one, since every break
    // directly follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
