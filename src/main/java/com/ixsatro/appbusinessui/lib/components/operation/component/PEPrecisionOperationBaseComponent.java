/*
 * Renders one precision-operation card as a FrameLayout: title, content, tip tag, background image
 * and buy button filled from an ad creative, plus an optional agreement row built from protocol
 * configs. setData must run first; it styles views from the creative's theme colors and decides
 * whether the agreement row shows and whether it starts unchecked. Taps on close, buy and the
 * agreement row are reported to the statistic repository, split by mType and by whether the
 * creative is a buy creative, then passed to the click listener with types 1, 0 and 2. mType,
 * never assigned here, selects the placement-specific report calls.
 */
package com.ixsatro.appbusinessui.lib.components.operation.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationConfigRepository;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationStatisticRepository;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PEDrawableUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.data.PEDataApi;

public class PEPrecisionOperationBaseComponent extends FrameLayout implements View.OnClickListener {

    /**
     * May be null; every use checks it, so taps are then only reported.
     */
    private PEPrecisionOperationClickListener mClickListener;
    /**
     * While this or mCreative is null, reportImpl and reportClk do nothing.
     */
    private PEPrecisionOperationStatisticRepository mDataRepository;

    /**
     * Stays 0 by Java default since nothing here assigns it; values other than 0, 1 and 2 skip
     * every placement-specific report call.
     */
    protected int mType; // 0 常规，1 顶部，2 底部

    /**
     * True when agreed or when no agreement is needed; setData recomputes it per creative and
     * toggleProtocolCheckState flips it.
     */
    protected boolean mIsAgreeProtocol;

    protected View mLlOperationContent;
    protected View mVOperationRoot;
    protected TextView mTvOperationTitle;
    protected SimpleDraweeView mIvOperationBg;
    protected TextView mTvOperationContent;
    protected TextView mTvOperationTips;
    protected TextView mBtnOperationBuy;
    /**
     * Must exist in the layout: init, showProtocol and hideProtocol use it without a null check.
     */
    protected View mVOperationProtocol;
    /**
     * This spacer and the two below may be absent from a layout, so showProtocol and hideProtocol
     * check each for null.
     */
    protected View mViewProtocolTop;
    protected View mViewNoProtocolBottom;
    protected View mViewProtocolBottom;
    protected ImageView mCbOperationProtocol;
    protected TextView mTvOperationProtocol;

    protected PEAdTemplateBean mCreative;

    public PEPrecisionOperationBaseComponent(Context context) {
        super(context);
        init(context,null);
    }

    public PEPrecisionOperationBaseComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PEPrecisionOperationBaseComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor, so an overriding getLayoutId executes before any subclass field
     * initializer and must not depend on subclass fields.
     */
    protected void init(Context context, AttributeSet attrs) {
        inflate(context, getLayoutId(), this);
        // Being clickable makes the card consume touches that land on it outside its buttons.
        setClickable(true);
        setFocusable(true);

        mLlOperationContent = findViewById(R.id.ll_operation_content);
        mVOperationRoot = findViewById(R.id.iv_bottom_operation_root);
        mIvOperationBg = findViewById(R.id.iv_bottom_operation_bg);
        mTvOperationTitle = findViewById(R.id.tv_operation_title);
        mTvOperationContent = findViewById(R.id.tv_operation_content);
        mTvOperationTips = findViewById(R.id.tv_operation_tag);
        mBtnOperationBuy = findViewById(R.id.btn_operation_buy);
        mVOperationProtocol = findViewById(R.id.ll_operation_protocol_root);
        mViewProtocolTop = findViewById(R.id.v_protocol_top);
        mViewNoProtocolBottom = findViewById(R.id.v_no_protocol_bottom);
        mViewProtocolBottom = findViewById(R.id.v_protocol_bottom);
        mCbOperationProtocol = findViewById(R.id.cb_operation_protocol);
        mTvOperationProtocol = findViewById(R.id.tv_operation_protocol);

        // Only the agreement row, close and buy get listeners; onClick routes them by view id.
        mVOperationProtocol.setOnClickListener(this);
        findViewById(R.id.btn_operation_close).setOnClickListener(this);
        mBtnOperationBuy.setOnClickListener(this);
    }

