/*
 * Binds the pe_player_land_controller_view_new layout to typed, non-null view references so
 * callers reach each control through a field instead of repeated id lookups. A caller gets an
 * instance from inflate, which builds the view tree from that layout and passes it to bind, or
 * calls bind directly on a tree inflated elsewhere. bind looks up 41 required descendants by
 * resource id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Only when every lookup succeeds does it call the private constructor, which
 * stores each reference in a public final field. The root must be a ConstraintLayout, and it is
 * exposed both through getRoot and through layoutPlayerLand.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.player.controller.ControllerPlayButton;
import com.ixsatro.businessui.lib.components.player.controller.ControllerSendBarrageLayout;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Implements ViewBinding so code written against that interface can take the root through getRoot.
 * Every reference is fixed at construction and never reassigned, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class PePlayerLandControllerViewNewBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the same object that layoutPlayerLand holds,
     * because bind casts the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout flEmoji;
    @NonNull
    public final FrameLayout flGift;
    @NonNull
    public final FrameLayout flGiftClose;
    @NonNull
    public final FrameLayout flLoginFreeRateTip;
    /**
     * Typed as ConstraintLayout despite its fl prefix, so the view carrying this id in the layout
     * must be a ConstraintLayout or bind throws ClassCastException at the assignment.
     */
    @NonNull
    public final ConstraintLayout flPlayerLandControllerBottomArea;
    @NonNull
    public final PEIconFontView ivBack;
    @NonNull
    public final PEIconFontView ivBarrage;
    @NonNull
    public final PESimpleDraweeView ivDelayMatchLan;
    @NonNull
    public final PESimpleDraweeView ivEmoji;
    @NonNull
    public final PEIconFontView ivFullscreen;
    @NonNull
    public final PESimpleDraweeView ivGift;
    @NonNull
    public final PEIconFontView ivGiftClose;
    @NonNull
    public final PEIconFontView ivLockScreen;
    @NonNull
    public final PEIconFontView ivMore;
    /**
     * A ControllerPlayButton rather than a plain icon view, so the layout's iv_play element must
     * be that class or a subclass of it.
     */
    @NonNull
    public final ControllerPlayButton ivPlay;
    @NonNull
    public final PEIconFontView ivRefresh;
    @NonNull
    public final PESimpleDraweeView ivSameMatch;
    @NonNull
    public final PESimpleDraweeView ivSameWonderful;
    @NonNull
    public final PEIconFontView ivShare;
    @NonNull
    public final PEIconFontView ivTv;
    @NonNull
    public final PEIconFontView ivVolume;
    /**
     * Shares its ControllerSendBarrageLayout type with llLiveState; each of the two ids must
     * resolve to that class for bind to succeed.
     */
    @NonNull
    public final ControllerSendBarrageLayout lSendBarrage;
    /**
     * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layoutPlayerLand;
    @NonNull
    public final ControllerSendBarrageLayout llLiveState;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing
     * sameMatch's visibility shows or hides all of its referenced views together.
     */
    @NonNull
    public final Group sameMatch;
    @NonNull
    public final Group sameWonderful;
    /**
     * A SeekBar, so its progress and listener come from the standard widget API.
     */
    @NonNull
    public final SeekBar sbLive;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final PETextView tvLiveDuration;
    @NonNull
    public final TextView tvLiveState;
    @NonNull
    public final TextView tvLoginFreeRateTip;
    @NonNull
    public final TextView tvMultiInter;
    @NonNull
    public final PETextView tvRate;
    @NonNull
    public final TextView tvSameMatchCount;
    @NonNull
    public final PETextView tvSameWonderfulCount;
    @NonNull
    public final TextView tvSendBarrage;
    @NonNull
    public final TextView tvTitle;
    /**
     * A LottieAnimationView, so the layout's v_anim_gift element must be that class for the typed
     * lookup to succeed.
     */
    @NonNull
    public final LottieAnimationView vAnimGift;
    /**
     * Typed as plain View, so any widget carrying v_live_state satisfies the lookup without a
     * narrower cast.
     */
    @NonNull
    public final View vLiveState;
    @NonNull
    public final View vRedPointFlag;
    @NonNull
    public final View vSameWonderfulPoint;

    /**
     * Private so that bind is the only way to build an instance, which guarantees every argument
     * has passed its null check first; rootView and layoutPlayerLand arrive as the same object.
     */
    private PePlayerLandControllerViewNewBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull FrameLayout flEmoji,
                                                 @NonNull FrameLayout flGift,
                                                 @NonNull FrameLayout flGiftClose,
                                                 @NonNull FrameLayout flLoginFreeRateTip,
                                                 @NonNull ConstraintLayout flPlayerLandControllerBottomArea,
                                                 @NonNull PEIconFontView ivBack,
                                                 @NonNull PEIconFontView ivBarrage,
                                                 @NonNull PESimpleDraweeView ivDelayMatchLan,
                                                 @NonNull PESimpleDraweeView ivEmoji,
                                                 @NonNull PEIconFontView ivFullscreen,
                                                 @NonNull PESimpleDraweeView ivGift,
                                                 @NonNull PEIconFontView ivGiftClose,
                                                 @NonNull PEIconFontView ivLockScreen,
                                                 @NonNull PEIconFontView ivMore,
                                                 @NonNull ControllerPlayButton ivPlay,
                                                 @NonNull PEIconFontView ivRefresh,
                                                 @NonNull PESimpleDraweeView ivSameMatch,
                                                 @NonNull PESimpleDraweeView ivSameWonderful,
                                                 @NonNull PEIconFontView ivShare,
                                                 @NonNull PEIconFontView ivTv,
                                                 @NonNull PEIconFontView ivVolume,
                                                 @NonNull ControllerSendBarrageLayout lSendBarrage,
                                                 @NonNull ConstraintLayout layoutPlayerLand,
                                                 @NonNull ControllerSendBarrageLayout llLiveState,
                                                 @NonNull Group sameMatch,
                                                 @NonNull Group sameWonderful,
                                                 @NonNull SeekBar sbLive,
                                                 @NonNull TextView tvData,
                                                 @NonNull TextView tvLine,
                                                 @NonNull PETextView tvLiveDuration,
                                                 @NonNull TextView tvLiveState,
                                                 @NonNull TextView tvLoginFreeRateTip,
                                                 @NonNull TextView tvMultiInter,
                                                 @NonNull PETextView tvRate,
                                                 @NonNull TextView tvSameMatchCount,
                                                 @NonNull PETextView tvSameWonderfulCount,
                                                 @NonNull TextView tvSendBarrage,
                                                 @NonNull TextView tvTitle,
                                                 @NonNull LottieAnimationView vAnimGift,
                                                 @NonNull View vLiveState,
                                                 @NonNull View vRedPointFlag,
                                                 @NonNull View vSameWonderfulPoint) {
        // Plain assignments with no checks of their own; the non-null guarantee of each field
        // rests entirely on bind having verified it.
        this.rootView = rootView;
        this.flEmoji = flEmoji;
        this.flGift = flGift;
        this.flGiftClose = flGiftClose;
        this.flLoginFreeRateTip = flLoginFreeRateTip;
        this.flPlayerLandControllerBottomArea = flPlayerLandControllerBottomArea;
        this.ivBack = ivBack;
        this.ivBarrage = ivBarrage;
        this.ivDelayMatchLan = ivDelayMatchLan;
        this.ivEmoji = ivEmoji;
        this.ivFullscreen = ivFullscreen;
        this.ivGift = ivGift;
        this.ivGiftClose = ivGiftClose;
        this.ivLockScreen = ivLockScreen;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.ivRefresh = ivRefresh;
        this.ivSameMatch = ivSameMatch;
        this.ivSameWonderful = ivSameWonderful;
        this.ivShare = ivShare;
        this.ivTv = ivTv;
        this.ivVolume = ivVolume;
        this.lSendBarrage = lSendBarrage;
        this.layoutPlayerLand = layoutPlayerLand;
        this.llLiveState = llLiveState;
        this.sameMatch = sameMatch;
        this.sameWonderful = sameWonderful;
        this.sbLive = sbLive;
        this.tvData = tvData;
        this.tvLine = tvLine;
        this.tvLiveDuration = tvLiveDuration;
        this.tvLiveState = tvLiveState;
        this.tvLoginFreeRateTip = tvLoginFreeRateTip;
        this.tvMultiInter = tvMultiInter;
        this.tvRate = tvRate;
        this.tvSameMatchCount = tvSameMatchCount;
        this.tvSameWonderfulCount = tvSameWonderfulCount;
        this.tvSendBarrage = tvSendBarrage;
        this.tvTitle = tvTitle;
        this.vAnimGift = vAnimGift;
        this.vLiveState = vLiveState;
        this.vRedPointFlag = vRedPointFlag;
        this.vSameWonderfulPoint = vSameWonderfulPoint;
    }

    /**
     * Returns the ConstraintLayout itself, a narrower type than the View the ViewBinding interface
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater applies none of the root's layout_ attributes as layout
     * params, so the caller supplies params when it later adds the root to a container.
     */
    @NonNull
    public static PePlayerLandControllerViewNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static PePlayerLandControllerViewNewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater uses parent only to build the root's layout params
        // and returns the layout root itself; inflating with attach set to true would return the
        // parent instead, which bind cannot use.
        View root = inflater.inflate(R.layout.pe_player_land_controller_view_new, parent, false);
        if (attachToParent) {
            // Attaches the already inflated root, carrying the layout params built from parent, so
            // the result matches inflating with attachment switched on.
            parent.addView(root);
        }
        // If bind throws, a root attached just above stays in parent, because nothing removes it
        // on failure.
        return bind(root);
    }

    /**
     * Expects the root of this layout, or a tree with the same ids and view types, whose root is a
     * ConstraintLayout. The returned binding holds references into that tree and does not copy it.
     */
    @NonNull
    public static PePlayerLandControllerViewNewBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the failure path after the labeled block can
        // name the id that was missing.
        int id;
        // Every break jumps past the return at the end of this block straight to the throw below
        // it. The block never falls through, because its last statement returns.
        missingId: {
        id = R.id.fl_emoji;
        // The generic lookup infers FrameLayout from the assignment, so a view of another type
        // under this id raises ClassCastException rather than a null result.
        FrameLayout flEmoji = ViewBindings.findChildViewById(rootView, id);
        if (flEmoji == null) {
            break missingId;
        }

        // Checks run in source order, which decides which id the error names when several are
        // absent: with both fl_gift and iv_back missing, the message names fl_gift because it is
        // checked first.
        id = R.id.fl_gift;
        FrameLayout flGift = ViewBindings.findChildViewById(rootView, id);
        if (flGift == null) {
            break missingId;
        }

        id = R.id.fl_gift_close;
        FrameLayout flGiftClose = ViewBindings.findChildViewById(rootView, id);
        if (flGiftClose == null) {
            break missingId;
        }

        id = R.id.fl_login_free_rate_tip;
        FrameLayout flLoginFreeRateTip = ViewBindings.findChildViewById(rootView, id);
        if (flLoginFreeRateTip == null) {
            break missingId;
        }

        id = R.id.fl_player_land_controller_bottom_area;
        ConstraintLayout flPlayerLandControllerBottomArea = ViewBindings.findChildViewById(rootView, id);
        if (flPlayerLandControllerBottomArea == null) {
            break missingId;
        }

        id = R.id.iv_back;
        PEIconFontView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.iv_barrage;
        PEIconFontView ivBarrage = ViewBindings.findChildViewById(rootView, id);
        if (ivBarrage == null) {
            break missingId;
        }

        id = R.id.iv_delay_match_lan;
        PESimpleDraweeView ivDelayMatchLan = ViewBindings.findChildViewById(rootView, id);
        if (ivDelayMatchLan == null) {
            break missingId;
        }

        id = R.id.iv_emoji;
        PESimpleDraweeView ivEmoji = ViewBindings.findChildViewById(rootView, id);
        if (ivEmoji == null) {
            break missingId;
        }

        id = R.id.iv_fullscreen;
        PEIconFontView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
        if (ivFullscreen == null) {
            break missingId;
        }

        id = R.id.iv_gift;
        PESimpleDraweeView ivGift = ViewBindings.findChildViewById(rootView, id);
        if (ivGift == null) {
            break missingId;
        }

        id = R.id.iv_gift_close;
        PEIconFontView ivGiftClose = ViewBindings.findChildViewById(rootView, id);
        if (ivGiftClose == null) {
            break missingId;
        }

        id = R.id.iv_lock_screen;
        PEIconFontView ivLockScreen = ViewBindings.findChildViewById(rootView, id);
        if (ivLockScreen == null) {
            break missingId;
        }

        id = R.id.iv_more;
        PEIconFontView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore == null) {
            break missingId;
        }

        id = R.id.iv_play;
        ControllerPlayButton ivPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivPlay == null) {
            break missingId;
        }

        id = R.id.iv_refresh;
        PEIconFontView ivRefresh = ViewBindings.findChildViewById(rootView, id);
        if (ivRefresh == null) {
            break missingId;
        }

        id = R.id.iv_same_match;
        PESimpleDraweeView ivSameMatch = ViewBindings.findChildViewById(rootView, id);
        if (ivSameMatch == null) {
            break missingId;
        }

        id = R.id.iv_same_wonderful;
        PESimpleDraweeView ivSameWonderful = ViewBindings.findChildViewById(rootView, id);
        if (ivSameWonderful == null) {
            break missingId;
        }

        id = R.id.iv_share;
        PEIconFontView ivShare = ViewBindings.findChildViewById(rootView, id);
        if (ivShare == null) {
            break missingId;
        }

        id = R.id.iv_tv;
        PEIconFontView ivTv = ViewBindings.findChildViewById(rootView, id);
        if (ivTv == null) {
            break missingId;
        }

        id = R.id.iv_volume;
        PEIconFontView ivVolume = ViewBindings.findChildViewById(rootView, id);
        if (ivVolume == null) {
            break missingId;
        }

        id = R.id.l_send_barrage;
        ControllerSendBarrageLayout lSendBarrage = ViewBindings.findChildViewById(rootView, id);
        if (lSendBarrage == null) {
            break missingId;
        }

        // Takes the root directly instead of searching for it, so id is not updated here; a root
        // that is not a ConstraintLayout throws ClassCastException at this cast before any later
        // lookup runs.
        ConstraintLayout layoutPlayerLand = (ConstraintLayout) rootView;

        // Resolves to the same ControllerSendBarrageLayout class as l_send_barrage, so both
        // elements in the layout must use that widget.
        id = R.id.ll_live_state;
        ControllerSendBarrageLayout llLiveState = ViewBindings.findChildViewById(rootView, id);
        if (llLiveState == null) {
            break missingId;
        }

        // Group helpers are looked up like any other child; if same_match is absent from the
        // layout, bind fails here even though the group draws nothing of its own.
        id = R.id.same_match;
        Group sameMatch = ViewBindings.findChildViewById(rootView, id);
        if (sameMatch == null) {
            break missingId;
        }

        id = R.id.same_wonderful;
        Group sameWonderful = ViewBindings.findChildViewById(rootView, id);
        if (sameWonderful == null) {
            break missingId;
        }

        id = R.id.sb_live;
        SeekBar sbLive = ViewBindings.findChildViewById(rootView, id);
        if (sbLive == null) {
            break missingId;
        }

        id = R.id.tv_data;
        TextView tvData = ViewBindings.findChildViewById(rootView, id);
        if (tvData == null) {
            break missingId;
        }

        id = R.id.tv_line;
        TextView tvLine = ViewBindings.findChildViewById(rootView, id);
        if (tvLine == null) {
            break missingId;
        }

        id = R.id.tv_live_duration;
        PETextView tvLiveDuration = ViewBindings.findChildViewById(rootView, id);
        if (tvLiveDuration == null) {
            break missingId;
        }

        id = R.id.tv_live_state;
        TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
        if (tvLiveState == null) {
            break missingId;
        }

        id = R.id.tv_login_free_rate_tip;
        TextView tvLoginFreeRateTip = ViewBindings.findChildViewById(rootView, id);
        if (tvLoginFreeRateTip == null) {
            break missingId;
        }

        id = R.id.tv_multi_inter;
        TextView tvMultiInter = ViewBindings.findChildViewById(rootView, id);
        if (tvMultiInter == null) {
            break missingId;
        }

        id = R.id.tv_rate;
        PETextView tvRate = ViewBindings.findChildViewById(rootView, id);
        if (tvRate == null) {
            break missingId;
        }

        id = R.id.tv_same_match_count;
        TextView tvSameMatchCount = ViewBindings.findChildViewById(rootView, id);
        if (tvSameMatchCount == null) {
            break missingId;
        }

        id = R.id.tv_same_wonderful_count;
        PETextView tvSameWonderfulCount = ViewBindings.findChildViewById(rootView, id);
        if (tvSameWonderfulCount == null) {
            break missingId;
        }

        id = R.id.tv_send_barrage;
        TextView tvSendBarrage = ViewBindings.findChildViewById(rootView, id);
        if (tvSendBarrage == null) {
            break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.v_anim_gift;
        LottieAnimationView vAnimGift = ViewBindings.findChildViewById(rootView, id);
        if (vAnimGift == null) {
            break missingId;
        }

        // Typed as View, so this lookup can fail only when the id is absent, never through a type
        // mismatch.
        id = R.id.v_live_state;
        View vLiveState = ViewBindings.findChildViewById(rootView, id);
        if (vLiveState == null) {
            break missingId;
        }

        id = R.id.v_red_point_flag;
        View vRedPointFlag = ViewBindings.findChildViewById(rootView, id);
        if (vRedPointFlag == null) {
            break missingId;
        }

        // The last lookup; passing this check means all 41 looked-up views were found.
        id = R.id.v_same_wonderful_point;
        View vSameWonderfulPoint = ViewBindings.findChildViewById(rootView, id);
        if (vSameWonderfulPoint == null) {
            break missingId;
        }

        // Reached only after every check has passed, so every constructor argument is non-null;
        // the root is cast again, and that cast matches the one that built layoutPlayerLand.
        return new PePlayerLandControllerViewNewBinding((ConstraintLayout) rootView, flEmoji, flGift,
                flGiftClose, flLoginFreeRateTip, flPlayerLandControllerBottomArea, ivBack,
                ivBarrage, ivDelayMatchLan, ivEmoji, ivFullscreen, ivGift, ivGiftClose,
                ivLockScreen, ivMore, ivPlay, ivRefresh, ivSameMatch, ivSameWonderful, ivShare,
                ivTv, ivVolume, lSendBarrage, layoutPlayerLand, llLiveState, sameMatch,
                sameWonderful, sbLive, tvData, tvLine, tvLiveDuration, tvLiveState,
                tvLoginFreeRateTip, tvMultiInter, tvRate, tvSameMatchCount, tvSameWonderfulCount,
                tvSendBarrage, tvTitle, vAnimGift, vLiveState, vRedPointFlag, vSameWonderfulPoint);
        }
        // Reached only through a break, when id holds the lookup that failed. getResourceName
        // returns a package:type/entry string, so a missing iv_back yields a message ending in
        // id/iv_back under the app's package.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the resource name, so the failure message names
        // the exact element the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
