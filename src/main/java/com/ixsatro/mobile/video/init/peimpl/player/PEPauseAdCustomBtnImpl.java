/*
 * Adapts the pause-ad custom button contract to a sport-ad button view. initView builds the
 * PauseAdCustomBtn, and setAdData converts the pause overlay ad data into a sport-ad creative and
 * registers this object as the button's unified router. When the button routes a link back through
 * jumpToUnified, the stored listener receives the URI together with the original ad data. initView
 * must run before setAdData or setVisibility, since both use the view it creates.
 */
package com.ixsatro.mobile.video.init.peimpl.player;

import android.content.Context;
import android.view.View;

import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtn;
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtnClickListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.pausedMax.PauseAdCustomBtn;

public class PEPauseAdCustomBtnImpl implements IPauseAdCustomBtn, IUnifiedRouterInterface {

    /**
     * The unconverted ad data is kept so that clicks report the same object setAdData received.
     */
    private AdPauseOverlayDataEntity.AdsData mPauseMaxAdBean;
    private PauseAdCustomBtn mPauseAdCustomBtn;
    /**
     * Null until setAdData runs; jumpToUnified does nothing while it is null.
     */
    private IPauseAdCustomBtnClickListener mListener;
    @Override
    public View initView(Context context) {
        mPauseAdCustomBtn = new PauseAdCustomBtn(context);
        return mPauseAdCustomBtn;
    }

    @Override
    public void setAdData(AdPauseOverlayDataEntity.AdsData adData, IPauseAdCustomBtnClickListener listener) {
        mPauseMaxAdBean = adData;
        // The converted creative is null when the ad data or its creative object is missing, and
        // it is passed to the button as is.
        mPauseAdCustomBtn.setAdData(parseToSportsAdData(mPauseMaxAdBean));
        // Registering this object is what lets the button's clicks reach jumpToUnified.
        mPauseAdCustomBtn.setIUnifiedRouterInterface(this);
        mListener = listener;
    }

    /**
     * Copies the button title and both button colors from the creative object, but takes the URI
     * from the ads data's click-through URL; returns null when either the ads data or its creative
     * object is null.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean parseToSportsAdData(AdPauseOverlayDataEntity.AdsData adsData){
        if (adsData==null||adsData.getCreativeObject()==null){
            return null;
        }
        SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean= new SportAdEntity.RetDataBean.AdmBean.CreativeBean();
        creativeBean.setButtonTitle(adsData.getCreativeObject().getButtonTitle());
        creativeBean.setUri(adsData.getClickThroughUrl());
        creativeBean.setButtonColor1(adsData.getCreativeObject().getButtonColor1());
        creativeBean.setButtonColor2(adsData.getCreativeObject().getButtonColor2());
        return  creativeBean;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        // False hides with GONE, so the button also gives up its layout space.
        mPauseAdCustomBtn.setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    /**
     * 统一路由回调
     */
    @Override
    public void jumpToUnified(String uri) {
        if (mListener!=null){
            mListener.onResourceClicked(uri,mPauseMaxAdBean);
        }
    }

}
