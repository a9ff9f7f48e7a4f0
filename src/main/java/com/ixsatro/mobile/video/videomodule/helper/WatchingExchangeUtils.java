/*
 * Drives the overlay shown when a trial viewing ends: it fills in and sizes the two action
 * buttons, turns taps on them into purchase, login or coupon-exchange events, and builds the
 * tappable prompt sentence below them. Every method looks its views up by id on the activity held
 * in the weak reference, and bails out if that activity is gone. All events go to the single click
 * listener. The tap handlers decide what a button means by comparing its current text with string
 * resources, so setTrySeeBtnUi must have run first. After onDestroy clears the listener, taps
 * still run but report nothing.
 */
package com.ixsatro.mobile.video.videomodule.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;

import java.lang.ref.WeakReference;

/**
 * Description: 回播，直播购买 或者兑换卷
 */
public class WatchingExchangeUtils {

    /**
     * Receives every event this helper raises. It is set to null by onDestroy, which is why each
     * call site checks it first.
     */
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;
    /**
     * Held weakly so this helper does not keep the activity alive; each method re-reads it and
     * returns early once it is cleared.
     */
    private WeakReference<BaseActivity> activityWeakReference;

    /**
     * The caller owns both arguments; the reference is stored as given, not copied.
     */
    public WatchingExchangeUtils(BackplayChargeVideoController.OnViewClickListener viewClickListener, WeakReference<BaseActivity> activityWeakReference) {
        this.viewClickListener = viewClickListener;
        this.activityWeakReference = activityWeakReference;
    }

