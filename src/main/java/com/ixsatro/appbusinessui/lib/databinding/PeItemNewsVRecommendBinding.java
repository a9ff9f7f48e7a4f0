/*
 * Binds the pe_item_news_v_recommend layout, a LinearLayout root, to eight typed child views: two
 * icon views, three LinearLayouts, a RecyclerView and two text views. Both inflate overloads end
 * in bind. bind resolves the ids one by one in a fixed order and constructs the binding only if
 * all are present; otherwise it throws with the first missing id's resource name. The fields are
 * final and public, so callers read the views directly and the references never change.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemNewsVRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PEIconFontView ivNewsRvBack;

  @NonNull
  public final PEIconFontView ivNewsRvRefresh;

  /**
   * Both retry containers, this one and the land variant below, are required ids; a layout that
   * omits either makes bind throw.
   */
  @NonNull
  public final LinearLayout llNewsRRetry;

  @NonNull
  public final LinearLayout llNewsRRetryLand;

  @NonNull
  public final LinearLayout llNewsRvTItem;

  /**
   * A plain androidx RecyclerView, unlike the PERecyclerView in the container binding, so only the
   * standard RecyclerView API is available through this field.
   */
  @NonNull
  public final RecyclerView rvNewsRVideo;

  @NonNull
  public final PETextView shareReplayTv;

  @NonNull
  public final PETextView tvNewsRvTitle;

  /**
   * Reached only from bind once all eight views are found, so every field is non-null from
   * construction onward.
   */
  private PeItemNewsVRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull PEIconFontView ivNewsRvBack, @NonNull PEIconFontView ivNewsRvRefresh,
      @NonNull LinearLayout llNewsRRetry, @NonNull LinearLayout llNewsRRetryLand,
      @NonNull LinearLayout llNewsRvTItem, @NonNull RecyclerView rvNewsRVideo,
      @NonNull PETextView shareReplayTv, @NonNull PETextView tvNewsRvTitle) {
    this.rootView = rootView;
    this.ivNewsRvBack = ivNewsRvBack;
    this.ivNewsRvRefresh = ivNewsRvRefresh;
    this.llNewsRRetry = llNewsRRetry;
    this.llNewsRRetryLand = llNewsRRetryLand;
    this.llNewsRvTItem = llNewsRvTItem;
    this.rvNewsRVideo = rvNewsRVideo;
    this.shareReplayTv = shareReplayTv;
    this.tvNewsRvTitle = tvNewsRvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemNewsVRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemNewsVRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the LinearLayout root as the value handed to bind. The
    // optional attach then uses addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.pe_item_news_v_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemNewsVRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_news_rv_back;
      PEIconFontView ivNewsRvBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsRvBack == null) {
        break missingId;
      }

      id = R.id.iv_news_rv_refresh;
      PEIconFontView ivNewsRvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsRvRefresh == null) {
        break missingId;
      }

      id = R.id.ll_news_r_retry;
      LinearLayout llNewsRRetry = ViewBindings.findChildViewById(rootView, id);
      if (llNewsRRetry == null) {
        break missingId;
      }

      id = R.id.ll_news_r_retry_land;
      LinearLayout llNewsRRetryLand = ViewBindings.findChildViewById(rootView, id);
      if (llNewsRRetryLand == null) {
        break missingId;
      }

      id = R.id.ll_news_rv_t_item;
      LinearLayout llNewsRvTItem = ViewBindings.findChildViewById(rootView, id);
      if (llNewsRvTItem == null) {
        break missingId;
      }

      id = R.id.rv_news_r_video;
      RecyclerView rvNewsRVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsRVideo == null) {
        break missingId;
      }

      id = R.id.share_replay_tv;
      PETextView shareReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (shareReplayTv == null) {
        break missingId;
      }

      id = R.id.tv_news_rv_title;
      PETextView tvNewsRvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsRvTitle == null) {
        break missingId;
      }

      return new PeItemNewsVRecommendBinding((LinearLayout) rootView, ivNewsRvBack, ivNewsRvRefresh,
          llNewsRRetry, llNewsRRetryLand, llNewsRvTItem, rvNewsRVideo, shareReplayTv, tvNewsRvTitle);
    }
    // Example: if ll_news_r_retry_land is missing, the lookups stop at the fourth id, so the
    // message names it, and ll_news_rv_t_item and the ids after it go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
