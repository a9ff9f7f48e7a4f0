/*
 * Binds one inflated schedule sub-match row to typed references for its score shields, per-set
 * scores, serve icons, player names, status text and layout containers, so callers can reach them
 * without repeated lookups. Callers either use one of the inflate overloads, both of which end in
 * bind, or pass an already inflated view straight to bind. bind looks up every child id in a fixed
 * order and casts the root to FrameLayout. Only when every lookup succeeds does it call the
 * private constructor, so a binding object never exists with a missing view. All fields are final
 * and set once, and getRoot returns the same FrameLayout that is also exposed as llRoot.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemScheduleSubMatchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it holds the same object as the public llRoot field, because
   * bind passes the cast root into both parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PEIconFontView btnScheduleGuestScoreShield;

  @NonNull
  public final PEIconFontView btnScheduleHomeScoreShield;

  @NonNull
  public final LinearLayout btnScheduleScoreShieldHotspot;

  /**
   * bind requires this ConstraintLayout barrier to be present, like every other view, so removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final ImageView ivRelateMatchBgLine;

  @NonNull
  public final PETextView ivScheduleGuestScore;

  @NonNull
  public final PEIconFontView ivScheduleGuestServeIcon;

  /**
   * There are exactly five set-score views per side, and bind requires each of them. The layout
   * must therefore declare all five, no matter how many sets a match shows.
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
  public final PETextView ivScheduleHomeScore;

  @NonNull
  public final PEIconFontView ivScheduleHomeServeIcon;

  /**
   * These mirror the guest set fields one for one. Set1 through Set5 are each required by bind in
   * the same way.
   */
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

  /**
   * This is typed as a plain View, so any view class with this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View ivScheduleScoreDivider;

  @NonNull
  public final LinearLayout llParent;

  /**
   * bind does not look this up by id. It is the root view cast to FrameLayout, the same instance
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final ConstraintLayout llScheduleScoresContainer;

  @NonNull
  public final PETextView tvMatchInfo;

  /**
   * Unlike the other text fields this is a plain TextView, so the layout view with this id only
   * has to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final PETextView tvScheduleSubGuestPlayer;

  @NonNull
  public final PETextView tvScheduleSubHomePlayer;

  private PeItemScheduleSubMatchBinding(@NonNull FrameLayout rootView,
      @NonNull PEIconFontView btnScheduleGuestScoreShield,
      @NonNull PEIconFontView btnScheduleHomeScoreShield,
      @NonNull LinearLayout btnScheduleScoreShieldHotspot, @NonNull Barrier dividerBarrier,
      @NonNull ImageView ivRelateMatchBgLine, @NonNull PETextView ivScheduleGuestScore,
      @NonNull PEIconFontView ivScheduleGuestServeIcon, @NonNull PETextView ivScheduleGuestSet1Score,
      @NonNull PETextView ivScheduleGuestSet2Score, @NonNull PETextView ivScheduleGuestSet3Score,
      @NonNull PETextView ivScheduleGuestSet4Score, @NonNull PETextView ivScheduleGuestSet5Score,
      @NonNull PETextView ivScheduleHomeScore, @NonNull PEIconFontView ivScheduleHomeServeIcon,
      @NonNull PETextView ivScheduleHomeSet1Score, @NonNull PETextView ivScheduleHomeSet2Score,
      @NonNull PETextView ivScheduleHomeSet3Score, @NonNull PETextView ivScheduleHomeSet4Score,
      @NonNull PETextView ivScheduleHomeSet5Score, @NonNull View ivScheduleScoreDivider,
      @NonNull LinearLayout llParent, @NonNull FrameLayout llRoot,
      @NonNull ConstraintLayout llScheduleScoresContainer, @NonNull PETextView tvMatchInfo,
      @NonNull TextView tvMatchStatus, @NonNull PETextView tvScheduleSubGuestPlayer,
      @NonNull PETextView tvScheduleSubHomePlayer) {
    this.rootView = rootView;
    this.btnScheduleGuestScoreShield = btnScheduleGuestScoreShield;
    this.btnScheduleHomeScoreShield = btnScheduleHomeScoreShield;
    this.btnScheduleScoreShieldHotspot = btnScheduleScoreShieldHotspot;
    this.dividerBarrier = dividerBarrier;
    this.ivRelateMatchBgLine = ivRelateMatchBgLine;
    this.ivScheduleGuestScore = ivScheduleGuestScore;
    this.ivScheduleGuestServeIcon = ivScheduleGuestServeIcon;
    this.ivScheduleGuestSet1Score = ivScheduleGuestSet1Score;
    this.ivScheduleGuestSet2Score = ivScheduleGuestSet2Score;
    this.ivScheduleGuestSet3Score = ivScheduleGuestSet3Score;
    this.ivScheduleGuestSet4Score = ivScheduleGuestSet4Score;
    this.ivScheduleGuestSet5Score = ivScheduleGuestSet5Score;
    this.ivScheduleHomeScore = ivScheduleHomeScore;
    this.ivScheduleHomeServeIcon = ivScheduleHomeServeIcon;
    this.ivScheduleHomeSet1Score = ivScheduleHomeSet1Score;
    this.ivScheduleHomeSet2Score = ivScheduleHomeSet2Score;
    this.ivScheduleHomeSet3Score = ivScheduleHomeSet3Score;
    this.ivScheduleHomeSet4Score = ivScheduleHomeSet4Score;
    this.ivScheduleHomeSet5Score = ivScheduleHomeSet5Score;
    this.ivScheduleScoreDivider = ivScheduleScoreDivider;
    this.llParent = llParent;
    this.llRoot = llRoot;
    this.llScheduleScoresContainer = llScheduleScoresContainer;
    this.tvMatchInfo = tvMatchInfo;
    this.tvMatchStatus = tvMatchStatus;
    this.tvScheduleSubGuestPlayer = tvScheduleSubGuestPlayer;
    this.tvScheduleSubHomePlayer = tvScheduleSubHomePlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemScheduleSubMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller has to
    // add the returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemScheduleSubMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is passed only so the inflater can build
    // layout params from it. Inflating with true would return the parent instead of the row root,
    // and bind needs the row root.
    View root = inflater.inflate(R.layout.pe_item_schedule_sub_match, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemScheduleSubMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps past the return to the throw below, and id still holds the last id tried,
    // which is the missing one. For example, if the first six lookups succeed and
    // iv_schedule_guest_serve_icon is absent, id equals that id when the break runs, and the
    // exception names it.
    missingId: {
      id = R.id.btn_schedule_guest_score_shield;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its result is cast to the declared type, so a view of the wrong class with this id
      // fails with ClassCastException, not with the missing-view message.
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
      LinearLayout btnScheduleScoreShieldHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleScoreShieldHotspot == null) {
        break missingId;
      }

      id = R.id.divider_barrier;
      Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = R.id.iv_relate_match_bg_line;
      ImageView ivRelateMatchBgLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRelateMatchBgLine == null) {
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

      id = R.id.iv_schedule_score_divider;
      View ivScheduleScoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleScoreDivider == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // The root cannot be found by the child search, so it is cast here instead. If the root is
      // not a FrameLayout, this throws ClassCastException before any of the remaining lookups run.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.ll_schedule_scores_container;
      ConstraintLayout llScheduleScoresContainer = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleScoresContainer == null) {
        break missingId;
      }

      id = R.id.tv_match_info;
      PETextView tvMatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchInfo == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_schedule_sub_guest_player;
      PETextView tvScheduleSubGuestPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSubGuestPlayer == null) {
        break missingId;
      }

      id = R.id.tv_schedule_sub_home_player;
      PETextView tvScheduleSubHomePlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSubHomePlayer == null) {
        break missingId;
      }

      // This point is reached only when all lookups have succeeded. The root is cast again for the
      // rootView parameter, giving rootView and llRoot the same reference.
      return new PeItemScheduleSubMatchBinding((FrameLayout) rootView, btnScheduleGuestScoreShield,
          btnScheduleHomeScoreShield, btnScheduleScoreShieldHotspot, dividerBarrier,
          ivRelateMatchBgLine, ivScheduleGuestScore, ivScheduleGuestServeIcon,
          ivScheduleGuestSet1Score, ivScheduleGuestSet2Score, ivScheduleGuestSet3Score,
          ivScheduleGuestSet4Score, ivScheduleGuestSet5Score, ivScheduleHomeScore,
          ivScheduleHomeServeIcon, ivScheduleHomeSet1Score, ivScheduleHomeSet2Score,
          ivScheduleHomeSet3Score, ivScheduleHomeSet4Score, ivScheduleHomeSet5Score,
          ivScheduleScoreDivider, llParent, llRoot, llScheduleScoresContainer, tvMatchInfo,
          tvMatchStatus, tvScheduleSubGuestPlayer, tvScheduleSubHomePlayer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, so callers that want to handle a missing view
    // have to catch that type. Nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
