/*
 * Shows a player overlay tip, inflated lazily from a ViewStub, that holds two text lines: a main
 * tip line and a login line. The setter methods build SpannableStrings in which chosen character
 * ranges are recoloured and made clickable, and each click is forwarded to one of the three
 * OnTryWatchListener callbacks. Layout margins are derived from screen orientation, whether the
 * controller is shown, the isDemand flag and the last system window insets. rootView stays null
 * until checkVS inflates the stub, so every method that touches the text views calls checkVS
 * first, while hide, reset and the visibility getters tolerate an uninflated stub.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.trysee;

import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.ui.widget.NoUnderlineClickableSpan;

/**
 * 提示组件 ViewStub
 */
public class TryWatchComponent {
    /**
     * Null until checkVS inflates vsRoot; once it is set, tvTryWatchTip and tvTryWatchLogin are
     * set too.
     */
    private View rootView;
    private final ViewStub vsRoot;
    private TextView tvTryWatchTip, tvTryWatchLogin;

    /**
     * Every click span null-checks this listener before calling it.
     */
    private OnTryWatchListener tryWatchListener;
    /**
     * Cached so that refreshSystemWindowInsets can re-apply the margins without the caller passing
     * the flags again; isPortraitFull only shows up in the log output.
     */
    private boolean isControllerShow, isPortraitFull;
    /**
     * Picks which dp resource pair refreshLayoutParams uses for each margin.
     */
    private boolean isDemand;//点播

    /**
     * Starts as all zeros and is overwritten by refreshSystemWindowInsets; the left, right and
     * bottom values are added to the margins.
     */
    private Rect systemWindowInset = new Rect();

    /**
     * Only sets the layout resource here; the stub is not inflated until the first call that needs
     * the views.
     */
    public TryWatchComponent(ViewStub vs, boolean isDemand, OnTryWatchListener l) {
        vsRoot = vs;
        tryWatchListener = l;
        this.isDemand = isDemand;
        vs.setLayoutResource(R.layout.pe_view_player_tip_try_catch);
    }

    /**
     * Idempotent lazy inflation: the first call inflates the stub, looks up both TextViews, hides
     * them, and applies margins with the cached controller flag.
     */
    private void checkVS() {
        if (rootView != null) {
            return; //已经初始化过了
        }
        rootView = vsRoot.inflate();
        tvTryWatchTip = rootView.findViewById(R.id.try_watch_tv);
        tvTryWatchLogin = rootView.findViewById(R.id.try_watch_login);

        reset();

        // Passes false for isPortraitFull, so the cached value is reset to false on first
        // inflation.
        refreshLayoutParams(isControllerShow, false);
    }

