/*
 * Wraps a player-tip layout whose root is a FrameLayout and finds 29 of its descendant views once,
 * exposing them as final fields so callers need no repeated findViewById calls. Both inflate
 * overloads build the view tree from R.layout.pe_layout_player_tip and pass its root to bind. bind
 * searches for each required id in a fixed order and constructs the binding only when all are
 * found. The first absent id ends the search and is named in a NullPointerException. Twenty of the
 * fields are ViewStubs, which stay unexpanded placeholders until callers inflate them.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.live.SportPlayer;
import com.ixsatro.businessui.lib.components.player.panel.drawer.LiveFloatComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;

/**
 * The constructor is private, so instances come only from bind, and every binding has passed
 * bind's null checks.
 */
public final class PeLayoutPlayerTipBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so a layout with another root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flEncouragementEntranceContainerLan;

  @NonNull
  public final FreeFloatingLayerComponent freeFloatingFfl;

  /**
   * Like every ViewStub field here, this keeps pointing at the stub after inflation.
   * ViewStub.inflate replaces the stub in its parent and returns the new view, so the expanded
   * layout must be taken from that return value, not from this field.
   */
  @NonNull
  public final ViewStub playerDevicesLoginLimitErrorStub;

  @NonNull
  public final LiveFloatComponent playerFloatComponent;

  @NonNull
  public final FrameLayout playerFloatingLayer;

  @NonNull
  public final RelativeLayout rlPlayerFloatBase;

  @NonNull
  public final View vPlayerFloatLeftView;

  @NonNull
  public final FrameLayout videoParent;

  @NonNull
  public final com.ixsatro.appbusinessui.lib.components.player.live.SportPlayer videoView;

  @NonNull
  public final FrameLayout videoViewFl;

  @NonNull
  public final ViewStub vipTipBkStub;

  @NonNull
  public final ViewStub vsAiEvent;

  @NonNull
  public final ViewStub vsBigSmallFloatingLayer;

  @NonNull
  public final ViewStub vsChangeNetworkLineTip;

  @NonNull
  public final ViewStub vsDelayMatchGoalTips;

  @NonNull
  public final ViewStub vsDelayMatchTips;

  @NonNull
  public final ViewStub vsDelayMatchUnstarted;

  @NonNull
  public final ViewStub vsLiveFinish;

  @NonNull
  public final ViewStub vsLoginBuy;

  @NonNull
  public final ViewStub vsMultiDevice;

  @NonNull
  public final ViewStub vsOperationAdLand;

  @NonNull
  public final ViewStub vsPlaceHolder;

  @NonNull
  public final ViewStub vsPlayerChangeLine2;

  @NonNull
  public final ViewStub vsPlayerLimit;

  @NonNull
  public final ViewStub vsPlayerStatus;

  @NonNull
  public final ViewStub vsSetQipuBg;

  @NonNull
  public final ViewStub vsTrySeeWay2;

  @NonNull
  public final ViewStub vsTryWatch;

  @NonNull
  public final ViewStub vsVideoLoading;

  /**
   * Stores each view as given. bind has already rejected null for every argument, which is what
   * the NonNull annotations on the fields rely on.
   */
  private PeLayoutPlayerTipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flEncouragementEntranceContainerLan,
      @NonNull FreeFloatingLayerComponent freeFloatingFfl,
      @NonNull ViewStub playerDevicesLoginLimitErrorStub,
      @NonNull LiveFloatComponent playerFloatComponent,
      @NonNull FrameLayout playerFloatingLayer, @NonNull RelativeLayout rlPlayerFloatBase,
      @NonNull View vPlayerFloatLeftView, @NonNull FrameLayout videoParent,
      @NonNull SportPlayer videoView, @NonNull FrameLayout videoViewFl,
      @NonNull ViewStub vipTipBkStub, @NonNull ViewStub vsAiEvent,
      @NonNull ViewStub vsBigSmallFloatingLayer, @NonNull ViewStub vsChangeNetworkLineTip,
      @NonNull ViewStub vsDelayMatchGoalTips, @NonNull ViewStub vsDelayMatchTips,
      @NonNull ViewStub vsDelayMatchUnstarted, @NonNull ViewStub vsLiveFinish,
      @NonNull ViewStub vsLoginBuy, @NonNull ViewStub vsMultiDevice,
      @NonNull ViewStub vsOperationAdLand, @NonNull ViewStub vsPlaceHolder,
      @NonNull ViewStub vsPlayerChangeLine2, @NonNull ViewStub vsPlayerLimit,
      @NonNull ViewStub vsPlayerStatus, @NonNull ViewStub vsSetQipuBg,
      @NonNull ViewStub vsTrySeeWay2, @NonNull ViewStub vsTryWatch,
      @NonNull ViewStub vsVideoLoading) {
    this.rootView = rootView;
    this.flEncouragementEntranceContainerLan = flEncouragementEntranceContainerLan;
    this.freeFloatingFfl = freeFloatingFfl;
    this.playerDevicesLoginLimitErrorStub = playerDevicesLoginLimitErrorStub;
    this.playerFloatComponent = playerFloatComponent;
    this.playerFloatingLayer = playerFloatingLayer;
    this.rlPlayerFloatBase = rlPlayerFloatBase;
    this.vPlayerFloatLeftView = vPlayerFloatLeftView;
    this.videoParent = videoParent;
    this.videoView = videoView;
    this.videoViewFl = videoViewFl;
    this.vipTipBkStub = vipTipBkStub;
    this.vsAiEvent = vsAiEvent;
    this.vsBigSmallFloatingLayer = vsBigSmallFloatingLayer;
    this.vsChangeNetworkLineTip = vsChangeNetworkLineTip;
    this.vsDelayMatchGoalTips = vsDelayMatchGoalTips;
    this.vsDelayMatchTips = vsDelayMatchTips;
    this.vsDelayMatchUnstarted = vsDelayMatchUnstarted;
    this.vsLiveFinish = vsLiveFinish;
    this.vsLoginBuy = vsLoginBuy;
    this.vsMultiDevice = vsMultiDevice;
    this.vsOperationAdLand = vsOperationAdLand;
    this.vsPlaceHolder = vsPlaceHolder;
    this.vsPlayerChangeLine2 = vsPlayerChangeLine2;
    this.vsPlayerLimit = vsPlayerLimit;
    this.vsPlayerStatus = vsPlayerStatus;
    this.vsSetQipuBg = vsSetQipuBg;
    this.vsTrySeeWay2 = vsTrySeeWay2;
    this.vsTryWatch = vsTryWatch;
    this.vsVideoLoading = vsVideoLoading;
  }

  /**
   * The covariant return type lets callers use the root as a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, and the view stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static PeLayoutPlayerTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes inflate return the layout root itself rather than parent,
    // while parent still supplies matching LayoutParams. Attaching is then done by hand below, so
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.pe_layout_player_tip, parent, false);
    // When this is false the caller owns attaching the returned root. bind works the same on an
    // attached or a detached root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so they share bind's missing-view checks.
    return bind(root);
  }

  /**
   * Accepts a view inflated from this layout and checks ids in declaration order, reporting only
   * the first one absent. For example, if video_view and vs_try_watch were both missing, the
   * message names video_view because its check runs earlier.
   */
  @NonNull
  public static PeLayoutPlayerTipBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // break missingId jumps past this block to the throw below. Reaching the return inside means
    // every lookup succeeded.
    missingId: {
      id = R.id.fl_encouragement_entrance_container_lan;
      // findChildViewById returns null rather than throwing when the id is not found beneath
      // rootView, and each null check turns that into a break.
      FrameLayout flEncouragementEntranceContainerLan = ViewBindings.findChildViewById(rootView, id);
      if (flEncouragementEntranceContainerLan == null) {
        break missingId;
      }

      id = R.id.free_floating_ffl;
      FreeFloatingLayerComponent freeFloatingFfl = ViewBindings.findChildViewById(rootView, id);
      if (freeFloatingFfl == null) {
        break missingId;
      }

      id = R.id.player_devices_login_limit_error_stub;
      ViewStub playerDevicesLoginLimitErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (playerDevicesLoginLimitErrorStub == null) {
        break missingId;
      }

      id = R.id.playerFloatComponent;
      LiveFloatComponent playerFloatComponent = ViewBindings.findChildViewById(rootView, id);
      if (playerFloatComponent == null) {
        break missingId;
      }

      id = R.id.player_floating_layer;
      FrameLayout playerFloatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerFloatingLayer == null) {
        break missingId;
      }

      id = R.id.rl_player_float_base;
      RelativeLayout rlPlayerFloatBase = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerFloatBase == null) {
        break missingId;
      }

      id = R.id.v_player_float_left_view;
      View vPlayerFloatLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vPlayerFloatLeftView == null) {
        break missingId;
      }

      id = R.id.video_parent;
      FrameLayout videoParent = ViewBindings.findChildViewById(rootView, id);
      if (videoParent == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The generic result is cast to SportPlayer at this assignment, so a view with this id but
      // of another class throws ClassCastException instead of yielding null.
      SportPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_fl;
      FrameLayout videoViewFl = ViewBindings.findChildViewById(rootView, id);
      if (videoViewFl == null) {
        break missingId;
      }

      id = R.id.vip_tip_bk_stub;
      ViewStub vipTipBkStub = ViewBindings.findChildViewById(rootView, id);
      if (vipTipBkStub == null) {
        break missingId;
      }

      id = R.id.vs_ai_event;
      ViewStub vsAiEvent = ViewBindings.findChildViewById(rootView, id);
      if (vsAiEvent == null) {
        break missingId;
      }

      id = R.id.vs_big_small_floating_layer;
      ViewStub vsBigSmallFloatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (vsBigSmallFloatingLayer == null) {
        break missingId;
      }

      id = R.id.vs_change_network_line_tip;
      ViewStub vsChangeNetworkLineTip = ViewBindings.findChildViewById(rootView, id);
      if (vsChangeNetworkLineTip == null) {
        break missingId;
      }

      id = R.id.vs_delay_match_goal_tips;
      ViewStub vsDelayMatchGoalTips = ViewBindings.findChildViewById(rootView, id);
      if (vsDelayMatchGoalTips == null) {
        break missingId;
      }

      id = R.id.vs_delay_match_tips;
      ViewStub vsDelayMatchTips = ViewBindings.findChildViewById(rootView, id);
      if (vsDelayMatchTips == null) {
        break missingId;
      }

      id = R.id.vs_delay_match_unstarted;
      ViewStub vsDelayMatchUnstarted = ViewBindings.findChildViewById(rootView, id);
      if (vsDelayMatchUnstarted == null) {
        break missingId;
      }

      id = R.id.vs_live_finish;
      ViewStub vsLiveFinish = ViewBindings.findChildViewById(rootView, id);
      if (vsLiveFinish == null) {
        break missingId;
      }

      id = R.id.vs_login_buy;
      ViewStub vsLoginBuy = ViewBindings.findChildViewById(rootView, id);
      if (vsLoginBuy == null) {
        break missingId;
      }

      id = R.id.vs_multi_device;
      ViewStub vsMultiDevice = ViewBindings.findChildViewById(rootView, id);
      if (vsMultiDevice == null) {
        break missingId;
      }

      id = R.id.vs_operation_ad_land;
      ViewStub vsOperationAdLand = ViewBindings.findChildViewById(rootView, id);
      if (vsOperationAdLand == null) {
        break missingId;
      }

      id = R.id.vs_place_holder;
      ViewStub vsPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vsPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vs_player_change_line2;
      ViewStub vsPlayerChangeLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerChangeLine2 == null) {
        break missingId;
      }

      id = R.id.vs_player_limit;
      ViewStub vsPlayerLimit = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerLimit == null) {
        break missingId;
      }

      id = R.id.vs_player_status;
      ViewStub vsPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerStatus == null) {
        break missingId;
      }

      id = R.id.vs_set_qipu_bg;
      ViewStub vsSetQipuBg = ViewBindings.findChildViewById(rootView, id);
      if (vsSetQipuBg == null) {
        break missingId;
      }

      id = R.id.vs_try_see_way_2;
      ViewStub vsTrySeeWay2 = ViewBindings.findChildViewById(rootView, id);
      if (vsTrySeeWay2 == null) {
        break missingId;
      }

      id = R.id.vs_try_watch;
      ViewStub vsTryWatch = ViewBindings.findChildViewById(rootView, id);
      if (vsTryWatch == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, all 29 views are non-null locals ready for the
      // constructor.
      id = R.id.vs_video_loading;
      ViewStub vsVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (vsVideoLoading == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Twenty arguments share the
      // ViewStub type, so a swap would still compile and bind the wrong stubs.
      return new PeLayoutPlayerTipBinding((FrameLayout) rootView,
          flEncouragementEntranceContainerLan, freeFloatingFfl, playerDevicesLoginLimitErrorStub,
          playerFloatComponent, playerFloatingLayer, rlPlayerFloatBase, vPlayerFloatLeftView,
          videoParent, videoView, videoViewFl, vipTipBkStub, vsAiEvent, vsBigSmallFloatingLayer,
          vsChangeNetworkLineTip, vsDelayMatchGoalTips, vsDelayMatchTips,
          vsDelayMatchUnstarted, vsLiveFinish, vsLoginBuy, vsMultiDevice, vsOperationAdLand,
          vsPlaceHolder, vsPlayerChangeLine2, vsPlayerLimit, vsPlayerStatus, vsSetQipuBg,
          vsTrySeeWay2, vsTryWatch, vsVideoLoading);
    }
    // id still holds the id of the lookup that broke out, because each step assigns it just before
    // searching. getResourceName turns that id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that name, so a missing vs_try_watch gives a message ending in
    // id/vs_try_watch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
