/*
 * Holds typed references to the views of the pe_player_demand_live_land_controller_view layout, so
 * controller code can reach each one without repeated lookups. Callers either use inflate, which
 * builds the layout and passes its root to bind, or call bind on a root they already inflated.
 * bind looks up each required ID in turn and stops at the first one it cannot find, throwing a
 * NullPointerException that names that resource. The private constructor only stores what bind
 * found, and every field is final, so a binding never changes once it is built. The root must be a
 * RelativeLayout, because bind casts it for both rootView and rlControllerRoot.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.ControllerSendBarrageLayout;
import com.ixsatro.businessui.lib.components.player.controller.systemUI.PEPlayerSystemStatusView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;
import com.ixsatro.ui.widget.seekbar.PEPlayerSeekBar;

/**
 * A view binding for use in inflated views.
 */
public final class PePlayerDemandLiveLandControllerViewBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. It is the same object as
   * rlControllerRoot, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first ID bind checks. If several views are absent, only the first one in bind's lookup
   * order is named in the exception.
   */
  @NonNull
  public final PEIconFontView backIv;

  @NonNull
  public final PETextView barrageCountTv;

  @NonNull
  public final PEIconFontView barrageIv;

  @NonNull
  public final PEIconFontView barrageIvSelected;

  @NonNull
  public final PEIconFontView barrageIvSetting;

  @NonNull
  public final LinearLayout bottomLandscapeLayout;

  @NonNull
  public final LinearLayout bottomPortraitLayout;

  @NonNull
  public final PEIconFontView collectIv;

  /**
   * Typed as a plain View, so only the base View API is available here without a cast. The same
   * holds for tvVideoMorePoint, vBottomLayer and vTopLayer.
   */
  @NonNull
  public final View controllerLockBg;

  /**
   * Found by ID like the others. Its declared type is enforced only by the unchecked generic cast
   * in bind, so a different view class under this ID fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final ControllerSendBarrageLayout controllerSendBarrageLayout;

  @NonNull
  public final PEPlayerSystemStatusView cvSystemStatus;

  @NonNull
  public final PETextView definitionLandscapeTv;

  @NonNull
  public final PETextView durationLandscapeTv;

  @NonNull
  public final PETextView durationTv;

  @NonNull
  public final PEIconFontView fullScreenIv;

  @NonNull
  public final PEIconFontView ivPlayerPip;

  /**
   * A separate view from seekbar, bound to its own ID. Updating one does not affect the other.
   */
  @NonNull
  public final PEPlayerSeekBar landscapeSeekbar;

  @NonNull
  public final LinearLayout llLockTopController;

  @NonNull
  public final LinearLayout llRightBtnsGroup;

  @NonNull
  public final LinearLayout llTopRootContainer;

  @NonNull
  public final FrameLayout moreFl;

  @NonNull
  public final PEIconFontView moreIv;

  @NonNull
  public final RelativeLayout otherLayout;

  @NonNull
  public final PEIconFontView playIv;

  @NonNull
  public final PEIconFontView playLandscapeIv;

  @NonNull
  public final PEIconFontView playNextLandscapeIv;

  @NonNull
  public final PETextView positionLandscapeTv;

  @NonNull
  public final PETextView positionTv;

  /**
   * Not looked up by ID. bind reuses the root itself here, so this field and rootView are the same
   * view, and hiding or detaching it affects the whole layout.
   */
  @NonNull
  public final RelativeLayout rlControllerRoot;

  @NonNull
  public final RelativeLayout rlProgressBottom;

  @NonNull
  public final PEPlayerSeekBar seekbar;

  /**
   * Declared as the platform SeekBar, unlike seekbar and landscapeSeekbar, so code reached through
   * this field can use only the SeekBar API without a cast.
   */
  @NonNull
  public final SeekBar seekbarLandBottom;

  @NonNull
  public final PETextView selectLandscapeTv;

  @NonNull
  public final PERatioSizeSimpleDraweeView snapshotSdv;

  /**
   * A ConstraintLayout helper from the constraint library. It is still required: bind throws if
   * the layout lacks this ID, just as for a visible view.
   */
  @NonNull
  public final Barrier titleRightBarrier;

  @NonNull
  public final PETextView titleTv;

  @NonNull
  public final PETextView titleTvLock;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final PEIconFontView tvControllerLock;

  @NonNull
  public final PETextView tvDurationBottom;

  @NonNull
  public final PEIconFontView tvIv;

  /**
   * Declared as a plain TextView, whereas most text fields here are PETextView. Code that handles
   * them together can rely only on the TextView API for this one.
   */
  @NonNull
  public final TextView tvPlayerChat;

  @NonNull
  public final PETextView tvPositionBottom;

  @NonNull
  public final View tvVideoMorePoint;

  @NonNull
  public final PETextView tvVideoSpeedLand;

  @NonNull
  public final View vBottomLayer;

  @NonNull
  public final View vTopLayer;

  /**
   * Private, so the only caller is bind, after every lookup has succeeded; none of these arguments
   * is null. The order of the parameters must match the call in bind exactly. Many share a type,
   * such as PEIconFontView or PETextView, so swapping two of them still compiles but wires the
   * wrong view into a field.
   */
  private PePlayerDemandLiveLandControllerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView backIv, @NonNull PETextView barrageCountTv,
      @NonNull PEIconFontView barrageIv, @NonNull PEIconFontView barrageIvSelected,
      @NonNull PEIconFontView barrageIvSetting, @NonNull LinearLayout bottomLandscapeLayout,
      @NonNull LinearLayout bottomPortraitLayout, @NonNull PEIconFontView collectIv,
      @NonNull View controllerLockBg,
      @NonNull ControllerSendBarrageLayout controllerSendBarrageLayout,
      @NonNull PEPlayerSystemStatusView cvSystemStatus, @NonNull PETextView definitionLandscapeTv,
      @NonNull PETextView durationLandscapeTv, @NonNull PETextView durationTv,
      @NonNull PEIconFontView fullScreenIv, @NonNull PEIconFontView ivPlayerPip,
      @NonNull PEPlayerSeekBar landscapeSeekbar, @NonNull LinearLayout llLockTopController,
      @NonNull LinearLayout llRightBtnsGroup, @NonNull LinearLayout llTopRootContainer,
      @NonNull FrameLayout moreFl, @NonNull PEIconFontView moreIv,
      @NonNull RelativeLayout otherLayout, @NonNull PEIconFontView playIv,
      @NonNull PEIconFontView playLandscapeIv, @NonNull PEIconFontView playNextLandscapeIv,
      @NonNull PETextView positionLandscapeTv, @NonNull PETextView positionTv,
      @NonNull RelativeLayout rlControllerRoot, @NonNull RelativeLayout rlProgressBottom,
      @NonNull PEPlayerSeekBar seekbar, @NonNull SeekBar seekbarLandBottom,
      @NonNull PETextView selectLandscapeTv, @NonNull PERatioSizeSimpleDraweeView snapshotSdv,
      @NonNull Barrier titleRightBarrier, @NonNull PETextView titleTv,
      @NonNull PETextView titleTvLock, @NonNull ConstraintLayout topLayout,
      @NonNull PEIconFontView tvControllerLock, @NonNull PETextView tvDurationBottom,
      @NonNull PEIconFontView tvIv, @NonNull TextView tvPlayerChat,
      @NonNull PETextView tvPositionBottom, @NonNull View tvVideoMorePoint,
      @NonNull PETextView tvVideoSpeedLand, @NonNull View vBottomLayer, @NonNull View vTopLayer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barrageCountTv = barrageCountTv;
    this.barrageIv = barrageIv;
    this.barrageIvSelected = barrageIvSelected;
    this.barrageIvSetting = barrageIvSetting;
    this.bottomLandscapeLayout = bottomLandscapeLayout;
    this.bottomPortraitLayout = bottomPortraitLayout;
    this.collectIv = collectIv;
    this.controllerLockBg = controllerLockBg;
    this.controllerSendBarrageLayout = controllerSendBarrageLayout;
    this.cvSystemStatus = cvSystemStatus;
    this.definitionLandscapeTv = definitionLandscapeTv;
    this.durationLandscapeTv = durationLandscapeTv;
    this.durationTv = durationTv;
    this.fullScreenIv = fullScreenIv;
    this.ivPlayerPip = ivPlayerPip;
    this.landscapeSeekbar = landscapeSeekbar;
    this.llLockTopController = llLockTopController;
    this.llRightBtnsGroup = llRightBtnsGroup;
    this.llTopRootContainer = llTopRootContainer;
    this.moreFl = moreFl;
    this.moreIv = moreIv;
    this.otherLayout = otherLayout;
    this.playIv = playIv;
    this.playLandscapeIv = playLandscapeIv;
    this.playNextLandscapeIv = playNextLandscapeIv;
    this.positionLandscapeTv = positionLandscapeTv;
    this.positionTv = positionTv;
    this.rlControllerRoot = rlControllerRoot;
    this.rlProgressBottom = rlProgressBottom;
    this.seekbar = seekbar;
    this.seekbarLandBottom = seekbarLandBottom;
    this.selectLandscapeTv = selectLandscapeTv;
    this.snapshotSdv = snapshotSdv;
    this.titleRightBarrier = titleRightBarrier;
    this.titleTv = titleTv;
    this.titleTvLock = titleTvLock;
    this.topLayout = topLayout;
    this.tvControllerLock = tvControllerLock;
    this.tvDurationBottom = tvDurationBottom;
    this.tvIv = tvIv;
    this.tvPlayerChat = tvPlayerChat;
    this.tvPositionBottom = tvPositionBottom;
    this.tvVideoMorePoint = tvVideoMorePoint;
    this.tvVideoSpeedLand = tvVideoSpeedLand;
    this.vBottomLayer = vBottomLayer;
    this.vTopLayer = vTopLayer;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout. This is safe because bind
   * already cast the root successfully.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. Without a parent, LayoutInflater does not build layout
   * params for the root from its layout attributes, so the caller must supply params when adding
   * the view.
   */
  @NonNull
  public static PePlayerDemandLiveLandControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the root's layout params are generated by that parent even when
   * attachToParent is false.
   */
  @NonNull
  public static PePlayerDemandLiveLandControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent, and bind receives the right view. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.pe_player_demand_live_land_controller_view, parent, false);
    // attachToParent must only be true with a non-null parent; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means that, on a lookup failure, the view has already been added to
    // the parent before the exception is thrown.
    return bind(root);
  }

  /**
   * Can be called on any view already inflated from this layout. It throws NullPointerException if
   * a required ID is absent, and ClassCastException if the root is not a RelativeLayout or a found
   * view has a different class than its field.
   */
  @NonNull
  public static PePlayerDemandLiveLandControllerViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked. It is declared outside the labeled block so that,
    // after a break, the error path below can still read which ID was missing.
    int id;
    // A labeled block used as a single exit for every failed lookup. Each break skips straight to
    // the throw at the end. The block itself can only finish through its return, so the throw runs
    // only after a break.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. For example, if barrage_count_tv were the first ID absent, id would hold
      // R.id.barrage_count_tv when the break runs, and the exception would name that resource.
      PEIconFontView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barrage_count_tv;
      PETextView barrageCountTv = ViewBindings.findChildViewById(rootView, id);
      if (barrageCountTv == null) {
        break missingId;
      }

      id = R.id.barrage_iv;
      PEIconFontView barrageIv = ViewBindings.findChildViewById(rootView, id);
      if (barrageIv == null) {
        break missingId;
      }

      id = R.id.barrage_iv_selected;
      PEIconFontView barrageIvSelected = ViewBindings.findChildViewById(rootView, id);
      if (barrageIvSelected == null) {
        break missingId;
      }

      id = R.id.barrage_iv_setting;
      PEIconFontView barrageIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (barrageIvSetting == null) {
        break missingId;
      }

      id = R.id.bottom_landscape_layout;
      LinearLayout bottomLandscapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLandscapeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_portrait_layout;
      LinearLayout bottomPortraitLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPortraitLayout == null) {
        break missingId;
      }

      id = R.id.collect_iv;
      PEIconFontView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.controller_lock_bg;
      View controllerLockBg = ViewBindings.findChildViewById(rootView, id);
      if (controllerLockBg == null) {
        break missingId;
      }

      id = R.id.controller_send_barrage_layout;
      ControllerSendBarrageLayout controllerSendBarrageLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerSendBarrageLayout == null) {
        break missingId;
      }

      id = R.id.cv_system_status;
      PEPlayerSystemStatusView cvSystemStatus = ViewBindings.findChildViewById(rootView, id);
      if (cvSystemStatus == null) {
        break missingId;
      }

      id = R.id.definition_landscape_tv;
      PETextView definitionLandscapeTv = ViewBindings.findChildViewById(rootView, id);
      if (definitionLandscapeTv == null) {
        break missingId;
      }

      id = R.id.duration_landscape_tv;
      PETextView durationLandscapeTv = ViewBindings.findChildViewById(rootView, id);
      if (durationLandscapeTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      PETextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      PEIconFontView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.iv_player_pip;
      PEIconFontView ivPlayerPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerPip == null) {
        break missingId;
      }

      id = R.id.landscape_seekbar;
      PEPlayerSeekBar landscapeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_lock_top_controller;
      LinearLayout llLockTopController = ViewBindings.findChildViewById(rootView, id);
      if (llLockTopController == null) {
        break missingId;
      }

      id = R.id.ll_right_btns_group;
      LinearLayout llRightBtnsGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRightBtnsGroup == null) {
        break missingId;
      }

      id = R.id.ll_top_root_container;
      LinearLayout llTopRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopRootContainer == null) {
        break missingId;
      }

      id = R.id.more_fl;
      FrameLayout moreFl = ViewBindings.findChildViewById(rootView, id);
      if (moreFl == null) {
        break missingId;
      }

      id = R.id.more_iv;
      PEIconFontView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.other_layout;
      RelativeLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.play_iv;
      PEIconFontView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.play_landscape_iv;
      PEIconFontView playLandscapeIv = ViewBindings.findChildViewById(rootView, id);
      if (playLandscapeIv == null) {
        break missingId;
      }

      id = R.id.play_next_landscape_iv;
      PEIconFontView playNextLandscapeIv = ViewBindings.findChildViewById(rootView, id);
      if (playNextLandscapeIv == null) {
        break missingId;
      }

      id = R.id.position_landscape_tv;
      PETextView positionLandscapeTv = ViewBindings.findChildViewById(rootView, id);
      if (positionLandscapeTv == null) {
        break missingId;
      }

      id = R.id.position_tv;
      PETextView positionTv = ViewBindings.findChildViewById(rootView, id);
      if (positionTv == null) {
        break missingId;
      }

      // Cast without any lookup. If the root is some other layout type, this throws
      // ClassCastException before the remaining IDs are checked.
      RelativeLayout rlControllerRoot = (RelativeLayout) rootView;

      id = R.id.rl_progress_bottom;
      RelativeLayout rlProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBottom == null) {
        break missingId;
      }

      id = R.id.seekbar;
      PEPlayerSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_land_bottom;
      // The generic return type is inferred from the variable, so this lookup returns the view
      // typed as a SeekBar.
      SeekBar seekbarLandBottom = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLandBottom == null) {
        break missingId;
      }

      id = R.id.select_landscape_tv;
      PETextView selectLandscapeTv = ViewBindings.findChildViewById(rootView, id);
      if (selectLandscapeTv == null) {
        break missingId;
      }

      id = R.id.snapshot_sdv;
      PERatioSizeSimpleDraweeView snapshotSdv = ViewBindings.findChildViewById(rootView, id);
      if (snapshotSdv == null) {
        break missingId;
      }

      id = R.id.title_right_barrier;
      Barrier titleRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleRightBarrier == null) {
        break missingId;
      }

      id = R.id.title_tv;
      PETextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_tv_lock;
      PETextView titleTvLock = ViewBindings.findChildViewById(rootView, id);
      if (titleTvLock == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_controller_lock;
      PEIconFontView tvControllerLock = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerLock == null) {
        break missingId;
      }

      id = R.id.tv_duration_bottom;
      PETextView tvDurationBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationBottom == null) {
        break missingId;
      }

      id = R.id.tv_iv;
      PEIconFontView tvIv = ViewBindings.findChildViewById(rootView, id);
      if (tvIv == null) {
        break missingId;
      }

      // If this ID belonged to a view that is not a TextView, the unchecked generic cast would
      // fail here, on assignment, rather than at the null check.
      id = R.id.tv_player_chat;
      TextView tvPlayerChat = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerChat == null) {
        break missingId;
      }

      id = R.id.tv_position_bottom;
      PETextView tvPositionBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionBottom == null) {
        break missingId;
      }

      id = R.id.tv_video_more_point;
      View tvVideoMorePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMorePoint == null) {
        break missingId;
      }

      id = R.id.tv_video_speed_land;
      PETextView tvVideoSpeedLand = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSpeedLand == null) {
        break missingId;
      }

      id = R.id.v_bottom_layer;
      View vBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLayer == null) {
        break missingId;
      }

      id = R.id.v_top_layer;
      View vTopLayer = ViewBindings.findChildViewById(rootView, id);
      if (vTopLayer == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, so every argument is non-null. The root
      // is cast a second time, which cannot fail after the cast above succeeded.
      return new PePlayerDemandLiveLandControllerViewBinding((RelativeLayout) rootView, backIv,
          barrageCountTv, barrageIv, barrageIvSelected, barrageIvSetting, bottomLandscapeLayout,
          bottomPortraitLayout, collectIv, controllerLockBg, controllerSendBarrageLayout,
          cvSystemStatus, definitionLandscapeTv, durationLandscapeTv, durationTv, fullScreenIv,
          ivPlayerPip, landscapeSeekbar, llLockTopController, llRightBtnsGroup, llTopRootContainer,
          moreFl, moreIv, otherLayout, playIv, playLandscapeIv, playNextLandscapeIv,
          positionLandscapeTv, positionTv, rlControllerRoot, rlProgressBottom, seekbar,
          seekbarLandBottom, selectLandscapeTv, snapshotSdv, titleRightBarrier, titleTv, titleTvLock,
          topLayout, tvControllerLock, tvDurationBottom, tvIv, tvPlayerChat, tvPositionBottom,
          tvVideoMorePoint, tvVideoSpeedLand, vBottomLayer, vTopLayer);
    }
    // Runs only after a break. getResourceName turns the failed ID into its full resource name, in
    // the package:type/entry form, so the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a required view that is missing, so callers cannot treat a failed
    // bind as an optional view. The failing name is appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
