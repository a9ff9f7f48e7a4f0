/*
 * Base overlay renderer that holds the state concrete renderers work from: host views, the proxy
 * overlay view, player info, playback position, ad size, a full-screen flag and an event listener.
 * It also holds a statistics tool fetched from the host player API at construction. updateAdModel
 * stores the ad data, and changeVideoSize records the screen mode and ad size. The hide, release
 * and activity lifecycle methods are empty here.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.ICommonOverlayEventListener;
import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

public abstract class QYAbsOverlayRender implements IQYOverlayRender{

    protected IIxsatroPlayerStatisticsTool mIPlayerStatisticsTool;
    protected AdCommonDataEntity.AdsData mAdsData;
    protected int mAdCountTime; //广告时长
    public ViewGroup mAdVideoContainer;
    public View mRootView;
    public PEPlayerInfo mPlayerInfo;
    public  ProxyAdCommonOverlayView mProxyAdCommonOverlayView;
    public Context mContext;
    /**
     * The ad width and height stay zero until changeVideoSize is called. The constructor does not
     * set them.
     */
    public int mAdPlayerWidth;
    public int mAdPlayerHeight;
    public boolean mIsFullScreen;
    public long mCurrentPosition;
    public ICommonOverlayEventListener mEventListener;

    public QYAbsOverlayRender(ProxyAdCommonOverlayView proxyAdCommonOverlayView,  Context context, View rootView,
                              ViewGroup adVideoContainer, boolean isFullScreen,PEPlayerInfo playerInfo,
                              long currentPosition,ICommonOverlayEventListener listener){
        mProxyAdCommonOverlayView = proxyAdCommonOverlayView;
        mContext = context;
        mRootView = rootView;
        mAdVideoContainer = adVideoContainer;
        mIsFullScreen = isFullScreen;
        mPlayerInfo = playerInfo;
        mCurrentPosition = currentPosition;
        mEventListener = listener;
        // The tool is fetched once per renderer, so later host changes are not picked up by an
        // existing instance.
        mIPlayerStatisticsTool = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getIPlayerStatisticsTool();
    }

    @Override
    public void updateAdModel(AdCommonDataEntity.AdsData adsData, int adCountTime){
        // Only the ad data is stored by this method.
        this.mAdsData = adsData;
    }

    @Override
    public void changeVideoSize(boolean isFullScreen, int adWidth, int adHeight){
        // Stores the values only. No view is resized at this level.
        this.mIsFullScreen = isFullScreen;
        this.mAdPlayerWidth = adWidth;
        this.mAdPlayerHeight = adHeight;
    }

    @Override
    public void hideOverlayAd(){

    }


    @Override
    public void release(){
    }

    @Override
    public void onActivityPause(){

    }

    @Override
    public void onActivityResume(){

    }

}