    /**
     * Returns false and leaves the text untouched when no config has a non-empty title. Otherwise
     * it appends each titled config in 《》 as a tappable span that reports click type 5 and passes
     * a freshly fetched config to the listener. Example: member title M and privacy title P only
     * give the prefix string, then 《M》, then 和, then 《P》.
     */
    private boolean refreshProtocol() {
        PEDataApi.ProtocolConfig memberConfig = PEDataApi.getInstance().getMemberProtocolConfig();
        PEDataApi.ProtocolConfig renewConfig = PEDataApi.getInstance().getAutoRenewProtocolConfig();
        PEDataApi.ProtocolConfig privacyConfig = PEDataApi.getInstance().getMemberPrivacyConfig();
        boolean hasMember = memberConfig != null && !TextUtils.isEmpty(memberConfig.getTitle());
        boolean hasRenew = renewConfig != null && !TextUtils.isEmpty(renewConfig.getTitle());
        boolean hasPrivacy = privacyConfig != null && !TextUtils.isEmpty(privacyConfig.getTitle());

        if (!hasMember && !hasRenew && !hasPrivacy) {
            return false;
        }

        // Attached to the member title below; opens the member protocol config.
        ClickableSpan clickablePrivacySpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                reportClk("5");
                if (mClickListener != null) {
                    mClickListener.onProtocolConfigClick(PEDataApi.getInstance().getMemberProtocolConfig());
                }
            }

