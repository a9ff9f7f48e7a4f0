/*
 * Drives the login and purchase overlay that a player shows when a match cannot be watched,
 * inflating its layout from a ViewStub only when something first needs to be shown. Callers fill
 * the overlay either from permission data (getLivePopupDataSuccess), from a failed request
 * (getLivePopupDataFailure) or from fixed login and coupon states; each path sets titles and up to
 * two button slots, then equalizes the button widths. Clicks and exposures are passed to an
 * OnLoginBuyListener, which is the only way actions leave the component. A second part hosts an
 * audio match panel and an ad carousel, whose visibility and size follow orientation, collapse
 * state and playback callbacks forwarded through mAudioPlayerControl.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rights;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.banner.AdCarouselView;
import com.ixsatro.appbusinessui.lib.components.player.audio.AudioPlaybackState;
import com.ixsatro.appbusinessui.lib.components.player.audio.DefAudioPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.audio.IAudioPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfo;
import com.ixsatro.appbusinessui.lib.components.player.entity.LivePopupInfoResponseBody;
import com.ixsatro.appbusinessui.lib.components.player.entity.MatchSecurityEntity;
import com.ixsatro.appbusinessui.lib.components.player.panel.audioMatch.AudioMatchPanelComponent;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.components.player.constant.TrySeeWay;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.util.SpanUtils;
import com.ixsatro.ui.widget.PETextView;

import java.util.List;

/**
 * 登录、购买组件
 */
public class LoginBuyComponent {
    /**
     * Null until checkVS inflates the stub; every public method that touches views either checks
     * this first or calls showMatchBefore, which inflates.
     */
    private View rootView;
    /**
     * The stub is inflated at most once, because checkVS returns early once rootView is set.
     */
    private final ViewStub vsRoot;
    private LinearLayout rlMatchBefore;
    private View flMatchBuy;
    private PETextView tvMainTitle;
    private PETextView tvSubTitle;
    private PETextView tvThreeTitle;
    private View vMatchBeforePlaceholder;
    private RelativeLayout rlMatchLeft;
    private PETextView tvMatchLeftBg;
    private PETextView tvMatchLeft;
    private PETextView tvMatchLeftBubble;
    private RelativeLayout rlMatchRight;
    private PETextView tvMatchRight;
    private PETextView tvMatchRightBubble;
    private PETextView tvLogin;
    private LinearLayout llBuyRefresh;
    private PETextView tvBuyRefresh;
    /**
     * Remembered so that a request made before inflation is applied when checkVS builds the views.
     */
    private boolean showBuyRefreshBtn;
    /**
     * Taken from the last successful permission response and reused by refreshAudioAdSize to
     * decide which "more products" entry to show.
     */
    private boolean isShowMoreProduct = false;
    /**
     * True only while the same-term video component is both collapsed and visible; it selects the
     * smaller landscape ad size.
     */
    private boolean isScaled;

    private ImageView match_all_shop_iv;
    private TextView match_all_shop_tv;

    private OnLoginBuyListener loginBuyListener;
    /**
     * Boxed so that null means orientation has not been reported yet; checkVS applies layout
     * margins only when it is non-null.
     */
    private Boolean isLand;


    private TextView tvDelayMatchHint;
    /**
     * Kept so that each refresh of the overlay can re-run the delay-match hint check with the
     * latest room.
     */
    private MatchRoomInfoBean nearestDelayMatchRoom;


    /**
     * Only the layout resource is set here; inflation waits until something needs the overlay, so
     * an unused component adds no views.
     */
    public LoginBuyComponent(ViewStub viewStub, OnLoginBuyListener loginBuyListener) {
        vsRoot = viewStub;
        this.loginBuyListener = loginBuyListener;

        // A ViewStub needs its layout resource set before inflate() is called, which is why this
        // happens in the constructor rather than in checkVS.
        vsRoot.setLayoutResource(R.layout.pe_view_player_tip_login_buy);
    }

