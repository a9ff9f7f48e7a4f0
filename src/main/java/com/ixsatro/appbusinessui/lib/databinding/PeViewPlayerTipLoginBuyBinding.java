/*
 * Binds the pe_view_player_tip_login_buy layout, whose PEScreenSizeRelativeLayout root holds
 * twenty-three required child views. Most are PETextView text views; the rest are RelativeLayout,
 * LinearLayout and FrameLayout containers, an ImageView, a TextView, a plain View, an
 * AdCarouselView and an AudioMatchPanelComponent. inflate loads the layout and hands its root to
 * bind. bind looks up every child by id, stops and throws at the first one it cannot find, and
 * otherwise passes all of them to the private constructor, which only stores them. The fields are
 * final, so a binding keeps referring to the same view objects for its whole life.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.banner.AdCarouselView;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeViewPlayerTipLoginBuyBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeRelativeLayout rootView;

  @NonNull
  public final PETextView buyRefreshTv;

  /**
   * Custom carousel view from the player ad banner package. It is found like any other child, and
   * bind does no setup on it.
   */
  @NonNull
  public final AdCarouselView cvAudioMatchAd;

  /**
   * Custom component view from the audio-match panel package. This binding holds it only as a view
   * reference.
   */
  @NonNull
  public final AudioMatchPanelComponent cvAudioMatchPanel;

  @NonNull
  public final LinearLayout llBuyRefresh;

  @NonNull
  public final PETextView loginTv;

  @NonNull
  public final PETextView mainTitleTv;

  @NonNull
  public final ImageView matchAllShopIv;

  @NonNull
  public final RelativeLayout matchAllShopLayout;

  /**
   * A separate RelativeLayout under its own id, match_all_shop_layout1. It is a distinct view from
   * matchAllShopLayout, and both must be present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout matchAllShopLayout1;

  @NonNull
  public final TextView matchAllShopTv;

  /**
   * Typed as a plain View, so callers get no widget-specific methods. bind only checks that some
   * view with match_before_placeholder exists.
   */
  @NonNull
  public final View matchBeforePlaceholder;

  /**
   * Looked up as a PEScreenSizeLinearLayout. The generic lookup result is cast to the declared
   * type on assignment, so a different widget class under this id fails with ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final PEScreenSizeLinearLayout matchBeforeRl;

  @NonNull
  public final FrameLayout matchBuyFl;

  @NonNull
  public final PETextView matchLeftBgTv;

  @NonNull
  public final PETextView matchLeftBubbleTv;

  @NonNull
  public final RelativeLayout matchLeftLayout;

  @NonNull
  public final PETextView matchLeftTv;

  @NonNull
  public final PETextView matchRightBubbleTv;

  @NonNull
  public final RelativeLayout matchRightLayout;

  @NonNull
  public final PETextView matchRightTv;

  @NonNull
  public final PETextView subTitleTv;

  @NonNull
  public final PETextView threeTitleTv;

  @NonNull
  public final PETextView tvDelayMatchHint;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null value
   * for every argument.
   */
  private PeViewPlayerTipLoginBuyBinding(@NonNull PEScreenSizeRelativeLayout rootView,
      @NonNull PETextView buyRefreshTv, @NonNull AdCarouselView cvAudioMatchAd,
      @NonNull AudioMatchPanelComponent cvAudioMatchPanel, @NonNull LinearLayout llBuyRefresh,
      @NonNull PETextView loginTv, @NonNull PETextView mainTitleTv,
      @NonNull ImageView matchAllShopIv, @NonNull RelativeLayout matchAllShopLayout,
      @NonNull RelativeLayout matchAllShopLayout1, @NonNull TextView matchAllShopTv,
      @NonNull View matchBeforePlaceholder, @NonNull PEScreenSizeLinearLayout matchBeforeRl,
      @NonNull FrameLayout matchBuyFl, @NonNull PETextView matchLeftBgTv,
      @NonNull PETextView matchLeftBubbleTv, @NonNull RelativeLayout matchLeftLayout,
      @NonNull PETextView matchLeftTv, @NonNull PETextView matchRightBubbleTv,
      @NonNull RelativeLayout matchRightLayout, @NonNull PETextView matchRightTv,
      @NonNull PETextView subTitleTv, @NonNull PETextView threeTitleTv,
      @NonNull PETextView tvDelayMatchHint) {
    this.rootView = rootView;
    this.buyRefreshTv = buyRefreshTv;
    this.cvAudioMatchAd = cvAudioMatchAd;
    this.cvAudioMatchPanel = cvAudioMatchPanel;
    this.llBuyRefresh = llBuyRefresh;
    this.loginTv = loginTv;
    this.mainTitleTv = mainTitleTv;
    this.matchAllShopIv = matchAllShopIv;
    this.matchAllShopLayout = matchAllShopLayout;
    this.matchAllShopLayout1 = matchAllShopLayout1;
    this.matchAllShopTv = matchAllShopTv;
    this.matchBeforePlaceholder = matchBeforePlaceholder;
    this.matchBeforeRl = matchBeforeRl;
    this.matchBuyFl = matchBuyFl;
    this.matchLeftBgTv = matchLeftBgTv;
    this.matchLeftBubbleTv = matchLeftBubbleTv;
    this.matchLeftLayout = matchLeftLayout;
    this.matchLeftTv = matchLeftTv;
    this.matchRightBubbleTv = matchRightBubbleTv;
    this.matchRightLayout = matchRightLayout;
    this.matchRightTv = matchRightTv;
    this.subTitleTv = subTitleTv;
    this.threeTitleTv = threeTitleTv;
    this.tvDelayMatchHint = tvDelayMatchHint;
  }

  @Override
  @NonNull
  public PEScreenSizeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeViewPlayerTipLoginBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the inflated root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeViewPlayerTipLoginBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false keeps root as the inflated layout. A non-null
    // parent is still used for its layout parameters.
    View root = inflater.inflate(R.layout.pe_view_player_tip_login_buy, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeViewPlayerTipLoginBuyBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty-three steps sets id, looks the view up and breaks out on null. The checks
    // are independent, so their order only decides which id is reported when several are missing.
    // For example, with both login_tv and sub_title_tv absent, login_tv is checked first and is
    // the one named.
    missingId: {
      id = R.id.buy_refresh_tv;
      PETextView buyRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (buyRefreshTv == null) {
        break missingId;
      }

      id = R.id.cv_audio_match_ad;
      // findChildViewById returns a generic type, so this assignment casts to AdCarouselView. A
      // view of another class under cv_audio_match_ad throws ClassCastException here rather than
      // breaking out.
      AdCarouselView cvAudioMatchAd = ViewBindings.findChildViewById(rootView, id);
      if (cvAudioMatchAd == null) {
        break missingId;
      }

      id = R.id.cv_audio_match_panel;
      AudioMatchPanelComponent cvAudioMatchPanel = ViewBindings.findChildViewById(rootView, id);
      if (cvAudioMatchPanel == null) {
        break missingId;
      }

      id = R.id.ll_buy_refresh;
      LinearLayout llBuyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llBuyRefresh == null) {
        break missingId;
      }

      id = R.id.login_tv;
      PETextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.main_title_tv;
      PETextView mainTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTv == null) {
        break missingId;
      }

      id = R.id.match_all_shop_iv;
      ImageView matchAllShopIv = ViewBindings.findChildViewById(rootView, id);
      if (matchAllShopIv == null) {
        break missingId;
      }

      id = R.id.match_all_shop_layout;
      RelativeLayout matchAllShopLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchAllShopLayout == null) {
        break missingId;
      }

      id = R.id.match_all_shop_layout1;
      RelativeLayout matchAllShopLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (matchAllShopLayout1 == null) {
        break missingId;
      }

      id = R.id.match_all_shop_tv;
      TextView matchAllShopTv = ViewBindings.findChildViewById(rootView, id);
      if (matchAllShopTv == null) {
        break missingId;
      }

      id = R.id.match_before_placeholder;
      View matchBeforePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (matchBeforePlaceholder == null) {
        break missingId;
      }

      id = R.id.match_before_rl;
      PEScreenSizeLinearLayout matchBeforeRl = ViewBindings.findChildViewById(rootView, id);
      if (matchBeforeRl == null) {
        break missingId;
      }

      id = R.id.match_buy_fl;
      FrameLayout matchBuyFl = ViewBindings.findChildViewById(rootView, id);
      if (matchBuyFl == null) {
        break missingId;
      }

      id = R.id.match_left_bg_tv;
      PETextView matchLeftBgTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftBgTv == null) {
        break missingId;
      }

      id = R.id.match_left_bubble_tv;
      PETextView matchLeftBubbleTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftBubbleTv == null) {
        break missingId;
      }

      id = R.id.match_left_layout;
      RelativeLayout matchLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftLayout == null) {
        break missingId;
      }

      id = R.id.match_left_tv;
      PETextView matchLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (matchLeftTv == null) {
        break missingId;
      }

      id = R.id.match_right_bubble_tv;
      PETextView matchRightBubbleTv = ViewBindings.findChildViewById(rootView, id);
      if (matchRightBubbleTv == null) {
        break missingId;
      }

      id = R.id.match_right_layout;
      RelativeLayout matchRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchRightLayout == null) {
        break missingId;
      }

      id = R.id.match_right_tv;
      PETextView matchRightTv = ViewBindings.findChildViewById(rootView, id);
      if (matchRightTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      PETextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.three_title_tv;
      PETextView threeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (threeTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_delay_match_hint;
      // tv_delay_match_hint is checked last, so it is reported only when every other id was found.
      PETextView tvDelayMatchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchHint == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views. The root cast
      // additionally requires a PEScreenSizeRelativeLayout.
      return new PeViewPlayerTipLoginBuyBinding((PEScreenSizeRelativeLayout) rootView, buyRefreshTv,
          cvAudioMatchAd, cvAudioMatchPanel, llBuyRefresh, loginTv, mainTitleTv, matchAllShopIv,
          matchAllShopLayout, matchAllShopLayout1, matchAllShopTv, matchBeforePlaceholder,
          matchBeforeRl, matchBuyFl, matchLeftBgTv, matchLeftBubbleTv, matchLeftLayout, matchLeftTv,
          matchRightBubbleTv, matchRightLayout, matchRightTv, subTitleTv, threeTitleTv,
          tvDelayMatchHint);
    }
    // After a break, id holds the failing id. getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
