/*
 * Wraps the views of the pe_view_player_list_item_controller layout in typed final fields so
 * callers reach them without repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind resolves each required child by ID in a fixed order and stops at the first one
 * absent. Only when all are found does it call the private constructor, so a returned binding
 * never holds a null field.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.listitem.ListItemSportPlayer;
import com.ixsatro.businessui.lib.components.player.panel.loading.PlayerViewLoading;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * Instances cannot change after construction: each field is final and is set once by the
 * constructor.
 */
public final class PeViewPlayerListItemControllerBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind fills it with the same object as
   * videoViewFl.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView backIv;

  @NonNull
  public final TextView buyMatchTv;

  @NonNull
  public final TextView copywritingTv;

  @NonNull
  public final TextView exchangeMatchTv;

  @NonNull
  public final FreeFloatingLayerComponent freeFloatingFfl;

  @NonNull
  public final PEIconFontView ivCenterPlay;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView mainTitleTv;

  @NonNull
  public final LinearLayout matchBeforeRl;

  @NonNull
  public final FrameLayout placeHolderFl;

  @NonNull
  public final PESimpleDraweeView placeHolderIv;

  @NonNull
  public final TextView playerAuthorityText;

  @NonNull
  public final FrameLayout playerBigSmallFloatingLayer;

  @NonNull
  public final FrameLayout playerFloatingLayer;

  @NonNull
  public final RelativeLayout rateFl;

  @NonNull
  public final View rateLeftView;

  @NonNull
  public final RelativeLayout rateRightLayout;

  @NonNull
  public final RecyclerView rateRv;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView shareReplayTv;

  @NonNull
  public final RecyclerView shareRv;

  @NonNull
  public final TextView shareTitleTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final LinearLayout tryWatchLl;

  @NonNull
  public final TextView tryWatchLogin;

  @NonNull
  public final TextView tryWatchTv;

  @NonNull
  public final PlayerViewLoading videoLoading;

  @NonNull
  public final ListItemSportPlayer videoView;

  /**
   * Not looked up by ID: bind stores the root view itself here, so videoViewFl and getRoot() are
   * one object and any change to it affects the whole item.
   */
  @NonNull
  public final FrameLayout videoViewFl;

  /**
   * Holds the stub found under the root when bind ran; bind fails unless that stub is present at
   * that moment.
   */
  @NonNull
  public final ViewStub vsPlayerStatus;

  /**
   * Private so instances come only from bind, which has already null-checked every argument. It
   * only stores references and does no lookups of its own.
   */
  private PeViewPlayerListItemControllerBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView backIv, @NonNull TextView buyMatchTv,
      @NonNull TextView copywritingTv, @NonNull TextView exchangeMatchTv,
      @NonNull FreeFloatingLayerComponent freeFloatingFfl, @NonNull PEIconFontView ivCenterPlay,
      @NonNull TextView loginTv, @NonNull TextView mainTitleTv, @NonNull LinearLayout matchBeforeRl,
      @NonNull FrameLayout placeHolderFl, @NonNull PESimpleDraweeView placeHolderIv,
      @NonNull TextView playerAuthorityText,
      @NonNull FrameLayout playerBigSmallFloatingLayer,
      @NonNull FrameLayout playerFloatingLayer, @NonNull RelativeLayout rateFl,
      @NonNull View rateLeftView, @NonNull RelativeLayout rateRightLayout,
      @NonNull RecyclerView rateRv, @NonNull SeekBar seekbar, @NonNull LinearLayout shareLl,
      @NonNull TextView shareReplayTv, @NonNull RecyclerView shareRv, @NonNull TextView shareTitleTv,
      @NonNull TextView subTitleTv, @NonNull LinearLayout tryWatchLl, @NonNull TextView tryWatchLogin,
      @NonNull TextView tryWatchTv, @NonNull PlayerViewLoading videoLoading,
      @NonNull ListItemSportPlayer videoView, @NonNull FrameLayout videoViewFl,
      @NonNull ViewStub vsPlayerStatus) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.buyMatchTv = buyMatchTv;
    this.copywritingTv = copywritingTv;
    this.exchangeMatchTv = exchangeMatchTv;
    this.freeFloatingFfl = freeFloatingFfl;
    this.ivCenterPlay = ivCenterPlay;
    this.loginTv = loginTv;
    this.mainTitleTv = mainTitleTv;
    this.matchBeforeRl = matchBeforeRl;
    this.placeHolderFl = placeHolderFl;
    this.placeHolderIv = placeHolderIv;
    this.playerAuthorityText = playerAuthorityText;
    this.playerBigSmallFloatingLayer = playerBigSmallFloatingLayer;
    this.playerFloatingLayer = playerFloatingLayer;
    this.rateFl = rateFl;
    this.rateLeftView = rateLeftView;
    this.rateRightLayout = rateRightLayout;
    this.rateRv = rateRv;
    this.seekbar = seekbar;
    this.shareLl = shareLl;
    this.shareReplayTv = shareReplayTv;
    this.shareRv = shareRv;
    this.shareTitleTv = shareTitleTv;
    this.subTitleTv = subTitleTv;
    this.tryWatchLl = tryWatchLl;
    this.tryWatchLogin = tryWatchLogin;
    this.tryWatchTv = tryWatchTv;
    this.videoLoading = videoLoading;
    this.videoView = videoView;
    this.videoViewFl = videoViewFl;
    this.vsPlayerStatus = vsPlayerStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerListItemControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no container to turn them into
    // layout params; the caller attaches the root and supplies those params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerListItemControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout_* attributes become layout params suited to it, but
    // passes false so that attaching is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.pe_view_player_list_item_controller, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView; the
    // one-argument overload never hits this because it always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a required view is missing the exception is thrown
    // even though the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerListItemControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup, so on a break id names exactly the view not
    // found. For example, if back_iv is found but buy_match_tv is not, id holds R.id.buy_match_tv
    // when control reaches the throw.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById searches only beneath rootView and returns null when no view there has
      // the ID; that null is what triggers each break.
      PEIconFontView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.buy_match_tv;
      TextView buyMatchTv = ViewBindings.findChildViewById(rootView, id);
      if (buyMatchTv == null) {
        break missingId;
      }

      id = R.id.copywriting_tv;
      TextView copywritingTv = ViewBindings.findChildViewById(rootView, id);
      if (copywritingTv == null) {
        break missingId;
      }

      id = R.id.exchange_match_tv;
      TextView exchangeMatchTv = ViewBindings.findChildViewById(rootView, id);
      if (exchangeMatchTv == null) {
        break missingId;
      }

      id = R.id.free_floating_ffl;
      FreeFloatingLayerComponent freeFloatingFfl = ViewBindings.findChildViewById(rootView, id);
      if (freeFloatingFfl == null) {
        break missingId;
      }

      id = R.id.iv_center_play;
      PEIconFontView ivCenterPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterPlay == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.main_title_tv;
      TextView mainTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTv == null) {
        break missingId;
      }

      id = R.id.match_before_rl;
      LinearLayout matchBeforeRl = ViewBindings.findChildViewById(rootView, id);
      if (matchBeforeRl == null) {
        break missingId;
      }

      id = R.id.place_holder_fl;
      FrameLayout placeHolderFl = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderFl == null) {
        break missingId;
      }

      id = R.id.place_holder_iv;
      PESimpleDraweeView placeHolderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderIv == null) {
        break missingId;
      }

      id = R.id.player_authority_text;
      TextView playerAuthorityText = ViewBindings.findChildViewById(rootView, id);
      if (playerAuthorityText == null) {
        break missingId;
      }

      id = R.id.player_big_small_floating_layer;
      FrameLayout playerBigSmallFloatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerBigSmallFloatingLayer == null) {
        break missingId;
      }

      id = R.id.player_floating_layer;
      FrameLayout playerFloatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerFloatingLayer == null) {
        break missingId;
      }

      id = R.id.rate_fl;
      RelativeLayout rateFl = ViewBindings.findChildViewById(rootView, id);
      if (rateFl == null) {
        break missingId;
      }

      id = R.id.rate_left_view;
      View rateLeftView = ViewBindings.findChildViewById(rootView, id);
      if (rateLeftView == null) {
        break missingId;
      }

      id = R.id.rate_right_layout;
      RelativeLayout rateRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateRightLayout == null) {
        break missingId;
      }

      id = R.id.rate_rv;
      RecyclerView rateRv = ViewBindings.findChildViewById(rootView, id);
      if (rateRv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.share_replay_tv;
      TextView shareReplayTv = ViewBindings.findChildViewById(rootView, id);
      if (shareReplayTv == null) {
        break missingId;
      }

      id = R.id.share_rv;
      RecyclerView shareRv = ViewBindings.findChildViewById(rootView, id);
      if (shareRv == null) {
        break missingId;
      }

      id = R.id.share_title_tv;
      TextView shareTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.try_watch_ll;
      LinearLayout tryWatchLl = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchLl == null) {
        break missingId;
      }

      id = R.id.try_watch_login;
      TextView tryWatchLogin = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchLogin == null) {
        break missingId;
      }

      id = R.id.try_watch_tv;
      TextView tryWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (tryWatchTv == null) {
        break missingId;
      }

      id = R.id.video_loading;
      PlayerViewLoading videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_view;
      ListItemSportPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root itself serves as this frame, so it gets no lookup or null check. The cast throws
      // ClassCastException if bind is handed a root that is not a FrameLayout.
      FrameLayout videoViewFl = (FrameLayout) rootView;

      id = R.id.vs_player_status;
      ViewStub vsPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (vsPlayerStatus == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for the rootView
      // field, which is why rootView and videoViewFl end up as one object.
      return new PeViewPlayerListItemControllerBinding((FrameLayout) rootView, backIv, buyMatchTv,
          copywritingTv, exchangeMatchTv, freeFloatingFfl, ivCenterPlay, loginTv, mainTitleTv,
          matchBeforeRl, placeHolderFl, placeHolderIv, playerAuthorityText,
          playerBigSmallFloatingLayer, playerFloatingLayer, rateFl, rateLeftView, rateRightLayout,
          rateRv, seekbar, shareLl, shareReplayTv, shareRv, shareTitleTv, subTitleTv, tryWatchLl,
          tryWatchLogin, tryWatchTv, videoLoading, videoView, videoViewFl, vsPlayerStatus);
    }
    // Turns the failed ID into its full resource name in package:type/entry form, so the message
    // names the view. If only the seek bar were absent, for instance, the name would end in
    // id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers can count on a non-null binding with every
    // field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