    /**
     * Inflates the stub once, binds all views and listeners, then applies any state recorded
     * before inflation (refresh flag, orientation) and ends with the info views hidden.
     */
    public void checkVS() {
        // This guard makes repeated calls cheap and keeps listeners from being bound twice.
        if (rootView != null) return;

        rootView = vsRoot.inflate();
        rlMatchBefore = (LinearLayout) rootView.findViewById(R.id.match_before_rl);
        flMatchBuy = rootView.findViewById(R.id.match_buy_fl);
        tvMainTitle = (PETextView) rootView.findViewById(R.id.main_title_tv);
        tvSubTitle = (PETextView) rootView.findViewById(R.id.sub_title_tv);
        tvThreeTitle = (PETextView) rootView.findViewById(R.id.three_title_tv);
        vMatchBeforePlaceholder = rootView.findViewById(R.id.match_before_placeholder);
        rlMatchLeft = (RelativeLayout) rootView.findViewById(R.id.match_left_layout);
        tvMatchLeftBg = (PETextView) rootView.findViewById(R.id.match_left_bg_tv);
        tvMatchLeft = (PETextView) rootView.findViewById(R.id.match_left_tv);
        tvMatchLeftBubble = (PETextView) rootView.findViewById(R.id.match_left_bubble_tv);
        rlMatchRight = (RelativeLayout) rootView.findViewById(R.id.match_right_layout);
        tvMatchRight = (PETextView) rootView.findViewById(R.id.match_right_tv);
        tvMatchRightBubble = (PETextView) rootView.findViewById(R.id.match_right_bubble_tv);
        tvLogin = (PETextView) rootView.findViewById(R.id.login_tv);
        // The header login link passes a null ButtonDetail, unlike server-driven login buttons,
        // which pass their detail.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithLoginClick(null);
                }
            }
        });


        //刷新
        llBuyRefresh = rootView.findViewById(R.id.ll_buy_refresh);
        tvBuyRefresh = (PETextView) rootView.findViewById(R.id.buy_refresh_tv);
        // LinkMovementMethod is needed for the ClickableSpan below to receive taps; the
        // transparent highlight removes the pressed-link background.
        tvBuyRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        tvBuyRefresh.setHighlightColor(Color.TRANSPARENT);

        // The prompt text is followed by a colored clickable span; tapping it asks the listener to
        // re-request permissions with the hint flag set to true.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("如果您已购买成功ing，但仍无法观看本视频，请点击");
        SpanUtils.appendClickableSpanSpan(spanBuilder, "刷新", PEColorUtils.INSTANCE.getColorRes(rootView.getContext(), com.ixsatro.ui.lib.R.color.pec020001),
                new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (LoginBuyComponent.this.loginBuyListener != null) {
                        LoginBuyComponent.this.loginBuyListener.onLoginBuyRequestSecurity(true);
                    }
                }
            });

        tvBuyRefresh.setText(spanBuilder);
        // Applies a setBuyRefreshBtnShow(true) call that arrived before the views existed.
        if (showBuyRefreshBtn) {
            llBuyRefresh.setVisibility(View.VISIBLE);
        }



        match_all_shop_iv = rootView.findViewById(R.id.match_all_shop_iv);
        match_all_shop_tv = rootView.findViewById(R.id.match_all_shop_tv);

        // Both the icon and the text variant of the "more products" entry report a click (false);
        // the exposure (true) is sent from getLivePopupDataSuccess.
        match_all_shop_iv.setOnClickListener(view -> {
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyAllMatchShowClick(false);
            }
        });

        match_all_shop_tv.setOnClickListener(view -> {
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyAllMatchShowClick(false);
            }
        });

        tvDelayMatchHint = rootView.findViewById(R.id.tv_delay_match_hint);
        tvDelayMatchHint.setOnClickListener(view -> {
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyDelayMatchHintClick();
            }
        });

        // Re-applies the orientation recorded by refreshMatchBeforeViewParams before inflation,
        // because margins could not be set then.
        if (isLand != null) {
            refreshMatchBeforeViewParams(isLand);
        }


        mCvAudioMatchPanel = rootView.findViewById(R.id.cv_audio_match_panel);
        mCvAdCarouselView = rootView.findViewById(R.id.cv_audio_match_ad);

        // Ad events are forwarded to whatever listener setAd stored at click time, so the listener
        // can be set before or after inflation.
        mCvAdCarouselView.setAdClickListener(new AdCarouselView.OnAdClickListener() {
            @Override
            public void onAdClick(PEAdTemplateBean adInfo, int adPos) {
                if (mAudioAdClickListener != null) {
                    mAudioAdClickListener.onAdClick(adInfo, adPos);
                }
            }

            @Override
            public void onAdCloseClick() {
                if (mAudioAdClickListener != null) {
                    mAudioAdClickListener.onAdCloseClick();
                }
                // Once the user closes the ad, this flag makes setAd hide the carousel on every
                // later call; nothing in this class clears it.
                mIsAudioMatchAdClosedByUser = true;
                mCvAdCarouselView.setVisibility(View.GONE);
            }
        });
        // A freshly inflated overlay starts with titles, both button slots and the login link
        // hidden until a state method fills them.
        hideMatchBeforeView();
    }


    /**
     * Reports the root's own visibility; before inflation the overlay counts as hidden.
     */
    public boolean isMatchBeforeShown() {
        if (rootView == null) {
            return false;
        }
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Every state method calls this first, so it is the point where lazy inflation happens.
     */
    private void showMatchBefore() {
        checkVS();

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the root and the login link but leaves the other child views as they were; the next
     * state method resets them.
     */
    public void hideMatchBefore() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);

        tvLogin.setVisibility(View.GONE);
    }



    /**
     * Returns GONE before inflation so callers need no null handling.
     */
    public int getMatchBeforeVisibility() {
        if (rootView == null) {
            return View.GONE;
        }
        return rootView.getVisibility();
    }

    /*
    设置权限刷新按钮展示
     */
    public void setBuyRefreshBtnShow(boolean isShow) {
        // The flag is stored either way, but only a true value changes visibility here; when the
        // views are not inflated yet, checkVS applies it later.
        showBuyRefreshBtn = isShow;
        // tvBuyRefresh is non-null exactly when checkVS has run, so it doubles as an inflation
        // check before touching llBuyRefresh.
        if (isShow && tvBuyRefresh != null) {
            llBuyRefresh.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据接口获取数据
     */

    public void getLivePopupDataSuccess(String title, LivePopupInfo data, MatchSecurityEntity.MatchSecurity securityData) {
        // Builds the overlay from a successful permission response: button slots from the button
        // list, the login link from login and try-see state, the "more products" entry, titles and
        // coupons, then sizing and the delay hint.
        showMatchBefore();

        //根据datatype 判断展示的按钮
        List<LivePopupInfoResponseBody.ButtonBean> buttonList = data.getButtons();
        String grpid = data.getGrpid();


        int count = data.getVolumeNums();

        // With no buttons the whole buy area is hidden, but titles and the login link are still
        // updated below.
        if (buttonList == null || buttonList.isEmpty()) {
            flMatchBuy.setVisibility(View.GONE);
        } else {
            flMatchBuy.setVisibility(View.VISIBLE);

            //试看方式与按钮大小 决定显示形式
            TrySeeWay wayInfo = data.getTrySeeWay();

            // A single button goes into the right slot (isLeft false, isOneBtn true) and the left
            // slot is hidden, so one button always appears on the right.
            if (buttonList.size() == 1) {

                rlMatchLeft.setVisibility(View.GONE);

                //刷新按钮
                LivePopupInfoResponseBody.ButtonBean leftButtonBean = buttonList.get(0);
                if (leftButtonBean != null) {
                    // refreshButton may still hide this slot if the button text is empty.
                    refreshButton(leftButtonBean, grpid, new ButtonDetail(wayInfo, false, true));

                }

            } else {
                //刷新按钮
                LivePopupInfoResponseBody.ButtonBean leftButtonBean = buttonList.get(0);
                if (leftButtonBean != null) {
                    refreshButton(leftButtonBean, grpid, new ButtonDetail(wayInfo, true, false));

                }


                // With two or more buttons, only the first two are shown; the first goes left and
                // the second right.
                LivePopupInfoResponseBody.ButtonBean rightButtonBean = buttonList.get(1);
                if (rightButtonBean != null) {
                    refreshButton(rightButtonBean, grpid, new ButtonDetail(wayInfo, false, false));
                }
            }


        }


        // The login link stays hidden for a logged-out user who is in try-see time of a room that
        // has try-see under WAY_3; otherwise it is shown exactly when the user is not logged in.
        if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin() && data.getTrySeeWay() == TrySeeWay.WAY_3 && data.isRoomHasTrySee() && data.isInTrySeeTime()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                tvLogin.setVisibility(View.GONE);
            } else {
                tvLogin.setVisibility(View.VISIBLE);
            }
        }

        // Landscape shows the text entry and portrait the icon; when isLand is still null the icon
        // is used.
        isShowMoreProduct = data.isShowMoreProduct();
        if (isShowMoreProduct) {

            if (isLand != null && isLand) {
                match_all_shop_iv.setVisibility(View.GONE);
                match_all_shop_tv.setVisibility(View.VISIBLE);
            } else {
                match_all_shop_iv.setVisibility(View.VISIBLE);
                match_all_shop_tv.setVisibility(View.GONE);
            }

            // Reported with true as an exposure each time this response is applied with the flag
            // set, not once per view lifetime.
            if (LoginBuyComponent.this.loginBuyListener != null) {
                //曝光
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyAllMatchShowClick(true);
            }
        } else {
            match_all_shop_iv.setVisibility(View.GONE);
            match_all_shop_tv.setVisibility(View.GONE);
        }


        // Runs after the buttons are set up, so the titles reflect this same response.
        updateWatchCouponStatus(title, securityData, count, data);
        // Sizing must come after all texts and visibilities are set, because it measures the
        // visible button labels.
        updateBuyButtonSize();
        // Re-checks the hint with the stored room, since the audio panel state may have changed
        // since it was set.
        checkShowDelayMatchRoomHint(nearestDelayMatchRoom);
    }

    /**
     * 根据具体数据刷新按钮
     */
    private void refreshButton(LivePopupInfoResponseBody.ButtonBean buttonBean, String grpid, ButtonDetail buttonDetail) {


        // The three view references are chosen by the same isLeft flag, so a detail always writes
        // into one consistent slot.
        RelativeLayout rlMatchBuy = null;
        if (buttonDetail.isLeft) {
            rlMatchBuy = rlMatchLeft;
        } else {
            rlMatchBuy = rlMatchRight;
        }

        PETextView tvMatchBuy = null;
        if (buttonDetail.isLeft) {
            tvMatchBuy = tvMatchLeft;
        } else {
            tvMatchBuy = tvMatchRight;
        }

        PETextView tvMatchBubble = null;
        if (buttonDetail.isLeft) {
            tvMatchBubble = tvMatchLeftBubble;
        } else {
            tvMatchBubble = tvMatchRightBubble;
        }


        // 如果按钮文案为空，则不显示
        String leftTitle = buttonBean.getButtonText();
        // An empty label hides the whole slot and its bubble, and no exposure or click handler is
        // set for it.
        if (!TextUtils.isEmpty(leftTitle)) {
            rlMatchBuy.setVisibility(View.VISIBLE);

            //曝光
            onMatchBtnShow(buttonBean, grpid, buttonDetail);

            //赋值
            tvMatchBuy.setText(leftTitle);

            // 处理气泡文案
            String leftBubbleTitle = buttonBean.getButtonBubbleText();
            if (!TextUtils.isEmpty(leftBubbleTitle)) {
                tvMatchBubble.setVisibility(View.VISIBLE);
                tvMatchBubble.setText(leftBubbleTitle);
            } else {
                tvMatchBubble.setVisibility(View.GONE);
            }


            // Each refresh replaces the slot's click listener, so the handler always uses the
            // latest button, group id and detail.
            rlMatchBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onMatchBtnClicked(buttonBean, grpid, buttonDetail);
                }
            });


        } else {
            rlMatchBuy.setVisibility(View.GONE);
            tvMatchBubble.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏赛前的信息
     */
    public void hideMatchBeforeView() {
        // Does nothing before inflation; it hides the info views but leaves flMatchBuy, the delay
        // hint and the audio views as they are.
        if (rootView == null) {
            return;
        }
        rlMatchLeft.setVisibility(View.GONE);
        tvMainTitle.setVisibility(View.GONE);
        tvSubTitle.setVisibility(View.GONE);
        tvThreeTitle.setVisibility(View.GONE);
        vMatchBeforePlaceholder.setVisibility(View.GONE);
        rlMatchRight.setVisibility(View.GONE);
        tvLogin.setVisibility(View.GONE);
    }

    /**
     * Records orientation first so checkVS can apply it if the views are not inflated yet.
     */
    public void refreshMatchBeforeViewParams(boolean isLand) {
        this.isLand = isLand;
        if (rootView == null) {
            return;
        }
        // Landscape uses wider vertical gaps (10 dp for subtitles, 25 dp above the login link)
        // than portrait (6 dp each); the buy area gets 14 dp in both.
        if (isLand) {
            setViewTopMarginParams(tvSubTitle, 10);
            setViewTopMarginParams(tvThreeTitle, 10);
            setViewTopMarginParams(flMatchBuy, 14);
            setViewTopMarginParams(tvLogin, 25);
        } else {
            setViewTopMarginParams(tvSubTitle, 6);
            setViewTopMarginParams(tvThreeTitle, 6);
            setViewTopMarginParams(flMatchBuy, 14);
            setViewTopMarginParams(tvLogin, 6);
        }

        // The ad size and the "more products" entry also depend on orientation, so they are
        // refreshed together with the margins.
        refreshAudioAdSize(isLand);
    }

    /**
     * Converts dp to pixels with the root's context and writes only the top margin; the view's
     * layout params must be MarginLayoutParams.
     */
    private void setViewTopMarginParams(View view, int dp) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(rootView.getContext(), dp);
        view.setLayoutParams(layoutParams);
    }


    /**
     * 权限接口请求失败，根据登录状态与试看方式展示不同的按钮
     */
    public void getLivePopupDataFailure(String title, TrySeeWay trySeeWay) {
        // Shows a fallback layout after a failed permission request, choosing buttons from login
        // state and the given try-see way alone.
        showMatchBefore();
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(tvMainTitle.getContext().getString(com.ixsatro.businessui.lib.R.string.play_item_need_pay2));

        rlMatchLeft.setVisibility(View.GONE);

        // Logged in: the login link is hidden and only a buy button appears, in the right slot.
        if (PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {//是否登录
            //已登录，只展示 “购买” 按钮
            tvLogin.setVisibility(View.GONE);
            flMatchBuy.setVisibility(View.VISIBLE);

            showDefaultButton(rlMatchRight, tvMatchRight, tvMatchRightBubble, false);


        } else {
            //3类试看一场

            if (trySeeWay == TrySeeWay.WAY_3) {
                // 购买+登录
                tvLogin.setVisibility(View.GONE);
                flMatchBuy.setVisibility(View.VISIBLE);
                // Logged out under WAY_3: buy goes in the left slot and a direct login button in
                // the right slot.
                showDefaultButton(rlMatchLeft, tvMatchLeft, tvMatchLeftBubble, false);
                showDefaultButton(rlMatchRight, tvMatchRight, tvMatchRightBubble, true);
            } else {
                //未登录，展示登录提示与 “购买” 按钮
                tvLogin.setVisibility(View.VISIBLE);
                flMatchBuy.setVisibility(View.VISIBLE);
                showDefaultButton(rlMatchRight, tvMatchRight, tvMatchRightBubble, false);
            }
        }


        updateBuyButtonSize();
        checkShowDelayMatchRoomHint(nearestDelayMatchRoom);
    }

    /**
     * Fills one slot with a fixed label and action and always hides its bubble, since fallback
     * buttons have no server bubble text.
     */
    private void showDefaultButton(RelativeLayout layout, PETextView tvMatchBuy, PETextView tvBubble, boolean isLogin) {


        layout.setVisibility(View.VISIBLE);
        String btnTitle = isLogin ? "立即登录" : "立即购买";
        tvMatchBuy.setText(btnTitle);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {//登录

                    // The login button goes straight to the passport login rather than through the
                    // listener, with no success callback.
                    PEBusinessLib.INSTANCE.getPassportApi().loginWithSuccessCallback(null);
                } else {//购买
                    if (LoginBuyComponent.this.loginBuyListener != null) {
                        LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(null);
                    }
                }
            }
        });


        tvBubble.setVisibility(View.GONE);
    }

    /**
     * 更新标题与观赛券、钻石信息的展示
     */

    private void updateWatchCouponStatus(String title, MatchSecurityEntity.MatchSecurity securityData, int count, LivePopupInfo data) {
        // Calls showMatchBefore again so this method can also be used on its own; inflation still
        // happens only once.
        showMatchBefore();
        // A non-empty tip text from the response becomes the main title, with the caller's title
        // as subtitle; coupon and diamond lines are then skipped.
        if (!TextUtils.isEmpty(data.getTipText())) {//使用接口title数据

            tvMainTitle.setVisibility(View.VISIBLE);
            tvMainTitle.setText(data.getTipText());

            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(title);


        } else {


            // Without tip text the main title falls back to the default pay string, and a subtitle
            // appears only when there are coupons.
            tvMainTitle.setVisibility(View.VISIBLE);
            tvMainTitle.setText(tvMainTitle.getContext().getString(com.ixsatro.businessui.lib.R.string.play_item_need_pay2));


            tvSubTitle.setVisibility(View.GONE);


            //显示观赛券数量判断
            if (count > 0) {

                tvSubTitle.setVisibility(View.VISIBLE);

                String tmpCouponTitle = "您有" + count + "张观赛券可用";
                SpannableString spannableString = new SpannableString(tmpCouponTitle);
                ForegroundColorSpan couponColorSpan = new ForegroundColorSpan(Color.parseColor("#19A63E"));
                // The count is colored from index 2, just after the two-character prefix, up to
                // the first "张"; for count 12 the text is 您有12张观赛券可用 and indices 2 to 4 cover
                // "12".
                int colorEnd = tmpCouponTitle.indexOf("张");
                spannableString.setSpan(couponColorSpan, 2, colorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSubTitle.setText(spannableString);

                // A diamond line is added only when the diamond data field equals "1".
                if (securityData != null && securityData.getDiamond() != null) {
                    MatchSecurityEntity.Diamond diamond = securityData.getDiamond();
                    if ("1".equals(diamond.getData())) {
                        String msg = diamond.getMsg();
                        // Both placeholders are filled in and the result is wrapped in
                        // parentheses; the name and count values must be non-null for replace to
                        // succeed.
                        msg = msg.replace("${name}", diamond.getName());
                        msg = msg.replace("${count}", diamond.getCount());
                        msg = "(" + msg + ")";

                        // Highlights use the first occurrence of each value; with template
                        // "${name} x${count}", name "A" and count "3", the text is "(A x3)" and
                        // the spans are 1 to 2 for the name and 4 to 5 for the count.
                        int diamondNameIndex = msg.indexOf(diamond.getName());
                        int diamondNameEndIndex = diamondNameIndex + diamond.getName().length();

                        int countIndex = msg.indexOf(diamond.getCount());
                        int countEndIndex = countIndex + diamond.getCount().length();

                        SpannableString diamondSpannableString = new SpannableString(msg);
                        diamondSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D4B489")), diamondNameIndex, diamondNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        diamondSpannableString.setSpan(new StyleSpan(Typeface.BOLD), diamondNameIndex, diamondNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        diamondSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0BBE06")), countIndex, countEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvThreeTitle.setText(diamondSpannableString);
                        tvThreeTitle.setVisibility(View.VISIBLE);
                    }
                }

                //曝光上报
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    // This exposure is reported only on the coupon path, i.e. no tip text and a
                    // positive count.
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyReportContentShow("S1001", "lijigoumai", "1");
                }
            }
        }


    }


    /**
     * 按钮曝光上报
     */
    private void onMatchBtnShow(LivePopupInfoResponseBody.ButtonBean buttonBean, String grpid, ButtonDetail buttonDetail) {
        // Reports one button's exposure; WAY_3 buttons report through the try-see callback
        // regardless of jump type.
        if (buttonBean == null) {
            return;
        }


        if (buttonDetail.getTrySeeWay() == TrySeeWay.WAY_3) {//3类型上报曝光
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWidthTrySeeWay3Show(buttonDetail);
            }

            return;
        }


        // Outside WAY_3, only jump type "1" (buy) is reported; other types send no exposure.
        String type = buttonBean.getJumpType();
        if ("1".equals(type)) {//购买上报
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchShow(buttonBean.getMenuId(), buttonBean.getMallProductRuleId(), "0", grpid);
            }
        }


    }

    /**
     * 按钮点击处理
     */
    private void onMatchBtnClicked(LivePopupInfoResponseBody.ButtonBean buttonBean, String grpid, ButtonDetail buttonDetail) {
        // Dispatches a server button click by jump type: "1" buy, "2" ignored, "3" exchange, "4"
        // login; any other value does nothing.
        if (buttonBean == null) {
            return;
        }

        String type = buttonBean.getJumpType();

        if ("1".equals(type)) {//购买
            if (LoginBuyComponent.this.loginBuyListener != null) {

                // Under WAY_3 the buy click carries the ButtonDetail; otherwise it carries the
                // product identifiers and group id through the four-argument overload.
                if (buttonDetail.getTrySeeWay() == TrySeeWay.WAY_3) {//3类型
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(buttonDetail);

                } else {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(buttonBean.getMenuId(), buttonBean.getMallProductRuleId(), "0", grpid);
                }

            }


        } else if ("2".equals(type)) {//不处理



        } else if ("3".equals(type)) {//兑换
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithExchangeMatchClick(buttonDetail);
                // An exchange also triggers a permission re-request, with the hint flag false, so
                // the overlay can update once the exchange applies.
                LoginBuyComponent.this.loginBuyListener.onLoginBuyRequestSecurity(false);
            }


        } else if ("4".equals(type)) {//登录
            if (LoginBuyComponent.this.loginBuyListener != null) {
                LoginBuyComponent.this.loginBuyListener.onLoginBuyWithLoginClick(buttonDetail);
            }

        }
    }

    /**
     * 已登录且有观赛券：展示观赛券数量，以及购买和兑换按钮
     */
    public void loginAndHasWatchCoupon(String type, int count) {
        // Resets to a coupon state: default pay title, coupon count subtitle, buy on the left and
        // exchange on the right, login link hidden.
        showMatchBefore();
        String title = "您有" + count + "张观赛券可用";


        // Clears earlier titles and slots first; the needed views are made visible again right
        // after.
        hideMatchBeforeView();
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(tvMainTitle.getContext().getString(com.ixsatro.businessui.lib.R.string.play_item_need_pay2));
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText(title);
        flMatchBuy.setVisibility(View.VISIBLE);

        rlMatchLeft.setVisibility(View.VISIBLE);
        tvMatchLeft.setText("立即购买");
        rlMatchLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(null);
                }
            }
        });


        rlMatchRight.setVisibility(View.VISIBLE);
        tvMatchRight.setText("立即兑换");

        rlMatchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithExchangeMatchClick(null);
                }
            }
        });
        tvLogin.setVisibility(View.GONE);

        updateBuyButtonSize();
    }

    /**
     * 左右按钮保持相同宽度：取文字宽度加左右各35dp，不小于四个字的宽度，最大168dp
     */
    private void updateBuyButtonSize() {
        // Both label views exist only after inflation, so these checks also skip sizing before
        // checkVS has run.
        if (tvMatchLeft == null) {
            return;
        }

        if (tvMatchRight == null) {
            return;
        }
        // A hidden label counts as width 0, so only visible buttons set the shared width.
        float textLeftWidth = 0, textRightWidth = 0;
        Paint leftPaint = tvMatchLeft.getPaint();
        TextPaint rightPaint = tvMatchRight.getPaint();
        if (tvMatchLeft.getVisibility() == View.VISIBLE && leftPaint != null) {
            textLeftWidth = leftPaint.measureText(tvMatchLeft.getText().toString());
        }
        if (tvMatchRight.getVisibility() == View.VISIBLE && rightPaint != null) {
            textRightWidth = rightPaint.measureText(tvMatchRight.getText().toString());
        }


        int hpadding = rootView.getResources().getDimensionPixelOffset(com.ixsatro.ui.lib.R.dimen.dp35);
        float maxTextWidth = Math.max(textLeftWidth, textRightWidth);
        // The minimum is the width of a four-character sample plus padding; if the right paint is
        // missing, 92 dp is used instead.
        int minWidth = rightPaint != null ? (int) (rightPaint.measureText("啊啊啊啊") + hpadding * 2)
                : PEScreenUtils.INSTANCE.dip2px(rootView.getContext(), 92);
        // Width is max(minimum, widest label + 2 × padding), capped at 168 dp; for example, with
        // padding 70 px, labels of 112 px and a 168 dp cap of 336 px, the result is min(336,
        // max(252, 252)) = 252 px.
        int itemWidth = Math.min(PEScreenUtils.INSTANCE.dip2px(rootView.getContext(), 168),
                Math.max(minWidth, (int) (maxTextWidth + hpadding * 2)));
        // Both slots get the same width even when one is hidden, so a later switch to two buttons
        // needs no extra resize.
        ViewGroup.LayoutParams leftParams = rlMatchLeft.getLayoutParams();


        if (leftParams != null) {
            leftParams.width = itemWidth;
            rlMatchLeft.setLayoutParams(leftParams);
        }

        ViewGroup.LayoutParams rightParams = rlMatchRight.getLayoutParams();


        if (rightParams != null) {
            rightParams.width = itemWidth;
            rlMatchRight.setLayoutParams(rightParams);
        }

        //右侧单个背景资源
        updateRightButtonSingleModeStyle();
    }

    /**
     * 已登录且没有观赛券，只展示购买按钮
     */
    public void loginAndNoWatchCoupon(String type) {
        // Resets to a single buy button in the right slot for a logged-in user without coupons.
        showMatchBefore();
        hideMatchBeforeView();

        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(tvMainTitle.getContext().getString(com.ixsatro.businessui.lib.R.string.play_item_need_pay2));



        flMatchBuy.setVisibility(View.VISIBLE);
        rlMatchLeft.setVisibility(View.GONE);


        rlMatchRight.setVisibility(View.VISIBLE);

        tvMatchRight.setText("立即购买");
        rlMatchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(null);
                }
            }
        });

        tvLogin.setVisibility(View.GONE);

        updateBuyButtonSize();
    }


    /**
     * 未登录：展示购买按钮与登录提示
     */
    public void unLogin(String subtitle) {
        // Resets to a single buy button plus the login hint text; the login link's text and color
        // are set here, unlike the other paths.
        showMatchBefore();
        hideMatchBeforeView();

        //设置样式
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText(tvMainTitle.getContext().getString(com.ixsatro.businessui.lib.R.string.play_item_need_pay2));


        flMatchBuy.setVisibility(View.VISIBLE);
        rlMatchLeft.setVisibility(View.GONE);



        rlMatchRight.setVisibility(View.VISIBLE);
        tvMatchRight.setText("立即购买");

        //单按钮样式
        updateRightButtonSingleModeStyle();

        rlMatchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginBuyComponent.this.loginBuyListener != null) {
                    LoginBuyComponent.this.loginBuyListener.onLoginBuyWithBuyMatchClick(null);
                }
            }
        });

        // The login link's text is replaced here and stays so until this view is re-inflated;
        // other paths only toggle its visibility.
        tvLogin.setText(R.string.pe_demand_unlogin_tip);
        tvLogin.setVisibility(View.VISIBLE);
        tvLogin.setTextColor(PEColorUtils.INSTANCE.getColorRes(tvLogin.getContext(), com.ixsatro.ui.lib.R.color.pec000201)
        );

        updateBuyButtonSize();
    }

    /**
     * Chooses the right button's style from slot visibility: right shown alone gets the
     * single-button color and background, any other case the paired style.
     */
    private void updateRightButtonSingleModeStyle() {
        // Must run after slot visibilities are final; updateBuyButtonSize calls it last for that
        // reason.
        if (rlMatchLeft.getVisibility() != View.VISIBLE && rlMatchRight.getVisibility() == View.VISIBLE) {
            tvMatchRight.setTextColor(PEColorUtils.INSTANCE.getColorRes(tvMatchRight.getContext(), com.ixsatro.ui.lib.R.color.pec200201));
            tvMatchRight.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_video_buy_match_btn);
        } else {
            tvMatchRight.setTextColor(PEColorUtils.INSTANCE.getColorRes(tvMatchRight.getContext(), com.ixsatro.ui.lib.R.color.pec010001));
            tvMatchRight.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_video_exchange_match_bg);
        }
    }


    /**
     * Only stores the room; it is shown on the next checkShowDelayMatchRoomHint or overlay
     * refresh.
     */
    public void setNearestDelayMatchRoom(MatchRoomInfoBean roomInfo) {
        this.nearestDelayMatchRoom = roomInfo;
        PELogUtils.INSTANCE.d("DelayMatch", "checkShowDelayMatchRoomHint setNearestDelayMatchRoom");
    }

    /**
     * Stores the room even when it returns early, so a later refresh can show it.
     */
    public void checkShowDelayMatchRoomHint(MatchRoomInfoBean roomInfo) {
        this.nearestDelayMatchRoom = roomInfo;
        // The hint is suppressed while the audio panel is shown, and before inflation, since the
        // hint view does not exist yet.
        if (tvDelayMatchHint == null || isAudioMatchPanelShown()) {
            PELogUtils.INSTANCE.d("DelayMatch", "checkShowDelayMatchRoomHint invalid");
            return;
        }

        //显示
        if (roomInfo != null && roomInfo.getCategory() == 1 && !TextUtils.isEmpty(roomInfo.getJumpText())) {
            // Shown only for a room whose category equals 1 and whose jump text is non-empty; any
            // other room, including null, hides the hint.
            tvDelayMatchHint.setText(roomInfo.getJumpText());
            tvDelayMatchHint.setVisibility(View.VISIBLE);
            PELogUtils.INSTANCE.d("DelayMatch", "checkShowDelayMatchRoomHint shown");
        } else {
            hideDelayMatchRoomHint();
            PELogUtils.INSTANCE.d("DelayMatch", "checkShowDelayMatchRoomHint hide");
        }
    }

    private void hideDelayMatchRoomHint() {
        if (tvDelayMatchHint == null) {
            return;
        }
        tvDelayMatchHint.setVisibility(View.GONE);
    }

    /**
     * Describes one server button for listeners: its try-see way, slot side and whether it was the
     * only button.
     */
    public static class ButtonDetail {


        /**
         * 试看方式
         */
        private TrySeeWay trySeeWay;

        /**
         * 是否是左侧按钮
         */
        private boolean isLeft;

        /**
         * 是否只有一个按钮
         */
        private boolean isOnlyOneBtn;

        /**
         * Any way other than WAY_3, including null, is stored as WAY_1, so getTrySeeWay returns
         * either WAY_1 or WAY_3 for details built here.
         */
        public ButtonDetail(TrySeeWay trySeeWay, boolean isLeft, boolean isOneBtn) {

            if (trySeeWay != TrySeeWay.WAY_3) {
                trySeeWay = TrySeeWay.WAY_1;
            }

            this.trySeeWay = trySeeWay;
            this.isLeft = isLeft;
            this.isOnlyOneBtn = isOneBtn;
        }


        /**
         * This form always sets WAY_2 and leaves isOnlyOneBtn false.
         */
        public ButtonDetail(boolean isLeft) {
            trySeeWay = TrySeeWay.WAY_2;
            this.isLeft = isLeft;
        }

        public TrySeeWay getTrySeeWay() {
            return trySeeWay;
        }

        public boolean isLeft() {
            return isLeft;
        }

        public boolean isOnlyOneBtn() {
            return isOnlyOneBtn;
        }


    }


    /**
     * Receives every click, exposure and refresh request from the overlay; each call site checks
     * for a null listener, so a null listener disables them without errors.
     */
    public interface OnLoginBuyListener {
        /**
         * 点击购买
         */
        void onLoginBuyWithBuyMatchClick(ButtonDetail buttonDetail);

        /**
         * 点击登录
         */
        void onLoginBuyWithLoginClick(ButtonDetail buttonDetail);

        /**
         * 点击兑换
         */
        void onLoginBuyWithExchangeMatchClick(ButtonDetail buttonDetail);

        /**
         * 更多商品曝光（true）或点击（false）
         */
        void onLoginBuyWithBuyAllMatchShowClick(boolean isShow);

        /**
         * 购买按钮曝光埋点
         */
        void onLoginBuyWithBuyMatchShow(String menuId, String mallProductRuleId, String payType, String grpid);

        /**
         * 购买按钮点击埋点
         */
        void onLoginBuyWithBuyMatchClick(String menuId, String mallProductRuleId, String payType, String grpid);

        /**
         * 权限按钮曝光
         */
        void onLoginBuyReportContentShow(String showExpId, String showControlId, String showType);

        /**
         * 权限请求，刷新数据
         */
        void onLoginBuyRequestSecurity(boolean showHint);


        //试看方式曝光上报
        void onLoginBuyWidthTrySeeWay2Show(ButtonDetail buttonDetail);

        /**
         * Called from onMatchBtnShow for every visible server button under WAY_3, in place of the
         * buy exposure.
         */
        void onLoginBuyWidthTrySeeWay3Show(ButtonDetail buttonDetail);


        /**
         * 点击延迟开赛场次跳转提示
         */
        void onLoginBuyDelayMatchHintClick();
    }


    // 音频比赛封面
    private AdCarouselView mCvAdCarouselView;
    /**
     * Found in checkVS; null before inflation, and the audio methods below then do nothing.
     */
    private AudioMatchPanelComponent mCvAudioMatchPanel;
    private boolean mIsAudioMatchAdClosedByUser;
    /**
     * Stored by setAd even before inflation and used by the carousel callbacks at event time.
     */
    private AdCarouselView.OnAdClickListener mAudioAdClickListener;
    /**
     * Forwards playback, mute and control visibility to the panel's own control after the default
     * handling, so outside code needs one control object whether or not the panel exists yet.
     */
    private final IAudioPlayerControl mAudioPlayerControl = new DefAudioPlayerControl() {
        @Override
        public void onPlaybackStateChanged(AudioPlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (mCvAudioMatchPanel != null) {
                mCvAudioMatchPanel.getAudioPlayerControl().onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
            super.onMuteChanged(mute);
            if (mCvAudioMatchPanel != null) {
                mCvAudioMatchPanel.getAudioPlayerControl().onMuteChanged(mute);
            }
        }

        @Override
        public void setControlVisibility(boolean visible) {
            // Hiding the controls also hides the ad, but showing them does not bring it back; only
            // setAd shows it again.
            super.setControlVisibility(visible);
            if (mCvAudioMatchPanel != null) {
                mCvAudioMatchPanel.getAudioPlayerControl().setControlVisibility(visible);
            }
            if (mCvAdCarouselView != null) {
                // 控制栏隐藏时，同时隐藏广告
                if (!visible) {
                    mCvAdCarouselView.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Passes room and playback state to the panel; if the panel is shown afterwards, the delay
     * hint is hidden because the two do not appear together.
     */
    public void setCurrentLanguageRoom(MatchRoomInfoBean currentRoomInfo, AudioPlaybackState audioPlaybackState, boolean isPlaying, boolean currentIsLand, boolean isFinished) {

        if (mCvAudioMatchPanel == null) return;

        mCvAudioMatchPanel.setData(currentRoomInfo, audioPlaybackState, isPlaying, currentIsLand, isFinished);
        if (isAudioMatchPanelShown()) {
            hideDelayMatchRoomHint();
        }
    }

    public void setAudioUrl(String mAudioUrl) {
        if (mCvAudioMatchPanel != null) {
            mCvAudioMatchPanel.setAudioUrl(mAudioUrl);
        }

    }

    /**
     * Shows the audio ad only for a finished room with audio on a non-pad, non-fold device that
     * the user has not closed; any failed condition stops rotation and hides it.
     */
    public void setAd(MatchRoomInfoBean currentRoomInfo, boolean isFinished, List<PEAdTemplateBean> listData, AdCarouselView.OnAdClickListener onAdClickListener) {

        mAudioAdClickListener = onAdClickListener;
        if (mCvAdCarouselView == null) return;

        // rootView is non-null here because mCvAdCarouselView is set only in checkVS.
        boolean isModePad = PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice() || PEDeviceUtils.INSTANCE.isFoldDevice(rootView.getContext());
        if (!isFinished || mIsAudioMatchAdClosedByUser || currentRoomInfo == null || !currentRoomInfo.isShowAudio()
                || isModePad) {
            mCvAdCarouselView.stopUpdate();
            mCvAdCarouselView.setVisibility(View.GONE);
            return;
        }

        // The carousel is made visible only while the audio panel is shown, but its size and data
        // are updated either way.
        if (isAudioMatchPanelShown()) {
            mCvAdCarouselView.setVisibility(View.VISIBLE);
        }

        refreshAudioAdSize(isLand != null && isLand);
        mCvAdCarouselView.setData(listData);
    }

    public void setIOnAudioMatchPanelClickListener(AudioMatchPanelComponent.IOnAudioMatchPanelClickListener onMatchPanelClickListener) {
        if (mCvAudioMatchPanel != null) {
            mCvAudioMatchPanel.setIOnAudioMatchPanelClickListener(onMatchPanelClickListener);
        }
    }

    public com.ixsatro.appbusinessui.lib.components.player.audio.IAudioPlayerControl getAudioPlayerControl() {
        return mAudioPlayerControl;
    }

    public void showVideoMoment(boolean isMoreEpisode) {
        if (mCvAudioMatchPanel != null) {
            mCvAudioMatchPanel.showVideoMoment(isMoreEpisode);
        }
    }

    /**
     * Requires both the overlay root and the panel to be visible; before inflation it is false.
     */
    public boolean isAudioMatchPanelShown() {
        return isMatchBeforeShown() && mCvAudioMatchPanel != null && mCvAudioMatchPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes the ad for orientation and refreshes the "more products" entry, which follows the
     * stored isLand field rather than the parameter.
     */
    private void refreshAudioAdSize(boolean currentIsLand) {
        if (mCvAdCarouselView == null) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCvAdCarouselView.getLayoutParams();
        // Landscape uses fixed dimension resources (dp500 by dp60, or dp300 by dp36 when scaled)
        // with a dp23 top margin.
        if (currentIsLand) {
            if (!isScaled) {
                layoutParams.width = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp500);
                layoutParams.height = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp60);
            } else {
                layoutParams.width = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp300);
                layoutParams.height = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp36);
            }
            layoutParams.topMargin = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp23);
        } else {
            layoutParams.width = PEScreenUtils.INSTANCE.getScreenWidth(rootView.getContext());
            // Portrait keeps a 375:45 aspect ratio at full screen width; a 1080 px screen gives
            // 1080 / 375 × 45 = 129.6, truncated to 129 px.
            layoutParams.height = (int) (layoutParams.width * 1.0 / 375 * 45);
            layoutParams.topMargin = 0;
        }
        mCvAdCarouselView.setLayoutParams(layoutParams);
        if (isShowMoreProduct) {
            if (isLand != null && isLand) {
                match_all_shop_iv.setVisibility(View.GONE);
                match_all_shop_tv.setVisibility(View.VISIBLE);
            } else {
                match_all_shop_iv.setVisibility(View.VISIBLE);
                match_all_shop_tv.setVisibility(View.GONE);
            }
        } else {
            match_all_shop_iv.setVisibility(View.GONE);
            match_all_shop_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes ad rotation; onActivityStop pauses it, and setAd also stops it whenever it hides the
     * ad.
     */
    public void onActivityResume() {
        if (mCvAdCarouselView != null) {
            mCvAdCarouselView.startUpdate();
        }

    }

    public void onActivityStop() {
        if (mCvAdCarouselView != null) {
            mCvAdCarouselView.stopUpdate();
        }
    }

    public void onSameTermVideoComponentVisibleChanged(boolean isCollapse, boolean sameTermVideoComponentVisible) {
        // Scaling applies only when the component is both collapsed and visible; the ad is resized
        // right away for the current orientation.
        isScaled = isCollapse && sameTermVideoComponentVisible;
        refreshAudioAdSize(isLand != null && isLand);
    }
}