    /**
     * Reports GONE before inflation instead of inflating just to answer.
     */
    public int getVisibility() {
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    public boolean isShown() {
        return rootView == null ? false : rootView.isShown();
    }

    /**
     * Stores both flags even when not yet inflated, so checkVS can apply them later. Left and
     * right margins share one value, and the bottom margin grows when the controller is shown.
     * Example: landscape, isDemand true, controller shown, inset bottom 48px gives bottomMargin =
     * 48 + dp90 in pixels and left/right = inset + dp16.
     */
    public void refreshLayoutParams(boolean isContollerShow, boolean isPortraitFull) {
        this.isControllerShow = isContollerShow;
        this.isPortraitFull = isPortraitFull;  //全屏
        if (rootView == null) {
            return;
        }
        int margin;
        int marginEnd;

        if (PEScreenUtils.INSTANCE.isScreenLanscape(rootView.getContext())) {
            margin = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp16 : com.ixsatro.ui.lib.R.dimen.dp20);

            if (isContollerShow) {
                marginEnd = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp90 : com.ixsatro.ui.lib.R.dimen.dp58);
            } else {
                marginEnd = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp10 : com.ixsatro.ui.lib.R.dimen.dp16);
            }
        } else {
            margin = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp12 : com.ixsatro.ui.lib.R.dimen.dp16);

            if (isContollerShow) {
                marginEnd = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp40 : com.ixsatro.ui.lib.R.dimen.dp45);
            } else {
                marginEnd = rootView.getResources().getDimensionPixelSize(isDemand ? com.ixsatro.ui.lib.R.dimen.dp10 : com.ixsatro.ui.lib.R.dimen.dp16);
            }
        }

        // The cast assumes the stub's parent is a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams parent = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        parent.bottomMargin = systemWindowInset.bottom + marginEnd;
        parent.leftMargin = systemWindowInset.left + margin;
        parent.rightMargin = systemWindowInset.right + margin;
        rootView.setLayoutParams(parent);

        PELogUtils.INSTANCE.d("BottomLeftTipManager", "trySee refreshCommTipParams bm " + parent.bottomMargin + " system.bottom " + systemWindowInset.bottom
                + " bottomMargin " + marginEnd
                + " isShow " + isControllerShow + " isPort " + isPortraitFull);
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    /**
     * Builds the buy line as buy_text plus a clickable suffix, and adds a login line only when the
     * passport API reports no logged-in user. Both lines are hidden first, so a logged-in user
     * ends up with only the tip line.
     */
    public void show(String buy_text, int myPackets) {
        checkVS();
        tvTryWatchTip.setVisibility(View.GONE);
        tvTryWatchLogin.setVisibility(View.GONE);

        // Null or empty text becomes "" so the length and concatenation below do not fail.
        if (TextUtils.isEmpty(buy_text)) {
            buy_text = "";
        }

        //前面的正常赛事文字
        String buy_clickToBuy = myPackets > 0 ? "兑换本场" : "立即购买";

        int end1 = buy_text.length();
        SpannableString showStr = new SpannableString(buy_text + buy_clickToBuy);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener == null) {
                    return;
                }
                if (myPackets > 0) {
                    tryWatchListener.onTryWatchExchangeMatchClick();
                } else {
                    tryWatchListener.onTryWatchBuyMatchClick();
                }
            }
        }, end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for ClickableSpan taps to be delivered; the highlight
        // colour comes from the pe_transparent resource.
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getLoginColor()), end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        tvTryWatchTip.setVisibility(View.VISIBLE);

        if (!PEBusinessLib.INSTANCE.getPassportApi().isLogin()) { //未登录
            // Only the part after loginPreStr is clickable and recoloured.
            String loginPreStr = ",已是会员";
            String loginStr = "请登录";
            SpannableString loginStrPort = new SpannableString(loginPreStr + loginStr);
            loginStrPort.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (tryWatchListener != null) {
                        tryWatchListener.onTryWatchLoginClick();
                    }
                }
            }, loginPreStr.length(), loginStrPort.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTryWatchLogin.setMovementMethod(LinkMovementMethod.getInstance());
            tvTryWatchLogin.setHighlightColor(getHighlightColor());
            loginStrPort.setSpan(new ForegroundColorSpan(getLoginColor()), loginPreStr.length(), loginStrPort.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTryWatchLogin.setText(loginStrPort);
            tvTryWatchLogin.setVisibility(View.VISIBLE);
        }

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both text lines but leaves rootView's own visibility as it is.
     */
    public void reset() {
        if (rootView == null) {
            return;
        }
        tvTryWatchTip.setVisibility(View.GONE);
        tvTryWatchLogin.setVisibility(View.GONE);
    }

    /**
     * Any value other than GONE forces inflation, because the view must exist before it can be
     * shown.
     */
    public void setVisibility(int isShow) {
        if (isShow == View.GONE && rootView == null) { //隐藏时不必初始化view
            return;
        }
        checkVS();
        rootView.setVisibility(isShow);
    }

    /**
     * 试看-未登录-购买
     */
    public void setNextUnloginAndBuyTextContent(String str1, String str2) {
        checkVS(); //准备好View
        //前面的正常赛事文字
        SpannableString showStr = new SpannableString(str1);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchBuyMatchClick();
                }
            }
        }, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getVipColor()), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        tvTryWatchTip.setVisibility(View.VISIBLE);

        SpannableString buySpan = new SpannableString(str2);
        buySpan.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchLoginClick();
                }
            }
        }, 1, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchLogin.setHighlightColor(getHighlightColor());
        buySpan.setSpan(new ForegroundColorSpan(getLoginColor()), 1, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchLogin.setText(buySpan);
        tvTryWatchLogin.setVisibility(View.VISIBLE);
    }

    /**
     * 试看未登录买赛事
     */
    public void setNextBuyTextContent(String str) {
        checkVS(); //准备好View
        //前面的正常赛事文字
        SpannableString showStr = new SpannableString(str);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchBuyMatchClick();
                }
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getVipColor()), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        tvTryWatchTip.setVisibility(View.VISIBLE);
    }

    /**
     * 试看未登录买赛事
     */
    public void setTrySeeBuyTextContent(String str1, String str2) {
        checkVS(); //准备好View
        //前面的正常赛事文字
        int end1 = str1.length();
        SpannableString showStr = new SpannableString(str1 + str2);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchBuyMatchClick();
                }
            }
        }, end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getVipColor()), end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        tvTryWatchTip.setVisibility(View.VISIBLE);
    }

    /**
     * 试看未登录
     */
    public void setTrySeeUnLoginTextContent(String str1, String strLogin) {
        checkVS(); //准备好View
        int end1 = str1.length();
        SpannableString showStr = new SpannableString(str1 + strLogin);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchLoginClick();
                }
            }
        }, end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchLogin.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getLoginColor()), end1, showStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchLogin.setText(showStr);
        tvTryWatchLogin.setVisibility(View.VISIBLE);
    }

    /**
     * All four colour helpers read tvTryWatchLogin's context, so they may only run after checkVS.
     */
    private int getHighlightColor() {
        return PEColorUtils.INSTANCE.getColorRes(tvTryWatchLogin.getContext(), com.ixsatro.ui.lib.R.color.pe_transparent);
    }

    private int getVipColor() {
        return PEColorUtils.INSTANCE.getColorRes(tvTryWatchLogin.getContext(), com.ixsatro.ui.lib.R.color.pec110101);
    }

    private int getLoginColor() {
        return PEColorUtils.INSTANCE.getColorRes(tvTryWatchLogin.getContext(), com.ixsatro.ui.lib.R.color.pec000201);
    }

    private int getCouponCountColor() {
        return PEColorUtils.INSTANCE.getColorRes(tvTryWatchLogin.getContext(), com.ixsatro.ui.lib.R.color.pec140101);
    }

    /**
     * 次卡观看
     */
    public void setTrySeeCouponExchangeTextContent(String str1, String str2, String str3, String str4, String pre_str5,
                                                   String str5) {
        checkVS();
        int end1 = str1.length();
        int end2 = end1 + str2.length();
        int end3 = end2 + str3.length();
        int end4 = end3 + str4.length();
        int end5 = end4 + pre_str5.length();
        int end6 = end5 + str5.length();
        SpannableString showStr = new SpannableString(str1 + str2 + str3 + str4 + pre_str5 + str5);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchExchangeMatchClick();
                }
            }
        }, end5, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getCouponCountColor()), end1, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStr.setSpan(new ForegroundColorSpan(getCouponCountColor()), end3, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        showStr.setSpan(new ForegroundColorSpan(getLoginColor()), end5, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        //间距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvTryWatchTip.setLetterSpacing(-0.03f);
        } else {
            tvTryWatchTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        }
        tvTryWatchTip.setVisibility(View.VISIBLE);
    }

    /**
     * The whole string is the exchange link in the login colour.
     */
    public void setNextCouponExchangeTextContent(String str) {
        checkVS(); //准备好View

        int end1 = str.length();
        SpannableString showStr = new SpannableString(str);
        showStr.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tryWatchListener != null) {
                    tryWatchListener.onTryWatchExchangeMatchClick();
                }
            }
        }, 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTryWatchTip.setHighlightColor(getHighlightColor());
        showStr.setSpan(new ForegroundColorSpan(getLoginColor()), 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTryWatchTip.setText(showStr);
        tvTryWatchTip.setVisibility(View.VISIBLE);
    }

    /**
     * The view is inflated before the empty check, so an empty str still inflates it but changes
     * nothing.
     */
    public void showNextPlayVideoTip(String str) {
        checkVS();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setVisibility(View.VISIBLE);
        tvTryWatchTip.setVisibility(View.VISIBLE);
        tvTryWatchLogin.setVisibility(View.GONE);

        // The string-resource prefix is what hideNextPlayVideoTip later looks for to recognise
        // this tip.
        String comingPlay = rootView.getResources().getString(R.string.pe_coming_play_tip);
        tvTryWatchTip.setText(comingPlay + str);
    }

    /**
     * Hides only when the current tip text begins with the coming-play prefix, so other tips shown
     * in the meantime stay visible. A non-null tvTryWatchTip implies rootView was inflated too.
     */
    public void hideNextPlayVideoTip() {
        if (tvTryWatchTip == null) {
            return;
        }
        CharSequence text = tvTryWatchTip.getText();
        if (text == null) {
            return;
        }
        if (!text.toString().startsWith(rootView.getResources().getString(R.string.pe_coming_play_tip))) {
            return;
        }
        tvTryWatchTip.setVisibility(View.GONE);
        hide();
    }

    /**
     * The text is built with one %s slot filled by str.
     */
    public void showMobileNetFlowTip(String str) {
        checkVS();

        setVisibility(View.VISIBLE);
        tvTryWatchTip.setVisibility(View.VISIBLE);
        tvTryWatchLogin.setVisibility(View.GONE);

        String formatString = "非WiFi网络，本视频约%s流量";
        tvTryWatchTip.setText(String.format(formatString, str));
        // After 3 seconds the whole root is hidden, whatever tip is showing by then. Each call
        // posts its own runnable, and earlier ones are not removed.
        tvTryWatchTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 暂无内容提示
     */
    public void showSimpleTip(String tipMsg) {
        showSimpleTipWithClick(tipMsg, null);
    }

    /***
     *提示带操作
     */
    public void showSimpleTipWithClick(String tipMsg, View.OnClickListener clickListener) {
        checkVS();
        if (TextUtils.isEmpty(tipMsg)) {
            return;
        }
        setVisibility(View.VISIBLE);
        tvTryWatchTip.setVisibility(View.VISIBLE);
        tvTryWatchLogin.setVisibility(View.GONE);
        tvTryWatchTip.setText(tipMsg);
        // A null listener clears any listener left by an earlier call and makes the tip
        // non-clickable again.
        if (clickListener != null) {
            tvTryWatchTip.setOnClickListener(clickListener);
            tvTryWatchTip.setClickable(true);
        } else {
            tvTryWatchTip.setOnClickListener(null);
            tvTryWatchTip.setClickable(false);
        }
    }

    /**
     * top is stored but unused by the margins. Margins are re-applied with the cached flags;
     * before inflation only the insets are kept, and checkVS uses them later.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInset.left = left;
        systemWindowInset.top = top;
        systemWindowInset.right = right;
        systemWindowInset.bottom = bottom;
        refreshLayoutParams(isControllerShow, isPortraitFull);
    }

    /**
     * Callbacks fired by the clickable spans; which one fires depends on the method that built the
     * text.
     */
    public interface OnTryWatchListener {
        void onTryWatchBuyMatchClick();

        void onTryWatchExchangeMatchClick();

        void onTryWatchLoginClick();
    }

}
