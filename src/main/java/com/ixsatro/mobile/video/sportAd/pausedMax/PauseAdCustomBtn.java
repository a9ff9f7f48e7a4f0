/*
 * A card holding a single detail button for a pause ad; tapping it passes the creative's URI to a
 * router supplied by the caller. setAdData hides the button and cancels any pending restyle, then
 * shows the button with the creative's title when the creative is non-null and has a URI. With
 * delayed colouring on, the default, the button starts with buttonColor1 and white_a90 text, and a
 * posted runnable switches it to buttonColor2 and white text three seconds later. With delayed
 * colouring off, the second style is applied at once. Detaching from the window cancels the
 * pending switch.
 */
package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.SportAdEntity.RetDataBean.AdmBean.CreativeBean;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

/**
 * @Description: 暂停广告详情按钮
 */
public class PauseAdCustomBtn extends CardView {

    private static final String TAG = "PauseAdCustomBtn";

    private CreativeBean mPauseAdBean;
    private IUnifiedRouterInterface mIUnifiedRouterInterface;
    private TextView mDetailBtn;

    /**
     * Read by showDefaultBtn during setAdData, so setDetailDelayColor only affects displays
     * started after it is called.
     */
    private boolean mDetailDelayColor = true;

    /**
     * Held in a field so setAdData and onDetachedFromWindow can remove this exact instance; it
     * returns early when the activity is no longer valid or the creative has been cleared.
     */
    private final Runnable mRefreshBtnBg = () -> {
        if (!CommonUtils.isActivityValid(getContext()) || mPauseAdBean == null) {
            return;
        }
        mDetailBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mDetailBtn.setBackground(getButtonDrawable(mPauseAdBean.getButtonColor2(), R.drawable.shape_pause_ad_custom_btn_normal_bg));
    };

    public PauseAdCustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PauseAdCustomBtn(Context context) {
        this(context, null);
    }

    public PauseAdCustomBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // Card and view backgrounds are both made transparent, leaving the button's own drawable
        // as the visible background.
        setCardBackgroundColor(PEColorUtils.INSTANCE.getColorRes(context, R.color.pe_transparent));
        setBackgroundColor(PEColorUtils.INSTANCE.getColorRes(context, R.color.pe_transparent));
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pause_ad_btn_custom, this);
        mDetailBtn = findViewById(R.id.tv_detail_btn);
        // Clicks do nothing until a router is set; mPauseAdBean is read at click time, so the URI
        // comes from the latest setAdData.
        mDetailBtn.setOnClickListener((v) -> {
            if (mIUnifiedRouterInterface != null) {
                mIUnifiedRouterInterface.jumpToUnified(mPauseAdBean.getUri());
            }
        });
    }

    /**
     * 设置对接业务 UnifiedRouter
     */
    public void setIUnifiedRouterInterface(IUnifiedRouterInterface iUnifiedRouterInterface) {
        this.mIUnifiedRouterInterface = iUnifiedRouterInterface;
    }

    public void setAdData(CreativeBean pauseMaxAdBean) {
        this.mPauseAdBean = pauseMaxAdBean;
        // Resets first, so a null creative leaves the button hidden and a restyle pending from the
        // previous creative cannot fire on the new one.
        mDetailBtn.setVisibility(GONE);
        removeCallbacks(mRefreshBtnBg);
        if (mPauseAdBean == null) {
            return;
        }
        showDefaultBtn(mPauseAdBean.getButtonTitle());
        Logcat.d("PauseMaxAD", "PauseAdCustomBtn setAdData");
    }


    /**
     * 显示默认的详情按钮
     */
    private void showDefaultBtn(String txt) {
        // Without a URI the button stays hidden, because setAdData has already set it to GONE.
        if (mPauseAdBean == null || StringUtils.isEmpty(mPauseAdBean.getUri())) {
            Logcat.d("PauseMaxAD", "PauseAdCustomBtn showDefaultBtn 0");
            return;
        }
        mDetailBtn.setVisibility(VISIBLE);
        // 小屏
        if (!RSScreenUtils.isLargeScreen) {
            // On screens that are not large, the text size is set in pixels from
            // RSScreenUtils.SCREEN_VALUE(32); large screens keep the size from the layout.
            mDetailBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
        }
        if (mDetailDelayColor) {
            mDetailBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white_a90));
            mDetailBtn.setBackground(getButtonDrawable(mPauseAdBean.getButtonColor1(), R.drawable.shape_pause_ad_custom_btn_bg));
            // 3 * 1000 ms, so mRefreshBtnBg applies buttonColor2 and white text three seconds
            // after display unless it is cancelled first.
            postDelayed(mRefreshBtnBg, 3 * 1000);
            Logcat.d("PauseMaxAD", "PauseAdCustomBtn showDefaultBtn 1 txt " + txt);
        } else {
            mDetailBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mDetailBtn.setBackground(getButtonDrawable(mPauseAdBean.getButtonColor2(), R.drawable.shape_pause_ad_custom_btn_normal_bg));
            Logcat.d("PauseMaxAD", "PauseAdCustomBtn showDefaultBtn 2" + txt);
        }
        mDetailBtn.setText(txt);
    }

    /**
     * 创建按钮背景
     *
     * @param colorList 颜色列表
     */
    private Drawable getButtonDrawable(List<String> colorList, int defRes) {
        // Each string is parsed with opaque white as the fallback, and any entry that yields
        // 0xFFFFFFFF, whether it failed to parse or is really white, sends the whole list to
        // defRes. For example, two non-white parseable colours become a two-entry array for a
        // left-to-right gradient, but if the second entry fails to parse, defRes is returned.
        if (CommonUtils.isListNotEmpty(colorList)) {
            int[] colorArray = new int[colorList.size()];
            int i = 0;
            for (String color : colorList) {
                if (ColorUtils.parseRgba(color, 0xFFFFFFFF) == 0xFFFFFFFF) {
                    return ContextCompat.getDrawable(getContext(), defRes);
                }
                colorArray[i] = ColorUtils.parseRgba(color, 0xFFFFFFFF);
                i++;
            }
            return DrawableUtil.getDrawable(45.0F, colorArray, 0, true, 0, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        // A null or empty colour list also falls back to the default drawable.
        return ContextCompat.getDrawable(getContext(), defRes);
    }

    public void setDetailDelayColor(boolean detailDelayColor) {
        mDetailDelayColor = detailDelayColor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending restyle; reattaching does not post it again, so the button keeps its
        // first style until the next setAdData.
        removeCallbacks(mRefreshBtnBg);
    }

    public void onAdHide() {

    }
}
