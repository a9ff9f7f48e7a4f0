/*
 * Host contract that the business UI library asks for every host-side service. The constructor
 * builds one instance of each implementation, and each getter returns that same instance on every
 * call. Construction also has side effects: it registers this object with PEBusinessLib, installs
 * the logger and the global report-parameter provider, and clears a snapshot image cache. Device,
 * version, channel, network and operator values are read from SSApp on each call rather than
 * cached. The application context comes from SSApplication.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdPresenter;
import com.ixsatro.appbusinessui.lib.host.PEAppBusinessUIHostContract;
import com.ixsatro.appbusinessui.lib.host.PEDlnaContract;
import com.ixsatro.base.lib.report.param.ReportGlobalParams;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.comment.IPEComment;
import com.ixsatro.business.lib.api.data.IPEDataApi;
import com.ixsatro.business.lib.api.data.IPEMobileNetFreeFlowApi;
import com.ixsatro.business.lib.api.net.PEHttpRequester;
import com.ixsatro.business.lib.api.net.PEWebSocketRequester;
import com.ixsatro.business.lib.api.passport.PEPassport;
import com.ixsatro.business.lib.api.router.IPERouter;
import com.ixsatro.business.lib.api.webview.IPEWebView;
import com.ixsatro.business.lib.globalConfig.entity.appConfig.IPEAppConfigEntity;
import com.ixsatro.business.lib.im.PEImContract;
import com.ixsatro.businessui.lib.components.player.interfaces.IPlayerApi;
import com.ixsatro.businessui.lib.host.IPECollectApi;
import com.ixsatro.businessui.lib.host.IPELsAidouApi;
import com.ixsatro.businessui.lib.host.IPELsTipsApi;
import com.ixsatro.businessui.lib.host.IPENotificationApi;
import com.ixsatro.businessui.lib.host.PEAdContract;
import com.ixsatro.businessui.lib.host.PEDemandBaseContract;
import com.ixsatro.businessui.lib.host.PEPayApi;
import com.ixsatro.businessui.lib.host.PEScheduleBaseContract;
import com.ixsatro.businessui.lib.host.PEShareContract;
import com.ixsatro.businessui.lib.pages.schedule.subscribe.PEHotMatchContract;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.init.peimpl.player.PEMobileNetFreeFlowApiImpl;
import com.ixsatro.mobile.video.init.peimpl.player.PEPlayerApiImpl;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.ui.lib.host.PEFontChangerContract;
import com.ixsatro.ui.lib.host.PEThemeContract;

public class PEBusinessUIHostContractImpl implements PEAppBusinessUIHostContract {
    private final PEHttpRequesterImpl mHttpRequester;
    private final PEPassportImpl mPEPassport;
    private final PERouterImpl mPERouter;
    private final PECommentEmptyImpl mPECommentEmpty;
    private final PEPEShareContractImpl mPEPEShareContract;
    private final PEAdContractImpl mPEAdContract;
    private final PEHotMatchContractImpl mPEHotMatchContract;
    private final PEFontChangerContractImpl mPEFontChangerContract;
    private final PEThemeContractImpl mPEThemeContract;
    private final PEDataApiImpl mPEDataApi;
    private final PEPlayerApiImpl mPlayerApi;
    private final PEDlnaContractImpl mPEDlnaContractImpl;
    private final PEDemandBaseImpl mPEDemandBaseImpl;
    private final PEMobileNetFreeFlowApiImpl mPEMobileNetFreeFlowApi;
    private final PEAppConfigEntityImpl mPEAppConfigEntity;
    private final PEPayImpl mPayApiImpl;
    private final PEImContractImpl mPEImContract;
    private final IPELsAidouApi mLsAidouApi;
    private final IPENotificationApi mNotificationApi;
    private final IPELsTipsApi mLsTipsApi;
    private final IPEWebView webViewImpl;
    private final PEWebSocketRequesterImpl mWebSocketRequester;
    private final PEScheduleBaseContractImpl scheduleBaseContract;
    private final PELoggableImpl mPELoggable;
    /**
     * The only field that is neither private nor final, though the constructor still assigns it
     * exactly once.
     */
    IPECollectApi mPECollectApiImpl;

    /**
     * Every implementation is created before PEBusinessLib.INSTANCE.init(this) runs. Any getter
     * the library calls during init therefore returns a built instance. Moving init above these
     * assignments would expose null fields.
     */
    public PEBusinessUIHostContractImpl() {
        mHttpRequester = new PEHttpRequesterImpl();
        mPEPassport = new PEPassportImpl();
        mPERouter = new PERouterImpl();
        mPECommentEmpty = new PECommentEmptyImpl();
        mPECollectApiImpl = new PECollectImpl();
        mPEPEShareContract = new PEPEShareContractImpl();
        mPEAdContract = new PEAdContractImpl();
        mPEHotMatchContract = new PEHotMatchContractImpl();
        mPEImContract = new PEImContractImpl();
        mPEFontChangerContract = new PEFontChangerContractImpl();
        mPEThemeContract = new PEThemeContractImpl();
        mPEDataApi = new PEDataApiImpl();
        mPlayerApi = new PEPlayerApiImpl();
        mPEDlnaContractImpl = new PEDlnaContractImpl();
        mPEDemandBaseImpl = new PEDemandBaseImpl();
        mPEMobileNetFreeFlowApi = new PEMobileNetFreeFlowApiImpl();
        mPEAppConfigEntity = new PEAppConfigEntityImpl();
        mPayApiImpl = new PEPayImpl();
        mLsAidouApi = new PELsAidouImpl();
        mNotificationApi = new PENotificationImpl();
        mLsTipsApi = new PELsTipsImpl();
        webViewImpl = new PEWebViewImpl();
        scheduleBaseContract = new PEScheduleBaseContractImpl();
        mWebSocketRequester = new PEWebSocketRequesterImpl();
        mPELoggable = new PELoggableImpl();
        PEBusinessLib.INSTANCE.init(this);
        // The logger is installed after library init and uses the same PELoggableImpl instance
        // held in mPELoggable.
        PELogUtils.INSTANCE.setPeLoggable(mPELoggable);
        // The snapshot image cache is cleared each time this host is constructed.
        PESnapshotBaokuangAdPresenter.clearSnapshotImageCache();
        // A new PEBusinessGlobalParamsProvider is handed to ReportGlobalParams on every
        // construction of this class.
        ReportGlobalParams.INSTANCE.setParamsProvider(new PEBusinessGlobalParamsProvider());
    }

    @Override
    public Application getAppContext() {
        // The Application singleton from SSApplication is returned, not a cached copy;
        // getScreenOrientation also reads its resources through this method.
        return SSApplication.getInstance();
    }

    @Override
    public boolean isDebug() {
        // Hard-wired to false, as are isAiqiyi and isIqyPadDevice, so the library always takes its
        // non-debug path for these checks.
        return false;
    }

    @Override
    public boolean isAiqiyi() {
        return false;
    }

    @Override
    public PEHttpRequester getHttpApi() {
        return mHttpRequester;
    }

    @Override
    public PEPassport getPassportApi() {
        return mPEPassport;
    }

    @Override
    public String appVersion() {
        // Read from SSApp each time, so it always matches the current SSApp singleton.
        return SSApp.getInstance().getVersion();
    }

    @Override
    public String getDeviceId() {
        return SSApp.getInstance().getDeviceID();
    }

    @Override
    public IPERouter getRouterApi() {
        return mPERouter;
    }

    @Override
    public IPEComment getCommentApi() {
        // The comment API is the empty PECommentEmptyImpl, whose model getter returns null.
        return mPECommentEmpty;
    }

    @Override
    public PEShareContract getPEShareApi() {
        return mPEPEShareContract;
    }

    @Override
    public PEAdContract getPEAdApi() {
        return mPEAdContract;
    }

    @Override
    public PEHotMatchContract getPEHotMatchApi() {
        return mPEHotMatchContract;
    }

    @Override
    public PEImContract getPEImApi() {
        return mPEImContract;
    }

    @Override
    public PEFontChangerContract getFontChanger() {
        return mPEFontChangerContract;
    }

    @Override
    public PEThemeContract getTheme() {
        return mPEThemeContract;
    }

    @Override
    public IPEDataApi getDataAPI() {
        return mPEDataApi;
    }

    @Override
    public IPlayerApi getPlayerApi() {
        return mPlayerApi;
    }

    @Override
    public IPEMobileNetFreeFlowApi getMobileNetFreeFlowApi() {
        return mPEMobileNetFreeFlowApi;
    }

    @Override
    public void changeScreen(Activity context, boolean isToLandscape, boolean reverse, boolean isExtendStatus) {
        // Delegates directly to PEScreenUtils with all four flags unchanged.
        PEScreenUtils.INSTANCE.changeScreen(context, isToLandscape, reverse, isExtendStatus);
    }

    @Override
    public boolean isIqyPadDevice() {
        return false;
    }

    @Override
    public IPEAppConfigEntity getAppConfigEntity() {
        return mPEAppConfigEntity;
    }

    @Override
    public PEPayApi getPEPayApi() {
        return mPayApiImpl;
    }

    @Override
    public IPELsAidouApi getPELsAidouApi() {
        return mLsAidouApi;
    }

    @Override
    public IPENotificationApi getPENotificationApi() {
        return mNotificationApi;
    }

    @Override
    public IPELsTipsApi getPELsTipsApi() {
        return mLsTipsApi;
    }

    @Override
    public IPEWebView getWebViewApi() {
        return webViewImpl;
    }

    @Override
    public PEWebSocketRequester getWebSocketApi() {
        return mWebSocketRequester;
    }

    @Override
    public String getSessionId() {
        // The session ID comes from the UploadUtil singleton on every call.
        return UploadUtil.getInstance().getSessionID();
    }

    @Override
    public PEScheduleBaseContract getPEScheduleBaseContract() {
        return scheduleBaseContract;
    }

    @Override
    public String getChannelName() {
        // The channel name given to the library is SSApp's channel ID.
        return SSApp.getInstance().getChannelID();
    }

    @Override
    public String getP1Value() {
        // A fixed literal, independent of device, user or configuration.
        return "2_22_222";
    }

    @Override
    public int getScreenOrientation() {
        // Landscape maps to 1. Every other orientation value, including portrait and undefined,
        // maps to 0.
        return getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    @Override
    public String getNetworkStatus() {
        return SSApp.getInstance().getNetType();
    }

    @Override
    public String getOperator() {
        return SSApp.getInstance().getOperator();
    }

    @Override
    public String getUserVipStatus() {
        // Login state is queried through PEBusinessLib's passport API rather than by reading
        // mPEPassport directly.
        boolean isLogin = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
        String userVipStatus;
        if (isLogin) {
            userVipStatus = SSApp.getVIPStatus();
        } else {
            // Logged-out users always get "-1", whatever SSApp.getVIPStatus would return.
            userVipStatus = "-1";
        }
        return userVipStatus;
    }

    @Override
    public PEDlnaContract getPEDlnaContract() {
        return mPEDlnaContractImpl;
    }

    @Override
    public PEDemandBaseContract getPEDemandBaseContract() {
        return mPEDemandBaseImpl;
    }

    @Override
    public IPECollectApi getCollectApi() {
        return mPECollectApiImpl;
    }
}
