/*
 * Mutable holder of public ad parameters, covering click-through type and URL, app and package
 * details, deeplink, download and webview switches, cloud-game button settings and keyed location
 * data. Callers read and write the fields directly; there are no setters and no validation. The
 * copy constructor creates a second object that can be changed without reassigning fields on the
 * source. toString prints a readable subset of the fields for logs.
 */
package com.iqiyi.video.qyplayersdk.cupid.entity;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PlayerCupidAdParams {
    /**
     * Zero is the starting mCupidFromPageType of every new instance.
     */
    public static final int FROM_PAGE_TYPE_UNKNOW = 0;

    public int mAdId;
    public int mCupidClickThroughType;
    public String mCupidClickThroughUrl;
    public int mCupidType;
    public String mCupidTunnel;
    public String mQiXiuAdType;
    public String mGamaCenterAdType;
    public String mVideoAlbumId;
    public String mVideoTvId;
    public String mQipuId;
    public String mAppName;
    public String mAppIcon;
    public String mPackageName;
    public int mDeliverType;
    public boolean mIsShowHalf;
    public String mPlaySource;
    public int mScaleType;
    public String mDetailPage;
    public String mTitle;
    public String mDeeplink;
    public String mApkDownloadUrl;
    public int mCupidFromPageType = FROM_PAGE_TYPE_UNKNOW;   // 来自哪个播放页面
    public String mCupidCardId;
    public int mOrderItemType;
    public boolean mNeedDialog;
    public String mAdExtrasInfo;
    public boolean mEnableDownloadForDownloadTypeAd = true;     //  下载类广告是否直接下载
    public boolean mEnableWebviewForDownloadTypeAd = false;     //  下载类广告是否打开 webview
    public boolean mForceQuitFullScreenForDownloadAd = false;   //  强制退出全屏页面
    public boolean mEnableAwardDetailForDownloadAd = false;     //  下载类广告是否打开奖励详情
    public boolean mForbidScheme;
    /**
     * Defaults to true, so a new instance shows the download button unless a caller clears it.
     */
    public boolean mShowDownloadButton = true;
    public int mOrderChargeType;
    public String mAwardDetailPage;
    public String mWebviewTitle;
    public int cloudGaming;
    public String cloudGameRegis;
    public String cloudGameBtnTitle;
    public boolean showCloudGameBtn;
    public boolean showDownloadGameButton;
    public String skip;
    public String negativeFeedbackConfigs;
    // 是否使用广告仓库中的数据
    public boolean useDataFromAdRepository = false;
    public String lpShowType;//着陆页类型
    /**
     * Each instance starts with its own empty HashMap; callers put keyed values into it, and
     * toString prints it as LocationData.
     */
    public Map<String, Object> locations = new HashMap<>();

    public String clickArea;
    public String deeplinkNewFlag; //新样式拉起deeplink新标识

    /**
     * Leaves every field at its declared default: ints 0, strings null, booleans false except the
     * ones initialized above, and an empty locations map.
     */
    public PlayerCupidAdParams() {
    }

    /**
     * Copies fields one by one with plain assignment. Ints and booleans become independent values,
     * while strings are shared references, which is harmless because strings are immutable. A null
     * argument throws NullPointerException on the first read.
     */
    public PlayerCupidAdParams(PlayerCupidAdParams playerCupidAdParams) {
        mAdId = playerCupidAdParams.mAdId;
        mCupidClickThroughType = playerCupidAdParams.mCupidClickThroughType;
        mCupidClickThroughUrl = playerCupidAdParams.mCupidClickThroughUrl;
        mCupidType = playerCupidAdParams.mCupidType;
        mCupidTunnel = playerCupidAdParams.mCupidTunnel;
        mQiXiuAdType = playerCupidAdParams.mQiXiuAdType;
        mGamaCenterAdType = playerCupidAdParams.mGamaCenterAdType;
        mVideoAlbumId = playerCupidAdParams.mVideoAlbumId;
        mVideoTvId = playerCupidAdParams.mVideoTvId;
        mQipuId = playerCupidAdParams.mQipuId;
        mAppName = playerCupidAdParams.mAppName;
        mAppIcon = playerCupidAdParams.mAppIcon;
        mPackageName = playerCupidAdParams.mPackageName;
        mDeliverType = playerCupidAdParams.mDeliverType;
        mIsShowHalf = playerCupidAdParams.mIsShowHalf;
        mPlaySource = playerCupidAdParams.mPlaySource;
        mScaleType = playerCupidAdParams.mScaleType;
        mDetailPage = playerCupidAdParams.mDetailPage;
        mTitle = playerCupidAdParams.mTitle;
        mDeeplink = playerCupidAdParams.mDeeplink;
        mApkDownloadUrl = playerCupidAdParams.mApkDownloadUrl;
        mCupidFromPageType = playerCupidAdParams.mCupidFromPageType;
        mCupidCardId = playerCupidAdParams.mCupidCardId;
        mOrderItemType = playerCupidAdParams.mOrderItemType;
        mNeedDialog = playerCupidAdParams.mNeedDialog;
        mAdExtrasInfo = playerCupidAdParams.mAdExtrasInfo;
        mEnableDownloadForDownloadTypeAd = playerCupidAdParams.mEnableDownloadForDownloadTypeAd;
        mEnableWebviewForDownloadTypeAd = playerCupidAdParams.mEnableWebviewForDownloadTypeAd;
        mForceQuitFullScreenForDownloadAd = playerCupidAdParams.mForceQuitFullScreenForDownloadAd;
        mEnableAwardDetailForDownloadAd = playerCupidAdParams.mEnableAwardDetailForDownloadAd;
        mForbidScheme = playerCupidAdParams.mForbidScheme;
        mShowDownloadButton = playerCupidAdParams.mShowDownloadButton;
        mOrderChargeType = playerCupidAdParams.mOrderChargeType;
        mAwardDetailPage = playerCupidAdParams.mAwardDetailPage;
        mWebviewTitle = playerCupidAdParams.mWebviewTitle;
        cloudGaming = playerCupidAdParams.cloudGaming;
        cloudGameRegis = playerCupidAdParams.cloudGameRegis;
        cloudGameBtnTitle = playerCupidAdParams.cloudGameBtnTitle;
        showCloudGameBtn = playerCupidAdParams.showCloudGameBtn;
        showDownloadGameButton = playerCupidAdParams.showDownloadGameButton;
        negativeFeedbackConfigs = playerCupidAdParams.negativeFeedbackConfigs;
        useDataFromAdRepository = playerCupidAdParams.useDataFromAdRepository;
        // skip and locations are not assigned here, so the copy keeps a null skip and its own
        // fresh empty locations map from the field initializers.
        lpShowType = playerCupidAdParams.lpShowType;
        clickArea = playerCupidAdParams.clickArea;
        deeplinkNewFlag = playerCupidAdParams.deeplinkNewFlag;
    }

    @NonNull
    @Override
    public String toString() {
        // Only part of the fields is printed, with a line break after
        // mEnableWebviewForDownloadTypeAd; locations prints through the map's own toString.
        return "mAdId: " + this.mAdId +
                ", mCupidClickThroughType: " + this.mCupidClickThroughType +
                ", mCupidType: " + this.mCupidType +
                ", mDeliverType: " + this.mDeliverType +
                ", mCupidClickThroughUrl: " + this.mCupidClickThroughUrl +
                ", mAppName: " + this.mAppName +
                ", mPackageName: " + this.mPackageName +
                ", mDetailPage: " + this.mDetailPage +
                ", mTitle: " + this.mTitle +
                ", mNeedDialog: " + this.mNeedDialog +
                ", mApkDownloadUrl: " + this.mApkDownloadUrl +
                ", mEnableDownloadForDownloadTypeAd: " + this.mEnableDownloadForDownloadTypeAd +
                ", mEnableWebviewForDownloadTypeAd: " + this.mEnableWebviewForDownloadTypeAd +
                "\n" +
                ", mForceQuitFullScreenForDownloadAd: " + this.mForceQuitFullScreenForDownloadAd +
                ", mDeeplink: " + this.mDeeplink +
                ", mOrderItemType: " + this.mOrderItemType +
                ", mIsShowHalf: " + this.mIsShowHalf +
                ", mOrderChargeType: " + this.mOrderChargeType +
                ", mAwardDetailPage" + this.mAwardDetailPage +
                ", lpShowType: " + this.lpShowType +
                ", LocationData: " + locations +
                ", clickArea: " + clickArea +
                ", deeplinkNewFlag: " + deeplinkNewFlag;
    }

}