    /**
     * @param btnType 1，隐藏登录按钮，只显示购买按钮；2，设置购买，立即兑换按钮；其他，设置登录，购买按钮
     */
    public void setTrySeeBtnUi(int btnType) {
        if (activityWeakReference.get() == null) {
            return;
        }

        // btn1 is the first button (finish_buy_tv) and btn2 the second; both are made visible
        // first so a call can undo an earlier GONE.
        TextView btn1 = activityWeakReference.get().findViewById(R.id.finish_buy_tv);
        TextView btn2 = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);

        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);

        // The defaults below are the "other" case: btn1 shows the login text, white on
        // btn_video_exchange1, and btn2 shows the open/buy text in 72531D on btn_video_exchange2.
        int btn1TextColor = activityWeakReference.get().getResources().getColor(R.color.white);
        String btn1TextContent = activityWeakReference.get().getString(R.string.video_exchange_login);
        String btn2TextContent = activityWeakReference.get().getString(R.string.pay_match_open);
        int btn2TextColor = activityWeakReference.get().getResources().getColor(R.color.color_72531D);
        int btn2RcourceId = R.drawable.btn_video_exchange2;
        int btn1RcourceId = R.drawable.btn_video_exchange1;

        // Type 1 keeps the default styling but hides btn1, leaving only the buy button. btn1's
        // text is still written below, so trySeeBtn1 would read it as "login".
        if (btnType == 1) {
            btn1.setVisibility(View.GONE);
        } else if (btnType == 2) {
            btn1TextColor = activityWeakReference.get().getResources().getColor(R.color.color_EECD8C);
            btn1TextContent = activityWeakReference.get().getString(R.string.pay_match_open);
            btn2TextContent = activityWeakReference.get().getString(R.string.pay_match_exchange);
            btn2TextColor = activityWeakReference.get().getResources().getColor(R.color.white);
            btn2RcourceId = R.drawable.btn_video_exchange1;
            btn1RcourceId = R.drawable.btn_video_exchange3;
        }

        // Styles are applied after the branch, so every type goes through the same setter calls.
        btn1.setTextColor(btn1TextColor);
        btn1.setBackgroundResource(btn1RcourceId);
        btn2.setTextColor(btn2TextColor);
        btn2.setBackgroundResource(btn2RcourceId);

        btn1.setText(btn1TextContent);
        btn2.setText(btn2TextContent);

    }

    /**
     * 点播，回播时候设置的界面尺寸
     *
     * @param portrait 竖屏时使用较小尺寸，否则使用全屏尺寸
     */
    public void setTrySeeUi(boolean portrait) {
        if (activityWeakReference.get() == null) {
            return;
        }

        TextView btn1 = activityWeakReference.get().findViewById(R.id.finish_buy_tv);
        TextView btn2 = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);
        TextView title = activityWeakReference.get().findViewById(R.id.trysee_title);
        TextView tvFinish = activityWeakReference.get().findViewById(R.id.text_finish);

        // Only these two lookups are checked before use; the remaining views are used without a
        // null check.
        if (btn1 == null || tvFinish == null) {
            return;
        }

        LinearLayout.LayoutParams finishParams = (LinearLayout.LayoutParams) tvFinish.getLayoutParams();
        TextView tvCoup = activityWeakReference.get().findViewById(R.id.tv_video_coupon);
        LinearLayout llBtns = activityWeakReference.get().findViewById(R.id.ll_trysee_btn);
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llBtns.getLayoutParams();

        //大小
        int btnWidth = 100;
        int btnHeight = 30;
        int btnTextSize = 12;
        int btnMargin = 10;

        int titleSize = 15;
        int finishSize = 12;

        int btnLayoutMargin = 14;
        int finishMargin = 8;


        // Landscape enlarges the buttons to 133x40 with 13 dp margins and text 16, moves the
        // button row 30 dp down and pulls the finish text up to 4 dp.
        if (!portrait) {
            btnTextSize = 16;
            btnHeight = 40;
            btnWidth = 133;
            btnMargin = 13;

            titleSize = 16;
            finishSize = 13;

            btnLayoutMargin = 30;
            finishMargin = 4;

        }

        // The existing LayoutParams objects are changed in place. Each dp value is turned into
        // pixels through ScreenUtils.dip2px against the current activity.
        LinearLayout.LayoutParams btn1Params = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1Params.width = ScreenUtils.dip2px(activityWeakReference.get(), btnWidth);
        btn1Params.height = ScreenUtils.dip2px(activityWeakReference.get(), btnHeight);
        btn1Params.rightMargin = ScreenUtils.dip2px(activityWeakReference.get(), btnMargin);
        btn1Params.leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), btnMargin);
        // Text sizes are set in sp so they follow the user's font scale, unlike the dp-based
        // dimensions.
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);

        LinearLayout.LayoutParams btn2Params = (LinearLayout.LayoutParams) btn2.getLayoutParams();
        btn2Params.width = ScreenUtils.dip2px(activityWeakReference.get(), btnWidth);
        btn2Params.height = ScreenUtils.dip2px(activityWeakReference.get(), btnHeight);
        btn2Params.rightMargin = ScreenUtils.dip2px(activityWeakReference.get(), btnMargin);
        btn2Params.leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), btnMargin);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);

        llParams.topMargin = ScreenUtils.dip2px(activityWeakReference.get(), btnLayoutMargin);

        finishParams.topMargin = ScreenUtils.dip2px(activityWeakReference.get(), finishMargin);

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

        tvFinish.setTextSize(TypedValue.COMPLEX_UNIT_SP, finishSize);
        // The coupon line shares the finish text size so the two lines match.
        tvCoup.setTextSize(TypedValue.COMPLEX_UNIT_SP, finishSize);
    }

    /**
     * 试看以后穿插的按钮点击事件包含（登录，购买）
     */
    public void trySeeBtn1() {
        if (activityWeakReference.get() == null) {
            return;
        }

        // The button's meaning is read from its visible text, which setTrySeeBtnUi set.
        TextView btnTitle = activityWeakReference.get().findViewById(R.id.finish_buy_tv);


        String buyStr1 = activityWeakReference.get().getString(R.string.pay_match_open);
        String payState1 = "login";
        // Equal to pay_match_open (type 2) reports "buy"; anything else, including the default
        // login text, reports "login".
        if (buyStr1.equals(btnTitle.getText().toString())) {
            payState1 = "buy";
        }
        // The hint report is sent before the click, and both use the same "float_buy" source tag.
        if (viewClickListener != null) {
            viewClickListener.buyHintPost("float_buy", payState1);
        }
        if (viewClickListener != null) {
            // The listener gets btn1's own id in both the buy and login cases; the payState
            // reported just before is what tells them apart.
            viewClickListener.onViewClick(R.id.finish_buy_tv);
        }
    }

    /**
     * 试看结束后的兑换，购买 点击事件
     */
    public void trySeeBtn2() {
        if (activityWeakReference.get() == null) {
            return;
        }

        TextView btnTitle = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);

        String exchangeStr2 = activityWeakReference.get().getString(R.string.pay_match_exchange);

        // Only when setTrySeeBtnUi type 2 put the exchange text on btn2 does a tap mean coupon
        // exchange; otherwise btn2 shows the open text and acts as buy.
        if (exchangeStr2.equals(btnTitle.getText().toString())) {
            if (viewClickListener != null) {
                viewClickListener.exchangeCoupon("float_buy");
            }

        } else {
            if (viewClickListener != null) {
                viewClickListener.buyHintPost("float_buy", "buy");
            }
            if (viewClickListener != null) {
                // The buy path reuses finish_buy_tv, not btn2's id, so the listener handles it
                // exactly like a buy tap on btn1.
                viewClickListener.onViewClick(R.id.finish_buy_tv);
            }

        }
    }

    /**
     * 试看结束 兑换，购买设置文字
     * @param textview
     * @param exchangeTime
     */
    public void tryseeExchangeStr(TextView textview,int exchangeTime){
        if (activityWeakReference.get() == null) {
            return;
        }
        // The minute count is joined into fixed text whose digits never contain the searched
        // characters, so the indexes below depend only on how many digits it has.
        String desString = "试看" + exchangeTime + "分钟，观看完整版请立即购买，或立即兑换";
        // The first "立" begins "立即购买", and the span ends just after "买". For exchangeTime 5 the
        // buy link covers indexes 12 to 16 and the exchange link 18 to 22, the full length. A
        // two-digit time moves both up by one.
        int startShow = desString.indexOf("立");
        int endShow = desString.indexOf("买") + 1;
        int startShow1 = desString.indexOf("立即兑换");
        int endShow1 = desString.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(desString);
        // The buy link reports a "float_trysee" buy hint, then sends try_see_rl as the clicked
        // view.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                }
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Underlines are turned off so the links look like coloured text; the colour span
                // added next covers the same range.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The exchange link runs to the end of the string and only asks the listener to exchange a
        // coupon.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewClickListener != null) {
                    viewClickListener.exchangeCoupon("float_trysee");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startShow1, endShow1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_0BBE06)), startShow1, endShow1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight hides the tap flash.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textview.setText(spannableStringBuilder);
    }

    /**
     * 试看结束 登录，购买设置文字
     * @param textview
     * @param exchangeTime
     */
    public void tryseeBuyOrLoginStr(TextView textview,int exchangeTime){
        if (activityWeakReference.get() == null) {
            return;
        }
        // The same layout as the exchange prompt, but the tail is "请登录". For exchangeTime 5, buy
        // covers 12 to 16 and login covers 21 to 24.
        String desString = "试看" + exchangeTime + "分钟，观看完整版请立即购买，已是会员请登录";
        int startShow = desString.indexOf("立");
        int endShow = desString.indexOf("买") + 1;
        // The search is for the whole "请登录", because "请" alone first occurs before "立即购买" at index
        // 11.
        int startShow1 = desString.indexOf("请登录");
        int endShow1 = desString.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(desString);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                }
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewClickListener != null) {
                    // The login link differs from the buy link only in reporting "login"; both
                    // send try_see_rl, so the listener tells them apart by this hint.
                    viewClickListener.buyHintPost("float_trysee", "login");
                }
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startShow1, endShow1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_0BBE06)), startShow1, endShow1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textview.setText(spannableStringBuilder);

    }

    /**
     * 试看结束 购买
     * @param textview
     * @param exchangeTime
     */
    public void tryseeBuyStr(TextView textview,int exchangeTime){
        if (activityWeakReference.get() == null) {
            return;
        }

        // Buy-only text has one link. For exchangeTime 5 it covers indexes 12 to 16, which is the
        // end of the string.
        String desString = "试看" + exchangeTime + "分钟，观看完整版请立即购买";
        int startShow = desString.indexOf("立");
        int endShow = desString.indexOf("买") + 1;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(desString);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                }
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), startShow, endShow, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textview.setText(spannableStringBuilder);
    }


    /**
     * Only the listener is dropped; the spans and buttons stay attached, so later taps pass the
     * null checks and do nothing.
     */
    public void onDestroy() {
        viewClickListener = null;
    }

}
