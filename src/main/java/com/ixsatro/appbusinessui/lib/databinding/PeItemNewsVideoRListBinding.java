/*
 * Binds the views of the pe_item_news_video_r_list layout to typed fields, so callers can reach
 * each child without their own id lookups. inflate builds the view tree from that layout and
 * passes its root to bind. bind finds each required child by id and hands them all to the private
 * constructor, and it can also be called on a root inflated elsewhere. The root LinearLayout is
 * held twice, as rootView behind getRoot and as the public llNewsVItem field. If any required
 * child is absent, bind throws instead of returning a partial binding.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * 视频条目 布局
 */
public final class PeItemNewsVideoRListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNewsVBg;

  @NonNull
  public final PESimpleDraweeView ivNewsVBg;

  @NonNull
  public final PEIconFontView ivNewsVPlay;

  @NonNull
  public final PESimpleDraweeView ivNewsVTag;

  @NonNull
  public final LinearLayout llNewsVItem;

  @NonNull
  public final PETextView tvNewsVTime;

  @NonNull
  public final PETextView tvNewsVTitle;

  @NonNull
  public final View vNewsShadowBg;

  private PeItemNewsVideoRListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNewsVBg, @NonNull PESimpleDraweeView ivNewsVBg,
      @NonNull PEIconFontView ivNewsVPlay, @NonNull PESimpleDraweeView ivNewsVTag,
      @NonNull LinearLayout llNewsVItem, @NonNull PETextView tvNewsVTime,
      @NonNull PETextView tvNewsVTitle, @NonNull View vNewsShadowBg) {
    this.rootView = rootView;
    this.flNewsVBg = flNewsVBg;
    this.ivNewsVBg = ivNewsVBg;
    this.ivNewsVPlay = ivNewsVPlay;
    this.ivNewsVTag = ivNewsVTag;
    this.llNewsVItem = llNewsVItem;
    this.tvNewsVTime = tvNewsVTime;
    this.tvNewsVTitle = tvNewsVTitle;
    this.vNewsShadowBg = vNewsShadowBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsVideoRListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsVideoRListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params that fit it, but attachment is left
    // false here and done by addView below, so both attach modes share one path. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_item_news_video_r_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsVideoRListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labeled block
    // therefore leaves id naming the view that was not found. Lookups run in field order, so when
    // several children are absent only the first is reported.
    missingId: {
      id = R.id.fl_news_v_bg;
      FrameLayout flNewsVBg = ViewBindings.findChildViewById(rootView, id);
      if (flNewsVBg == null) {
        break missingId;
      }

      id = R.id.iv_news_v_bg;
      PESimpleDraweeView ivNewsVBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVBg == null) {
        break missingId;
      }

      id = R.id.iv_news_v_play;
      PEIconFontView ivNewsVPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVPlay == null) {
        break missingId;
      }

      id = R.id.iv_news_v_tag;
      PESimpleDraweeView ivNewsVTag = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsVTag == null) {
        break missingId;
      }

      // A cast, not a lookup: llNewsVItem is the root itself and refers to the same object as
      // rootView. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llNewsVItem = (LinearLayout) rootView;

      id = R.id.tv_news_v_time;
      PETextView tvNewsVTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVTime == null) {
        break missingId;
      }

      id = R.id.tv_news_v_title;
      PETextView tvNewsVTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsVTitle == null) {
        break missingId;
      }

      id = R.id.v_news_shadow_bg;
      View vNewsShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (vNewsShadowBg == null) {
        break missingId;
      }

      return new PeItemNewsVideoRListBinding((LinearLayout) rootView, flNewsVBg, ivNewsVBg,
          ivNewsVPlay, ivNewsVTag, llNewsVItem, tvNewsVTime, tvNewsVTitle, vNewsShadowBg);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if the
    // time text were absent, the message would end in id/tv_news_v_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