            // Keeps the super link styling but drops its underline; the two spans below do the
            // same.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Attached to the renew title; opens the auto-renew config.
        ClickableSpan clickableRenewSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                reportClk("5");
                if (mClickListener != null) {
                    mClickListener.onProtocolConfigClick(PEDataApi.getInstance().getAutoRenewProtocolConfig());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Attached to the privacy title; opens the member privacy config.
        ClickableSpan clickableMemberSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                reportClk("5");
                if (mClickListener != null) {
                    mClickListener.onProtocolConfigClick(PEDataApi.getInstance().getMemberPrivacyConfig());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        String text = getResources().getString(R.string.pe_precision_operation_protocol);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (hasMember) {
            // Taking the length before appending makes each span cover exactly the bracketed
            // title.
            int start = ssb.length();
            ssb.append("《").append(memberConfig.getTitle()).append("》");
            ssb.setSpan(clickablePrivacySpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (hasRenew) {
            int start = ssb.length();
            ssb.append("《").append(renewConfig.getTitle()).append("》");
            ssb.setSpan(clickableRenewSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (hasMember || hasRenew) {
            ssb.append("和");
        }
        if (hasPrivacy) {
            int start = ssb.length();
            ssb.append("《").append(privacyConfig.getTitle()).append("》");
            ssb.setSpan(clickableMemberSpan, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Applied last over the whole text, linked titles included, giving it one color.
        ssb.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), com.ixsatro.ui.lib.R.color.pec330900)
                ), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides
        // the pressed-link background.
        mTvOperationProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvOperationProtocol.setHighlightColor(Color.TRANSPARENT);
        mTvOperationProtocol.setText(ssb);
        return true;
    }

    /**
     * Hides the row and its top and bottom spacers and shows the no-agreement spacer; showProtocol
     * does the exact inverse.
     */
    protected void hideProtocol() {
        if (mViewProtocolTop != null) {
            mViewProtocolTop.setVisibility(View.GONE);
        }
        mVOperationProtocol.setVisibility(View.GONE);
        if (mViewProtocolBottom != null) {
            mViewProtocolBottom.setVisibility(View.GONE);
        }
        if (mViewNoProtocolBottom != null) {
            mViewNoProtocolBottom.setVisibility(View.VISIBLE);
        }
    }

    protected void showProtocol() {
        if (mViewProtocolTop != null) {
            mViewProtocolTop.setVisibility(View.VISIBLE);
        }
        mVOperationProtocol.setVisibility(View.VISIBLE);
        if (mViewProtocolBottom != null) {
            mViewProtocolBottom.setVisibility(View.VISIBLE);
        }
        if (mViewNoProtocolBottom != null) {
            mViewNoProtocolBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Overriding this swaps the whole card layout, which must still hold every id that init and
     * later code use without a null check.
     */
    protected int getLayoutId() {
        return R.layout.pe_layout_precision_operation_side;
    }

    public void setDataRepository(PEPrecisionOperationStatisticRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    /**
     * The checkbox image is refreshed again after mIsAgreeProtocol is recomputed below, so the
     * image matches the new creative's agree state.
     */
    public void setData(@NonNull PEAdTemplateBean data) {
        mCreative = data;
        if (mCreative != null) {
            // This pass paints the checkbox from the previous creative's state.
            updateProtocolState();

            // Uses the light variant of the creative's theme; with none, fixed colors and default
            // drawables are applied below.
            PEPrecisionOperationConfigEntity.ThemeDTO.ColorsDTO color = getThemeColor();
            if (color != null) {
                mTvOperationTitle.setTextColor(PEColorUtils.INSTANCE.parseRgba(color.getColor1(), getColor(com.ixsatro.ui.lib.R.color.pec010100)));
                mTvOperationContent.setTextColor(PEColorUtils.INSTANCE.parseRgba(color.getColor2(), getColor(com.ixsatro.ui.lib.R.color.pec010200)));
                // A missing or empty third color keeps the default buy background; otherwise a
                // left-to-right gradient from its color array with all eight radii at 45dp.
                if (color.getColor3() == null || color.getColor3().isEmpty()) {
                    mBtnOperationBuy.setBackgroundResource(R.drawable.pe_bg_operation_buy_def);
                } else {
                    int radius = PEScreenUtils.INSTANCE.dip2px(getContext(), 45);
                    GradientDrawable radiusDrawable = PEDrawableUtils.Companion.getDrawable(
                            new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                            color.getColor3Arr(),
                            com.ixsatro.ui.lib.R.color.pe_transparent, true, 0, GradientDrawable.Orientation.LEFT_RIGHT
                    );
                    mBtnOperationBuy.setBackground(radiusDrawable);
                }
                // Same for the tip tag with the fourth color, except its last radius pair is 0
                // instead of 45dp.
                if (color.getColor4() == null || color.getColor4().isEmpty()) {
                    mTvOperationTips.setBackgroundResource(R.drawable.pe_bg_operation_tips_def);
                } else {
                    int radius = PEScreenUtils.INSTANCE.dip2px(getContext(), 45);
                    GradientDrawable radiusDrawable = PEDrawableUtils.Companion.getDrawable(
                            new float[]{radius, radius, radius, radius, radius, radius, 0, 0},
                            color.getColor4Arr(),
                            com.ixsatro.ui.lib.R.color.pe_transparent, true, 0, GradientDrawable.Orientation.LEFT_RIGHT
                    );
                    mTvOperationTips.setBackground(radiusDrawable);
                }
            } else {
                mTvOperationTitle.setTextColor(getColor(com.ixsatro.ui.lib.R.color.pec200201));
                mTvOperationContent.setTextColor(getColor(com.ixsatro.ui.lib.R.color.pec200201));
                mBtnOperationBuy.setBackgroundResource(R.drawable.pe_bg_operation_buy_def);
                mTvOperationTips.setBackgroundResource(R.drawable.pe_bg_operation_tips_def);
            }

            mTvOperationTitle.setText(mCreative.title);
            mTvOperationContent.setText(mCreative.subtitle);
            // When the price counts as empty the label is landtext alone; otherwise price is
            // prefixed directly, e.g. price 9 and landtext X give 9X.
            String priceStr = PEStringUtils.INSTANCE.isEmpty(mCreative.getPrice()) ? "" : mCreative.getPrice();
            mBtnOperationBuy.setText(priceStr + mCreative.landtext);
            // Visibility is set both ways so a view reused for a new creative drops the old tag
            // state.
            if (TextUtils.isEmpty(mCreative.getTips())) {
                mTvOperationTips.setVisibility(View.GONE);
            } else {
                mTvOperationTips.setText(mCreative.getTips());
                mTvOperationTips.setVisibility(View.VISIBLE);
            }
            mIvOperationBg.setImageURI(mCreative.getImage());

            // Only buy creatives with at least one titled protocol show the row and start
            // unchecked; every other case hides it and sets agreed, so isAgreeProtocol returns
            // true.
            if(mCreative.isBuy()){
                boolean shouldShowProtocol = refreshProtocol();
                if (shouldShowProtocol) {
                    mIsAgreeProtocol = false;
                    showProtocol();

                } else {
                    mIsAgreeProtocol = true;
                    hideProtocol();
                }
            }else {
                mIsAgreeProtocol = true;
                hideProtocol();
            }
            updateProtocolState();
        }
    }

    public void setClickListener(PEPrecisionOperationClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * onClick never calls this; a row tap only reports and notifies the listener with type 2.
     */
    public void toggleProtocolCheckState() {
        mIsAgreeProtocol = !mIsAgreeProtocol;
        updateProtocolState();
    }

    public boolean isAgreeProtocol() {
        return mIsAgreeProtocol;
    }

    /**
     * Sends the generic ad impression, then one placement call chosen by mType and the buy flag;
     * e.g. mType 1 with a buy creative sends repImpTopWithShop.
     */
    protected void reportImpl() {
        if (mDataRepository != null && mCreative != null) {
            mDataRepository.repAdImp(mCreative.getImp());
            if (mType == 1) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repImpTop(mCreative.getCont());
                }else {
                    mDataRepository.repImpTopWithShop(mCreative.getCont());
                }
            } else if (mType == 0) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repImpNorma(mCreative.getCont());
                }else {
                    mDataRepository.repImpNormaWithShop(mCreative.getCont());
                }
            } else if (mType == 2) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repImpBottom(mCreative.getCont());
                }else {
                    mDataRepository.repImpBottomWithShop(mCreative.getCont());
                }
            }
        }
    }

    /**
     * Type 1 also sends the generic ad click. Types used here: 1 buy, 2 close, 4 row tap while
     * unchecked, 5 protocol link. The placement call follows the same mType and buy split as
     * reportImpl.
     */
    protected void reportClk(String clkType) {
        if (mDataRepository != null && mCreative != null) {
            if(TextUtils.equals("1", clkType)){
                mDataRepository.repAdClk(mCreative.getClk());
            }
            if (mType == 1) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repClkTop(clkType, mCreative.getCont());
                }else {
                    mDataRepository.repClkTopWithShop(clkType, mCreative.getCont());
                }
            } else if (mType == 0) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repClkNorma(clkType, mCreative.getCont());
                }else {
                    mDataRepository.repClkNormaWithShop(clkType, mCreative.getCont());
                }
            } else if (mType == 2) {
                if (!mCreative.isBuy()) {
                    mDataRepository.repClkBottom(clkType, mCreative.getCont());
                }else {
                    mDataRepository.repClkBottomWithShop(clkType, mCreative.getCont());
                }
            }
        }
    }

    private int getColor(@ColorRes int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /**
     * Looks up the creative's theme key in the shared config repository; null without a creative
     * or a matching theme.
     */
    private PEPrecisionOperationConfigEntity.ThemeDTO.ColorsDTO getThemeColor() {
        if (mCreative != null) {
            PEPrecisionOperationConfigEntity.ThemeDTO.T1DTO themeMode = PEPrecisionOperationConfigRepository.getInstance().getTheme(mCreative.getTheme());
            if (themeMode != null) {
                return themeMode.getLight();
            }
        }
        return null;
    }

    /**
     * Each branch reports first, then notifies the listener with a type: 1 for close, 0 for buy, 2
     * for the row.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_operation_close) {
            reportClk("2");
            if (mClickListener != null) {
                // Close notifies even with a null mCreative, while buy below requires one.
                mClickListener.onPrecisionOperationClick(mCreative, 1);
            }
        } else if (v.getId() == R.id.btn_operation_buy) {
            reportClk("1");
            if (mCreative != null && mClickListener != null) {
                mClickListener.onPrecisionOperationClick(mCreative, 0);
            }

        } else if (v.getId() == R.id.ll_operation_protocol_root) {
            // The row tap is reported only while mIsAgreeProtocol is false.
            if (!mIsAgreeProtocol) {
                reportClk("4");
            }
            if (mClickListener != null) {
                mClickListener.onPrecisionOperationClick(mCreative, 2);
            }
        }
    }

    /**
     * The ImageView keeps no check state; mIsAgreeProtocol is the only source.
     */
    private void updateProtocolState() {
        mCbOperationProtocol.setImageResource(
                mIsAgreeProtocol ? R.mipmap.pe_ic_operation_protocol_checked : R.mipmap.pe_ic_operation_protocol_unchecked
        );
    }
}
