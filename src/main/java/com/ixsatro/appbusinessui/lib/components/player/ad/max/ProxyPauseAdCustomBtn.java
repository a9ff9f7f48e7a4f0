/*
 * Shows the pause-ad custom button as a CardView that wraps the button implementation supplied by
 * the host's player API. The card adds that implementation's view to fill itself, and forwards ad
 * data and the click listener to it.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtn;
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtnClickListener;

public class ProxyPauseAdCustomBtn extends CardView implements IPauseAdCustomBtn {
    private static final String TAG = "PauseAdCustomBtn";
    private IPauseAdCustomBtn mIPauseAdCustomBtn;

    public ProxyPauseAdCustomBtn(Context context) {
        this(context, null);
    }

    public ProxyPauseAdCustomBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProxyPauseAdCustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View initView(Context context) {
        // Runs from the constructor, so the inner button exists from construction; it returns
        // this, so callers get the card rather than the inner view.
        mIPauseAdCustomBtn = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getPauseAdCustomBtn();
        addView(mIPauseAdCustomBtn.initView(context),new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public void setAdData(AdPauseOverlayDataEntity.AdsData mAdData, IPauseAdCustomBtnClickListener iPauseAdCustomBtnClickListener) {
        mIPauseAdCustomBtn.setAdData(mAdData, iPauseAdCustomBtnClickListener);
    }

    /**
     * True maps to VISIBLE and false to GONE, which also frees the card's layout space; the int
     * argument selects View.setVisibility(int), not this overload.
     */
    @Override
    public void setVisibility(boolean visibility) {
        this.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


}
