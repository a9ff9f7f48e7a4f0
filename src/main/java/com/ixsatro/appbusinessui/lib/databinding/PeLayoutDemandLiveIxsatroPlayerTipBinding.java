/*
 * Binds twenty-five views that pe_layout_demand_live_ixsatro_player_tip places under a parent
 * supplied by the caller. Four are live views: a back icon, a RelativeLayout, a PlayerViewLoading
 * and a DemandSportPlayer. The other twenty-one are ViewStubs. inflate attaches the layout's views
 * to the parent and binds against that parent. bind resolves every id in a fixed order, so all
 * twenty-five must be present when it runs, and it throws naming the first one it cannot find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandSportPlayer;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * Holds the views of pe_layout_demand_live_ixsatro_player_tip, which is merged into the parent
 * passed to inflate; most fields are ViewStubs.
 */
public final class PeLayoutDemandLiveIxsatroPlayerTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PEIconFontView backIv;

  /**
   * This is a RelativeLayout rather than a stub, so it exists in the tree from inflation onward.
   */
  @NonNull
  public final RelativeLayout overlayAdFeekbackParent;

  /**
   * Each ViewStub field can be inflated once. ViewStub.inflate removes the stub from its parent,
   * so a second inflate on the same field throws IllegalStateException.
   */
  @NonNull
  public final ViewStub playerDevicesLoginLimitErrorStub;

  @NonNull
  public final PlayerViewLoading videoLoading;

  @NonNull
  public final DemandSportPlayer videoView;

  /**
   * Call bind before inflating any of these stubs. After inflation a stub is gone from the tree,
   * so a later bind either misses its id or finds a non-ViewStub view under it, and fails either
   * way.
   */
  @NonNull
  public final ViewStub vipTipBkStub;

  @NonNull
  public final ViewStub vsAdOverlay;

  @NonNull
  public final ViewStub vsCommTips;

  @NonNull
  public final ViewStub vsDanmusetting;

  @NonNull
  public final ViewStub vsFreeFloating;

  @NonNull
  public final ViewStub vsFullscreenIcon;

  @NonNull
  public final ViewStub vsLoginBuy;

  @NonNull
  public final ViewStub vsPlaceHolder;

  @NonNull
  public final ViewStub vsPlayFinish;

  @NonNull
  public final ViewStub vsPlayerStatus;

  @NonNull
  public final ViewStub vsPlayerTipAd;

  @NonNull
  public final ViewStub vsRate;

  @NonNull
  public final ViewStub vsSelectVideo;

  @NonNull
  public final ViewStub vsShare;

  @NonNull
  public final ViewStub vsSpeed;

  @NonNull
  public final ViewStub vsTopicVote;

  @NonNull
  public final ViewStub vsTryWatch;

  @NonNull
  public final ViewStub vsTvSmallContainer;

  @NonNull
  public final ViewStub vsVideoFloat;

  @NonNull
  public final ViewStub vsVideoPauseAd;

  /**
   * The constructor is private, so instances come only from bind, which supplies all twenty-five
   * views non-null.
   */
  private PeLayoutDemandLiveIxsatroPlayerTipBinding(@NonNull View rootView,
      @NonNull PEIconFontView backIv, @NonNull RelativeLayout overlayAdFeekbackParent,
      @NonNull ViewStub playerDevicesLoginLimitErrorStub, @NonNull PlayerViewLoading videoLoading,
      @NonNull DemandSportPlayer videoView, @NonNull ViewStub vipTipBkStub,
      @NonNull ViewStub vsAdOverlay, @NonNull ViewStub vsCommTips,
      @NonNull ViewStub vsDanmusetting, @NonNull ViewStub vsFreeFloating,
      @NonNull ViewStub vsFullscreenIcon, @NonNull ViewStub vsLoginBuy,
      @NonNull ViewStub vsPlaceHolder, @NonNull ViewStub vsPlayFinish,
      @NonNull ViewStub vsPlayerStatus, @NonNull ViewStub vsPlayerTipAd, @NonNull ViewStub vsRate,
      @NonNull ViewStub vsSelectVideo, @NonNull ViewStub vsShare, @NonNull ViewStub vsSpeed,
      @NonNull ViewStub vsTopicVote, @NonNull ViewStub vsTryWatch,
      @NonNull ViewStub vsTvSmallContainer, @NonNull ViewStub vsVideoFloat,
      @NonNull ViewStub vsVideoPauseAd) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.overlayAdFeekbackParent = overlayAdFeekbackParent;
    this.playerDevicesLoginLimitErrorStub = playerDevicesLoginLimitErrorStub;
    this.videoLoading = videoLoading;
    this.videoView = videoView;
    this.vipTipBkStub = vipTipBkStub;
    this.vsAdOverlay = vsAdOverlay;
    this.vsCommTips = vsCommTips;
    this.vsDanmusetting = vsDanmusetting;
    this.vsFreeFloating = vsFreeFloating;
    this.vsFullscreenIcon = vsFullscreenIcon;
    this.vsLoginBuy = vsLoginBuy;
    this.vsPlaceHolder = vsPlaceHolder;
    this.vsPlayFinish = vsPlayFinish;
    this.vsPlayerStatus = vsPlayerStatus;
    this.vsPlayerTipAd = vsPlayerTipAd;
    this.vsRate = vsRate;
    this.vsSelectVideo = vsSelectVideo;
    this.vsShare = vsShare;
    this.vsSpeed = vsSpeed;
    this.vsTopicVote = vsTopicVote;
    this.vsTryWatch = vsTryWatch;
    this.vsTvSmallContainer = vsTvSmallContainer;
    this.vsVideoFloat = vsVideoFloat;
    this.vsVideoPauseAd = vsVideoPauseAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, or whatever view was passed to bind, rather than a node
    // created by this layout.
    return rootView;
  }

  @NonNull
  public static PeLayoutDemandLiveIxsatroPlayerTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check throws with the message "parent" before inflating, even if a Java caller
    // ignores @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate call attaches the layout's views to parent, so bind below
    // searches the parent's descendants for them.
    inflater.inflate(R.layout.pe_layout_demand_live_ixsatro_player_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static PeLayoutDemandLiveIxsatroPlayerTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id holding the failing resource. For example, if vs_share
    // is the first absent id, the eighteen lookups before it have succeeded, id equals
    // R.id.vs_share, and the exception names only that resource.
    missingId: {
      id = R.id.back_iv;
      PEIconFontView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.overlay_ad_feekback_parent;
      RelativeLayout overlayAdFeekbackParent = ViewBindings.findChildViewById(rootView, id);
      if (overlayAdFeekbackParent == null) {
        break missingId;
      }

      id = R.id.player_devices_login_limit_error_stub;
      ViewStub playerDevicesLoginLimitErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (playerDevicesLoginLimitErrorStub == null) {
        break missingId;
      }

      id = R.id.video_loading;
      PlayerViewLoading videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The result is assigned to DemandSportPlayer, so a view of another type under video_view
      // throws ClassCastException rather than the missing-view exception.
      DemandSportPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.vip_tip_bk_stub;
      ViewStub vipTipBkStub = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBkStub == null) {
        break missingId;
      }

      id = R.id.vs_ad_overlay;
      ViewStub vsAdOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vsAdOverlay == null) {
        break missingId;
      }

      id = R.id.vs_comm_tips;
      ViewStub vsCommTips = ViewBindings.findChildViewById(rootView, id);
      if (vsCommTips == null) {
        break missingId;
      }

      id = R.id.vs_danmusetting;
      ViewStub vsDanmusetting = ViewBindings.findChildViewById(rootView, id);
      if (vsDanmusetting == null) {
        break missingId;
      }

      id = R.id.vs_free_floating;
      ViewStub vsFreeFloating = ViewBindings.findChildViewById(rootView, id);
      if (vsFreeFloating == null) {
        break missingId;
      }

      id = R.id.vs_fullscreen_icon;
      ViewStub vsFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (vsFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.vs_login_buy;
      ViewStub vsLoginBuy = ViewBindings.findChildViewById(rootView, id);
      if (vsLoginBuy == null) {
        break missingId;
      }

      id = R.id.vs_place_holder;
      ViewStub vsPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vsPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vs_play_finish;
      ViewStub vsPlayFinish = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayFinish == null) {
        break missingId;
      }

      id = R.id.vs_player_status;
      ViewStub vsPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerStatus == null) {
        break missingId;
      }

      id = R.id.vs_player_tip_ad;
      ViewStub vsPlayerTipAd = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerTipAd == null) {
        break missingId;
      }

      id = R.id.vs_rate;
      ViewStub vsRate = ViewBindings.findChildViewById(rootView, id);
      if (vsRate == null) {
        break missingId;
      }

      id = R.id.vs_select_video;
      ViewStub vsSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (vsSelectVideo == null) {
        break missingId;
      }

      id = R.id.vs_share;
      ViewStub vsShare = ViewBindings.findChildViewById(rootView, id);
      if (vsShare == null) {
        break missingId;
      }

      id = R.id.vs_speed;
      ViewStub vsSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vsSpeed == null) {
        break missingId;
      }

      id = R.id.vs_topic_vote;
      ViewStub vsTopicVote = ViewBindings.findChildViewById(rootView, id);
      if (vsTopicVote == null) {
        break missingId;
      }

      id = R.id.vs_try_watch;
      ViewStub vsTryWatch = ViewBindings.findChildViewById(rootView, id);
      if (vsTryWatch == null) {
        break missingId;
      }

      id = R.id.vs_tv_small_container;
      ViewStub vsTvSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsTvSmallContainer == null) {
        break missingId;
      }

      id = R.id.vs_video_float;
      ViewStub vsVideoFloat = ViewBindings.findChildViewById(rootView, id);
      if (vsVideoFloat == null) {
        break missingId;
      }

      id = R.id.vs_video_pause_ad;
      ViewStub vsVideoPauseAd = ViewBindings.findChildViewById(rootView, id);
      if (vsVideoPauseAd == null) {
        break missingId;
      }

      // rootView is passed uncast, so when bind is reached from inflate, the binding's root is the
      // caller's parent.
      return new PeLayoutDemandLiveIxsatroPlayerTipBinding(rootView, backIv,
          overlayAdFeekbackParent, playerDevicesLoginLimitErrorStub, videoLoading, videoView,
          vipTipBkStub, vsAdOverlay, vsCommTips, vsDanmusetting, vsFreeFloating, vsFullscreenIcon,
          vsLoginBuy, vsPlaceHolder, vsPlayFinish, vsPlayerStatus, vsPlayerTipAd, vsRate,
          vsSelectVideo, vsShare, vsSpeed, vsTopicVote, vsTryWatch, vsTvSmallContainer, vsVideoFloat,
          vsVideoPauseAd);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
