/*
 * Shows either its children from the layout file or one or two payment buttons built from
 * PaymentInfoButtonEntity data. onFinishInflate records the original children and background so
 * that rollBackDefaultView can restore them after setData has replaced them. setData chooses
 * between the not-logged-in trial-login buttons and the regular buttons, then builds a single
 * solid button, or a stroke button, a spacer and a solid button. Clicking a button passes that
 * button's data, its index, the voucher count, grpid and the trial-login flag to the registered
 * listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentInfoLayout extends LinearLayout {
    /**
     * Filled only in onFinishInflate. For a layout built in code it stays empty, and
     * rollBackDefaultView then just clears the layout and sets a null background.
     */
    private List<View> mDefaultViewCache = new ArrayList<>();
    private Drawable mBackground = null;
    private IOnPaymentInfoClickListener mIOnPaymentInfoClickListener;

    public PaymentInfoLayout(Context context) {
        super(context);
    }

    public PaymentInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface IOnPaymentInfoClickListener {
        void onPaymentInfoClick(View view, PaymentInfoButtonEntity.DataDTO.ButtonsDTO buttonsDTO, int index, int volumeNums, String grpid, boolean isShowTrySeeLogin);

        void onPaymentAllShopInfoClick(View view, boolean isShowTrySeeLogin);
    }

    public void setIOnPaymentInfoClickListener(IOnPaymentInfoClickListener listener) {
        this.mIOnPaymentInfoClickListener = listener;
    }

    public IOnPaymentInfoClickListener getmIOnPaymentInfoClickListener() {
        return mIOnPaymentInfoClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            mDefaultViewCache.add(childAt);
        }
        mBackground = getBackground();
    }

    public void rollBackDefaultView() {
        // All views are removed first because a view can have only one parent. The cached children
        // are then added back in their original order.
        removeAllViews();
        for (int i = 0; i < mDefaultViewCache.size(); i++) {
            addView(mDefaultViewCache.get(i));
        }
        setBackground(mBackground);
    }

    /**
     * Both fields are written by setData and read inside the click handlers when a click happens,
     * not when the button is built.
     */
    private String grpid;
    private boolean isShowTrySeeLogin;

    public void setData(PaymentInfoButtonEntity.DataDTO dataDTO, boolean isShowTreSeeLogin) {
        isShowTrySeeLogin = isShowTreSeeLogin;
        // A null dataDTO hides the layout unless the trial-login mode is on. In that mode an empty
        // DataDTO is used, so the default trial-login buttons are shown.
        if (dataDTO == null && !isShowTreSeeLogin) {
            setVisibility(GONE);
            return;
        }
        if (dataDTO == null) {
            dataDTO = new PaymentInfoButtonEntity.DataDTO();
        }
        List<PaymentInfoButtonEntity.DataDTO.ButtonsDTO> buttonsDTOList;
        // 试看登录时使用未登录按钮，没有则用默认按钮
        if (isShowTreSeeLogin) {
            if (dataDTO.getUnLoginButtons() == null || dataDTO.getUnLoginButtons().isEmpty()) {
                buttonsDTOList = PaymentInfoButtonEntity.getDefTrySeeLoginButtons();
            } else {
                buttonsDTOList = dataDTO.getUnLoginButtons();
            }
        } else {
            // In normal mode, a missing or empty button list hides the layout, and the default
            // buttons are not used.
            if (dataDTO.getButtons() == null || dataDTO.getButtons().isEmpty()) {
                setVisibility(GONE);
                return;
            } else {
                buttonsDTOList = dataDTO.getButtons();
            }
        }
        grpid = dataDTO.getGrpid();
        setVisibility(VISIBLE);
        // The background, the default children and the padding are cleared, so the generated
        // buttons fill the whole layout.
        setBackground(null);
        removeAllViews();
        setPadding(0, 0, 0, 0);
        // Exactly one button gives a single solid button at index 0. Two or more give a stroke
        // button at index 0 and a solid button at index 1; buttons past the second are not shown.
        if (buttonsDTOList.size() == 1) {
            createSolidButton(buttonsDTOList.get(0), 0, dataDTO.getVolumeNums());
        } else {
            createStrokeButton(buttonsDTOList.get(0), 0, dataDTO.getVolumeNums());
            createDivider();
            createSolidButton(buttonsDTOList.get(1), 1, dataDTO.getVolumeNums());
        }
    }

    private void createDivider() {
        // Adds a 10dp-wide, 1px-tall view with no background, which leaves an empty gap between
        // the two buttons.
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dip2px(getContext(), 10), 1);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    private void createStrokeButton(PaymentInfoButtonEntity.DataDTO.ButtonsDTO buttonsDTO, int index, int volumeNums) {
        // Passing this as the root attaches the item to this layout and returns this layout. The
        // lookups below therefore search all children, and they find this item because
        // removeAllViews ran first.
        View inflate = inflate(getContext(), R.layout.item_payment_info_stroke, this);
        View rlPaymentInfoRootStroke = inflate.findViewById(R.id.rl_payment_info_root_stroke);
        TextView tvPaymentStrokeContent = inflate.findViewById(R.id.tv_payment_stroke_content);
        tvPaymentStrokeContent.setText(buttonsDTO.getButtonText());
        if (!RSScreenUtils.isLargeScreen) {
            // On screens that are not large, text sizes are rescaled through SCREEN_VALUE; on
            // large screens the sizes from the layout file are kept.
            tvPaymentStrokeContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(30));
        }
        TextView tvPaymentStrokeBubble = inflate.findViewById(R.id.tv_payment_stroke_bubble);
        if (!TextUtils.isEmpty(buttonsDTO.getButtonBubbleText())) {
            tvPaymentStrokeBubble.setVisibility(VISIBLE);
            tvPaymentStrokeBubble.setText(buttonsDTO.getButtonBubbleText());
            if (!RSScreenUtils.isLargeScreen) {
                tvPaymentStrokeBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
            }
        } else {
            tvPaymentStrokeBubble.setVisibility(GONE);
        }
        TextView tvPaymentStrokeHint = inflate.findViewById(R.id.tv_payment_stroke_hint);
        // The voucher hint appears only when volumeNums > 0 and the jump type is "3". The spans
        // assume the number starts at offset 2. For example, volumeNums 12 gives the ranges [0,1),
        // [2,4) and [4,end). At index 0 all three ranges are color_ff9047; at other indexes they
        // are color_999, color_00c000 and color_999.
        if (volumeNums > 0 && "3".equals(buttonsDTO.getJumpType())) {
            tvPaymentStrokeHint.setVisibility(VISIBLE);
            String numCount = String.valueOf(volumeNums);
            String text = getResources().getString(R.string.can_used_voucher, numCount);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(index == 0 ?
                    R.color.color_ff9047 : R.color.color_999)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(index == 0 ?
                    R.color.color_ff9047 : R.color.color_00c000)), 2, numCount.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(index == 0 ?
                    R.color.color_ff9047 : R.color.color_999)), numCount.length() + 2, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPaymentStrokeHint.setText(spannableString);
            if (!RSScreenUtils.isLargeScreen) {
                tvPaymentStrokeHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            }
        } else {
            tvPaymentStrokeHint.setVisibility(GONE);
        }
        // The first button with jump type "3" gets the exchange background, and its content and
        // hint text turn color_ff9047.
        if ("3".equals(buttonsDTO.getJumpType()) && index == 0) {
            rlPaymentInfoRootStroke.setBackgroundResource(R.drawable.shape_payment_info_exchange);
            tvPaymentStrokeContent.setTextColor(getContext().getResources().getColor(R.color.color_ff9047));
            tvPaymentStrokeHint.setTextColor(getContext().getResources().getColor(R.color.color_ff9047));
        }
        rlPaymentInfoRootStroke.setOnClickListener(view -> {
            // The listener receives this button's own data and index. grpid and the trial-login
            // flag are the values stored on the layout at click time.
            if (mIOnPaymentInfoClickListener != null) {
                mIOnPaymentInfoClickListener.onPaymentInfoClick(view, buttonsDTO, index, volumeNums, grpid, isShowTrySeeLogin);
            }
        });
    }

    private void createSolidButton(PaymentInfoButtonEntity.DataDTO.ButtonsDTO buttonsDTO, int index, int volumeNums) {
        // Built like the stroke button, but its bubble text gets the shape_live_buy_tag background
        // and its voucher hint uses white-based colors.
        View inflate = inflate(getContext(), R.layout.item_payment_info_solid, this);
        View rlPaymentInfoRootSolid = inflate.findViewById(R.id.rl_payment_info_root_solid);
        TextView tvPaymentSolidContent = inflate.findViewById(R.id.tv_payment_solid_content);
        tvPaymentSolidContent.setText(buttonsDTO.getButtonText());
        if (!RSScreenUtils.isLargeScreen) {
            tvPaymentSolidContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(30));
        }
        TextView tvPaymentSolidBubble = inflate.findViewById(R.id.tv_payment_solid_bubble);
        if (!TextUtils.isEmpty(buttonsDTO.getButtonBubbleText())) {
            tvPaymentSolidBubble.setVisibility(VISIBLE);
            tvPaymentSolidBubble.setText(buttonsDTO.getButtonBubbleText());
            if (!RSScreenUtils.isLargeScreen) {
                tvPaymentSolidBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            }
            tvPaymentSolidBubble.setBackgroundResource(R.drawable.shape_live_buy_tag);
        } else {
            tvPaymentSolidBubble.setVisibility(GONE);
        }
        TextView tvPaymentSolidHint = inflate.findViewById(R.id.tv_payment_solid_hint);
        if (volumeNums > 0 && "3".equals(buttonsDTO.getJumpType())) {
            tvPaymentSolidHint.setVisibility(VISIBLE);
            String numCount = String.valueOf(volumeNums);
            String text = getResources().getString(R.string.can_used_voucher, numCount);
            SpannableString spannableString = new SpannableString(text);
            // With volumeNums 5, range [0,1) and the tail from index 3 are color_white_a70, and
            // the digit range [2,3) is white.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_white_a70)),
                    0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                    2, numCount.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_white_a70)),
                    numCount.length() + 2, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPaymentSolidHint.setText(spannableString);
            if (!RSScreenUtils.isLargeScreen) {
                tvPaymentSolidHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            }
        } else {
            tvPaymentSolidHint.setVisibility(GONE);
        }
        rlPaymentInfoRootSolid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnPaymentInfoClickListener != null) {
                    mIOnPaymentInfoClickListener.onPaymentInfoClick(v, buttonsDTO, index, volumeNums, grpid, isShowTrySeeLogin);
                }
            }
        });
    }
}
