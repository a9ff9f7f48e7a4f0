/*
 * Turns the pe_item_schedule_match_info layout into typed view references. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each required child by id below
 * the root, then passes the results to the private constructor, which stores them in public final
 * fields. Callers reach the tree through getRoot and individual views through the fields. Because
 * bind builds an instance only after every lookup succeeds, a constructed binding never holds a
 * null view, and no state changes after construction.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances come only from bind, directly or through either inflate overload, because the
 * constructor is private.
 */
public final class PeItemScheduleMatchInfoBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to FrameLayout. It is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view bind found for its matching R.id, 32 in all. None is
   * reassigned after construction, so a reference stays valid for the life of this binding.
   */
  @NonNull
  public final PEIconFontView btnScheduleGuestScoreShield;

  @NonNull
  public final PEIconFontView btnScheduleHomeScoreShield;

  @NonNull
  public final ConstraintLayout btnScheduleScoreShieldHotspot;

  @NonNull
  public final PEIconFontView btnScheduleSubscribe;

  @NonNull
  public final FrameLayout btnScheduleSubscribeHotspot;

  /**
   * A ConstraintLayout Barrier draws nothing; it places itself at an edge of the views it
   * references. Those references come from the layout, not from this class.
   */
  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final LinearLayout flScheduleOthersInfoContainer;

  @NonNull
  public final PETextView ivScheduleGuestPenaltyScore;

  @NonNull
  public final PETextView ivScheduleGuestScore;

  @NonNull
  public final PEIconFontView ivScheduleGuestServeIcon;

  /**
   * The five guest set fields, like the five home set fields further down, are separate fields
   * with no array. Code that walks sets by number must pick the field for each index itself.
   */
  @NonNull
  public final PETextView ivScheduleGuestSet1Score;

  @NonNull
  public final PETextView ivScheduleGuestSet2Score;

  @NonNull
  public final PETextView ivScheduleGuestSet3Score;

  @NonNull
  public final PETextView ivScheduleGuestSet4Score;

  @NonNull
  public final PETextView ivScheduleGuestSet5Score;

  @NonNull
  public final PESimpleDraweeView ivScheduleGuestTeamIcon;

  @NonNull
  public final PETextView ivScheduleHomePenaltyScore;

  @NonNull
  public final PETextView ivScheduleHomeScore;

  @NonNull
  public final PEIconFontView ivScheduleHomeServeIcon;

  @NonNull
  public final PETextView ivScheduleHomeSet1Score;

  @NonNull
  public final PETextView ivScheduleHomeSet2Score;

  @NonNull
  public final PETextView ivScheduleHomeSet3Score;

  @NonNull
  public final PETextView ivScheduleHomeSet4Score;

  @NonNull
  public final PETextView ivScheduleHomeSet5Score;

  @NonNull
  public final PESimpleDraweeView ivScheduleHomeTeamIcon;

  @NonNull
  public final PETextView ivScheduleMatchSubtitle;

  @NonNull
  public final PETextView ivScheduleMatchTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivScheduleScoreDivider;

  @NonNull
  public final ConstraintLayout llScheduleBallsContainer;

  @NonNull
  public final ConstraintLayout llScheduleScoresContainer;

  @NonNull
  public final PETextView tvScheduleGuestTeamName;

  @NonNull
  public final PETextView tvScheduleHomeTeamName;

  private PeItemScheduleMatchInfoBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView btnScheduleGuestScoreShield,
      @NonNull PEIconFontView btnScheduleHomeScoreShield,
      @NonNull ConstraintLayout btnScheduleScoreShieldHotspot,
      @NonNull PEIconFontView btnScheduleSubscribe,
      @NonNull FrameLayout btnScheduleSubscribeHotspot, @NonNull Barrier dividerBarrier,
      @NonNull LinearLayout flScheduleOthersInfoContainer,
      @NonNull PETextView ivScheduleGuestPenaltyScore, @NonNull PETextView ivScheduleGuestScore,
      @NonNull PEIconFontView ivScheduleGuestServeIcon,
      @NonNull PETextView ivScheduleGuestSet1Score, @NonNull PETextView ivScheduleGuestSet2Score,
      @NonNull PETextView ivScheduleGuestSet3Score, @NonNull PETextView ivScheduleGuestSet4Score,
      @NonNull PETextView ivScheduleGuestSet5Score,
      @NonNull PESimpleDraweeView ivScheduleGuestTeamIcon,
      @NonNull PETextView ivScheduleHomePenaltyScore, @NonNull PETextView ivScheduleHomeScore,
      @NonNull PEIconFontView ivScheduleHomeServeIcon,
      @NonNull PETextView ivScheduleHomeSet1Score, @NonNull PETextView ivScheduleHomeSet2Score,
      @NonNull PETextView ivScheduleHomeSet3Score, @NonNull PETextView ivScheduleHomeSet4Score,
      @NonNull PETextView ivScheduleHomeSet5Score,
      @NonNull PESimpleDraweeView ivScheduleHomeTeamIcon,
      @NonNull PETextView ivScheduleMatchSubtitle, @NonNull PETextView ivScheduleMatchTitle,
      @NonNull View ivScheduleScoreDivider,
      @NonNull ConstraintLayout llScheduleBallsContainer,
      @NonNull ConstraintLayout llScheduleScoresContainer,
      @NonNull PETextView tvScheduleGuestTeamName, @NonNull PETextView tvScheduleHomeTeamName) {
    this.rootView = rootView;
    this.btnScheduleGuestScoreShield = btnScheduleGuestScoreShield;
    this.btnScheduleHomeScoreShield = btnScheduleHomeScoreShield;
    this.btnScheduleScoreShieldHotspot = btnScheduleScoreShieldHotspot;
    this.btnScheduleSubscribe = btnScheduleSubscribe;
    this.btnScheduleSubscribeHotspot = btnScheduleSubscribeHotspot;
    this.dividerBarrier = dividerBarrier;
    this.flScheduleOthersInfoContainer = flScheduleOthersInfoContainer;
    this.ivScheduleGuestPenaltyScore = ivScheduleGuestPenaltyScore;
    this.ivScheduleGuestScore = ivScheduleGuestScore;
    this.ivScheduleGuestServeIcon = ivScheduleGuestServeIcon;
    this.ivScheduleGuestSet1Score = ivScheduleGuestSet1Score;
    this.ivScheduleGuestSet2Score = ivScheduleGuestSet2Score;
    this.ivScheduleGuestSet3Score = ivScheduleGuestSet3Score;
    this.ivScheduleGuestSet4Score = ivScheduleGuestSet4Score;
    this.ivScheduleGuestSet5Score = ivScheduleGuestSet5Score;
    this.ivScheduleGuestTeamIcon = ivScheduleGuestTeamIcon;
    this.ivScheduleHomePenaltyScore = ivScheduleHomePenaltyScore;
    this.ivScheduleHomeScore = ivScheduleHomeScore;
    this.ivScheduleHomeServeIcon = ivScheduleHomeServeIcon;
    this.ivScheduleHomeSet1Score = ivScheduleHomeSet1Score;
    this.ivScheduleHomeSet2Score = ivScheduleHomeSet2Score;
    this.ivScheduleHomeSet3Score = ivScheduleHomeSet3Score;
    this.ivScheduleHomeSet4Score = ivScheduleHomeSet4Score;
    this.ivScheduleHomeSet5Score = ivScheduleHomeSet5Score;
    this.ivScheduleHomeTeamIcon = ivScheduleHomeTeamIcon;
    this.ivScheduleMatchSubtitle = ivScheduleMatchSubtitle;
    this.ivScheduleMatchTitle = ivScheduleMatchTitle;
    this.ivScheduleScoreDivider = ivScheduleScoreDivider;
    this.llScheduleBallsContainer = llScheduleBallsContainer;
    this.llScheduleScoresContainer = llScheduleScoresContainer;
    this.tvScheduleGuestTeamName = tvScheduleGuestTeamName;
    this.tvScheduleHomeTeamName = tvScheduleHomeTeamName;
  }

  /**
   * Returns FrameLayout instead of ViewBinding's plain View, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is left detached. With no parent, LayoutInflater
   * creates no LayoutParams from the root's layout attributes, and the caller must add the root to
   * a container.
   */
  @NonNull
  public static PeItemScheduleMatchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build LayoutParams for the root even when the
   * root is not attached.
   */
  @NonNull
  public static PeItemScheduleMatchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, LayoutInflater returns the parent
    // rather than the inflated root, and bind needs the root itself. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.pe_item_schedule_match_info, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a FrameLayout root with all 32 ids somewhere below it. A missing view ends in a
   * NullPointerException naming the first missing id in the order checked here. For example, if
   * only iv_schedule_guest_score is absent, the first eight lookups pass, id is left at that id,
   * and the message names it. A root of another type ends in a ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static PeItemScheduleMatchInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The normal path returns from inside this labeled block. Any break skips that return and
    // falls through to the throw after the block.
    missingId: {
      // id is set before each lookup so that, at a break, it holds the id that failed. Moving the
      // assignment after the lookup would report the previous view's id instead.
      id = R.id.btn_schedule_guest_score_shield;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // none of these ids may sit on the root view.
      PEIconFontView btnScheduleGuestScoreShield = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleGuestScoreShield == null) {
        break missingId;
      }

      id = R.id.btn_schedule_home_score_shield;
      PEIconFontView btnScheduleHomeScoreShield = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleHomeScoreShield == null) {
        break missingId;
      }

      id = R.id.btn_schedule_score_shield_hotspot;
      ConstraintLayout btnScheduleScoreShieldHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleScoreShieldHotspot == null) {
        break missingId;
      }

      id = R.id.btn_schedule_subscribe;
      PEIconFontView btnScheduleSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_schedule_subscribe_hotspot;
      FrameLayout btnScheduleSubscribeHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleSubscribeHotspot == null) {
        break missingId;
      }

      id = R.id.divider_barrier;
      Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = R.id.fl_schedule_others_info_container;
      LinearLayout flScheduleOthersInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flScheduleOthersInfoContainer == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_penalty_score;
      PETextView ivScheduleGuestPenaltyScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestPenaltyScore == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_score;
      PETextView ivScheduleGuestScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestScore == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_serve_icon;
      PEIconFontView ivScheduleGuestServeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestServeIcon == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_set_1_score;
      PETextView ivScheduleGuestSet1Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestSet1Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_set_2_score;
      PETextView ivScheduleGuestSet2Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestSet2Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_set_3_score;
      PETextView ivScheduleGuestSet3Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestSet3Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_set_4_score;
      PETextView ivScheduleGuestSet4Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestSet4Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_set_5_score;
      PETextView ivScheduleGuestSet5Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestSet5Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_guest_team_icon;
      PESimpleDraweeView ivScheduleGuestTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleGuestTeamIcon == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_penalty_score;
      PETextView ivScheduleHomePenaltyScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomePenaltyScore == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_score;
      PETextView ivScheduleHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeScore == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_serve_icon;
      PEIconFontView ivScheduleHomeServeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeServeIcon == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_set_1_score;
      PETextView ivScheduleHomeSet1Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeSet1Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_set_2_score;
      PETextView ivScheduleHomeSet2Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeSet2Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_set_3_score;
      PETextView ivScheduleHomeSet3Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeSet3Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_set_4_score;
      PETextView ivScheduleHomeSet4Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeSet4Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_set_5_score;
      PETextView ivScheduleHomeSet5Score = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeSet5Score == null) {
        break missingId;
      }

      id = R.id.iv_schedule_home_team_icon;
      PESimpleDraweeView ivScheduleHomeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleHomeTeamIcon == null) {
        break missingId;
      }

      id = R.id.iv_schedule_match_subtitle;
      PETextView ivScheduleMatchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleMatchSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_schedule_match_title;
      PETextView ivScheduleMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleMatchTitle == null) {
        break missingId;
      }

      id = R.id.iv_schedule_score_divider;
      View ivScheduleScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleScoreDivider == null) {
        break missingId;
      }

      id = R.id.ll_schedule_balls_container;
      ConstraintLayout llScheduleBallsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleBallsContainer == null) {
        break missingId;
      }

      id = R.id.ll_schedule_scores_container;
      ConstraintLayout llScheduleScoresContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleScoresContainer == null) {
        break missingId;
      }

      id = R.id.tv_schedule_guest_team_name;
      PETextView tvScheduleGuestTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleGuestTeamName == null) {
        break missingId;
      }

      id = R.id.tv_schedule_home_team_name;
      PETextView tvScheduleHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleHomeTeamName == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after every child was found, so a wrongly typed
      // root is detected last. The argument order must match the constructor's parameter order
      // exactly.
      return new PeItemScheduleMatchInfoBinding((FrameLayout) rootView,
          btnScheduleGuestScoreShield, btnScheduleHomeScoreShield, btnScheduleScoreShieldHotspot,
          btnScheduleSubscribe, btnScheduleSubscribeHotspot, dividerBarrier,
          flScheduleOthersInfoContainer, ivScheduleGuestPenaltyScore, ivScheduleGuestScore,
          ivScheduleGuestServeIcon, ivScheduleGuestSet1Score, ivScheduleGuestSet2Score,
          ivScheduleGuestSet3Score, ivScheduleGuestSet4Score, ivScheduleGuestSet5Score,
          ivScheduleGuestTeamIcon, ivScheduleHomePenaltyScore, ivScheduleHomeScore,
          ivScheduleHomeServeIcon, ivScheduleHomeSet1Score, ivScheduleHomeSet2Score,
          ivScheduleHomeSet3Score, ivScheduleHomeSet4Score, ivScheduleHomeSet5Score,
          ivScheduleHomeTeamIcon, ivScheduleMatchSubtitle, ivScheduleMatchTitle,
          ivScheduleScoreDivider, llScheduleBallsContainer, llScheduleScoresContainer,
          tvScheduleGuestTeamName, tvScheduleHomeTeamName);
    }
    // getResourceName returns the full name in package:type/entry form. The message therefore
    // shows which id is missing, not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching failures from bind should expect NullPointerException for a missing view
    // and ClassCastException for a wrong root type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
