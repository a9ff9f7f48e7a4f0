/*
 * Spreads a parsed static-config response across the app: the retData part is cached as JSON under
 * "config_cache", most of its fields are copied into static fields on SSApplication, and selected
 * sections are serialized into SSPreference. saveAppConfigData is the main path; it calls
 * menuDataExclude, then saveData (which calls addAutoRenewCache), and then configures the first
 * home menu. saveMenuData handles a separate bottom-tab response the same way and caches it under
 * "bottom_tab_config_cache". The class holds no state of its own, so each call simply overwrites
 * whatever earlier calls left in SSApplication, the cache and the preferences.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.InfoShareListData;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.ScreenProjectData;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MenuConfig;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveLoadGuideManager;
import com.ixsatro.mobile.video.pilgrimage.PilgrimageUtils;

import java.util.List;

public class AppConfigDataUtils {
    private static final String TAG = "AppConfigDataUtils";
    private static AppConfigDataUtils instance = null;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static AppConfigDataUtils getInstance() {
        if (instance == null) {
            instance = new AppConfigDataUtils();
        }
        return instance;
    }


    public void saveAppConfigData(NewStaticConfigEntity newStaticConfigEntity) {
        Logcat.i(TAG, "----saveAppConfigData----00--");

        // A null entity or null retData returns before anything is written, so the previously
        // cached and assigned config stays in effect.
        if (newStaticConfigEntity == null || newStaticConfigEntity.getRetData() == null) return;

        // Only retData is serialized here, whereas saveMenuData caches its whole entity.
        String appConfigStr = JSON.toJSONString(newStaticConfigEntity.getRetData());
        ACache.get(SSApplication.getInstance().getApplicationContext()).put("config_cache", appConfigStr);
        Logcat.i(TAG, "----saveAppConfigData----11--");

        // These fields are copied as they are, nulls included, so a section missing from the
        // response clears the value left by an earlier call.
        SSApplication.teamMemberLeagueIds = newStaticConfigEntity.getRetData().getTeamMemberLeagueIds();
        SSApplication.developVersionBean = newStaticConfigEntity.getRetData().getDevelopVersion();
        SSApplication.matchDataConfig = newStaticConfigEntity.getRetData().MatchDataConfig;
        SSApplication.matchReviewDataConfig = newStaticConfigEntity.getRetData().getNewMatchReviewDataConfig();
        SSApplication.NewOtherMatchDataConfig = newStaticConfigEntity.getRetData().getNewOtherMatchDataConfig();
        SSApplication.NewOtherMatchReviewDataConfig = newStaticConfigEntity.getRetData().getNewOtherMatchReviewDataConfig();
        SSApplication.manualPaymentConfigBean = newStaticConfigEntity.getRetData().getManualPaymentConfig();
        SSApplication.sPlayerTeamUrlConfig = newStaticConfigEntity.getRetData().playerTeamUrlConfig;
        SSApplication.sCommonIconConfig = newStaticConfigEntity.getRetData().CommonIconConfig;
        SSApplication.memberPrivacyBean = newStaticConfigEntity.getRetData().member_privacy;
        SSApplication.memberProtocolBean = newStaticConfigEntity.getRetData().member_protocol;
        SSApplication.webWhiteList = newStaticConfigEntity.getRetData().webWhiteList;
        SSApplication.infoCollectList = newStaticConfigEntity.getRetData().getInfoCollectList();
        SSApplication.sIMConfig = newStaticConfigEntity.getRetData().imConfig;
        SSApplication.csPhone = newStaticConfigEntity.getRetData().csPhone;
        SSApplication.sInteractiveConfig = newStaticConfigEntity.getRetData().getInteractive_config();
        SSApplication.intervalConfig = newStaticConfigEntity.getRetData().getIntervalConfig();
        // An exception from getPopUpWindow is printed and swallowed, which leaves popupWindowBean
        // unchanged and lets the rest of the method run.
        try {
            SSApplication.popupWindowBean = newStaticConfigEntity.getRetData().getPopUpWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs only after the IM config and the other statics above have been assigned.
        TencentLiveIMManager.getInstance().joinGlobalIMBus();

        // rotation is updated only when a banner section exists; otherwise the earlier value
        // stays.
        if (newStaticConfigEntity.getRetData().banner != null)
            SSApplication.rotation = newStaticConfigEntity.getRetData().banner.rotation;
        SSApplication.callConfig = newStaticConfigEntity.getRetData().call_config;
        SSApplication.namiDataSupport = newStaticConfigEntity.getRetData().namiDataSupport;

        SSApplication.rankMenuUrl = newStaticConfigEntity.getRetData().rankMenuUrl;
        SSApplication.appLiveShopUrl = newStaticConfigEntity.getRetData().getAppLiveShopUrl();
        SSApplication.appVideoShopUrl = newStaticConfigEntity.getRetData().getAppVideoShopUrl();
        SSApplication.appCommonShopUrl = newStaticConfigEntity.getRetData().getAppCommonShopUrl();
        SSApplication.menuListUrl = newStaticConfigEntity.getRetData().menuListUrl;

        SSApplication.mWebisodeMenuUrl = newStaticConfigEntity.getRetData().getCustomContentUrl();
        SSApplication.setCxzExtend(newStaticConfigEntity.getRetData().cxzExtend);

        // The share list and the screen-projection help are written only when present, so an
        // absent section keeps the stored preference.
        InfoShareListData infoShareListData = newStaticConfigEntity.getRetData().getInfoShareList();
        if (infoShareListData != null) {
            SSPreference.getInstance().putString(SSPreference.PrefID.INFORMATION_SHARE_LIST, JSON.toJSONString(infoShareListData));
        }

        ScreenProjectData screenProjectData = newStaticConfigEntity.getRetData().getScreenProjectHelp();
        if (screenProjectData != null) {
            SSPreference.getInstance().putString(SSPreference.PrefID.SCREEN_PROJECT_HELP, JSON.toJSONString(screenProjectData));
        }
        Logcat.i(TAG, "----saveAppConfigData----22--");

        // Must run before saveData and before the menuList handling below; it replaces
        // menuConfigNew in the entity with the converted list.
        menuDataExclude(newStaticConfigEntity);
        Logcat.i(TAG, "----saveAppConfigData----33--");

        saveData(newStaticConfigEntity.getRetData());
        Logcat.i(TAG, "----saveAppConfigData----44--");

        //首页框顶部数据
        if (!CommonUtils.isListEmpty(newStaticConfigEntity.getRetData().menuList)) {
            Logcat.i(TAG, "----saveAppConfigData----55--");
            // Only the first menuList entry drives FirstMenuConfig, and only when it is non-null
            // and has a non-empty menus list; the URL is set before parseData runs.
            if(newStaticConfigEntity.getRetData().menuList.get(0) != null){
                if(!CommonUtils.isListEmpty(newStaticConfigEntity.getRetData().menuList.get(0).getMenus())){

                    Logcat.i(TAG, "----saveAppConfigData----66--");
                    Logcat.d("yzjlog", "FirstMenuConfig setMenuUrl3=" + newStaticConfigEntity.getRetData().menuList.get(0).getUrl());
                    FirstMenuConfig.shared().setMenuUrl(newStaticConfigEntity.getRetData().menuList.get(0).getUrl());
                    FirstMenuConfig.shared().parseData(newStaticConfigEntity.getRetData().menuList.get(0).getMenus());
                }
            }

            // The first entry of type "6" supplies menuMatchV3; if no entry matches, menuMatchV3
            // keeps its earlier value.
            for (NewStaticConfigEntity.TabMenuBean menuBean : newStaticConfigEntity.getRetData().menuList) {
                if ("6".equals(menuBean.getType())) {
                    SSApplication.menuMatchV3 = menuBean.getUrlv3();
                    break;
                }
            }
        }
        SSApplication.sOrderTextInfo = newStaticConfigEntity.getRetData().getOrderTextInfo();

        // The live load guide is handed over last, after every other field has been stored.
        LiveLoadGuideManager.getInstance().setLiveLoadGuide(newStaticConfigEntity.getRetData().getLoadGuide());
    }


    public void saveMenuData(StaticMenuConfigEntity menuConfigEntity) {
        if (menuConfigEntity == null || menuConfigEntity.getRetData() == null)
            return;

        // The whole entity is serialized, not only its retData.
        String appConfigStr = JSON.toJSONString(menuConfigEntity);

        ACache.get(SSApplication.getInstance().getApplicationContext()).put("bottom_tab_config_cache", appConfigStr);

        //底部框数据
        if (!CommonUtils.isListEmpty(menuConfigEntity.getRetData().menuList)) {
            // Entries are read in order, and the loop stops at the first type "8" entry once it is
            // stored as JSON. Later "5" or "6" entries before that point overwrite earlier ones.
            // For example, with the list [5a, 6b, 8c, 5d], the video fields come from 5a, the game
            // fields from 6b, 8c is stored, and 5d is never read.
            for (NewStaticConfigEntity.TabMenuBean menuBean : menuConfigEntity.getRetData().menuList) {
                if ("8".equals(menuBean.getType())) {
                    String menuJson = JSON.toJSONString(menuBean);
                    SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, menuJson);
                    break;
                } else if ("5".equals(menuBean.getType())) {
                    SSApplication.sVideoMenuUrl = menuBean.getUrl();
                    SSApplication.sVideoMenuId = menuBean.getMenuId();

                } else if ("6".equals(menuBean.getType())) {
                    SSApplication.sGameMenuId = menuBean.getMenuId();
                    SSApplication.menuMatchNew = menuBean.getUrlv2();
                }
            }
        }
        Logcat.i("-----------底部tab ", "----saveAppConfigData----777--");
        // Runs even when menuList is empty, and passes bottomNavOtherConfig whether or not it is
        // set.
        MainTabMangerUtils.parseMainTabData(menuConfigEntity.getRetData().bottomNavOtherConfig);
    }

    /**
     * Does not check retData itself; saveAppConfigData rejects a null retData before calling this.
     * The converted list is written back to the entity and to SSApplication.menuConfig.
     */
    public void menuDataExclude(NewStaticConfigEntity newStaticConfigEntity){
        //处理菜单配置项"type": "xxxxx"类型
        List<NewStaticConfigEntity.RetDataBean.MenuConfigBean> temp = MenuConfig.convertMenuConfigTypes(newStaticConfigEntity.getRetData().getMenuConfigNew());
        newStaticConfigEntity.getRetData().setMenuConfigNew(temp);
        SSApplication.menuConfig = temp;

        // The type lookup runs only when there are at least two entries, so a single-entry list
        // leaves menuGameConfig and mainMenuConfig unchanged. When several entries share a type,
        // the last one wins.
        if(SSApplication.menuConfig != null && SSApplication.menuConfig.size() > 1){
            for (NewStaticConfigEntity.RetDataBean.MenuConfigBean bean : SSApplication.menuConfig){
                if(TextUtils.equals(bean.getType(), "2")){
                    SSApplication.menuGameConfig = bean;
                }else if(TextUtils.equals(bean.getType(), "1")){
                    SSApplication.mainMenuConfig = bean;
                }
            }
        }
    }

    private void saveData(NewStaticConfigEntity.RetDataBean config) {

        if (config == null)
            return;

        addAutoRenewCache(config);
        // Both SDK app ids are stored together, and only when the ImSDKAppId section is present.
        if (config.ImSDKAppId != null) {
            SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, config.ImSDKAppId.getSDKAppId_Production());
            SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_TEST, config.ImSDKAppId.getSDKAppId_Test());
        }

        if (!TextUtils.isEmpty(config.getCouponInstructionH5())) {
            SSPreference.getInstance().putString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL, config.getCouponInstructionH5());
        }
        SSApplication.tourVideo = config.tourVideo;
        // Receives the tourVideo value assigned on the line just above.
        PilgrimageUtils.getInstance().setupVideoIds(SSApplication.tourVideo);
        SSApplication.appHeartBeatTime = config.AppHeartBeatTime;
        SSApplication.appLiveReportTime = config.AppReportTime;
        SSApplication.h5ShareCfg = config.H5ShareConfig;
        if (config.getTextConfig() != null)
            SSApplication.lsTips = config.getTextConfig().getLstips();
        // Logs true when lsTips is null or has an empty title; lsTips keeps its earlier value when
        // textConfig is absent.
        Logcat.i(TAG, "save lstips empty=" + (SSApplication.lsTips == null || TextUtils.isEmpty(SSApplication.lsTips.title)));
        SSApplication.thirdLoginConfig = config.third_login_cofig;
        if (config.getIntervalConfig() != null)
            SSApplication.showAdInterval = Utils.parseInt(config.getIntervalConfig().showAd);

        if (config.ExchangeChannelType != null) {
            String json = config.ExchangeChannelType;
            SSPreference.getInstance().putString(SSPreference.PrefID.EXCHANGECHANNELTYPE_CONFIG, json);
        }
        // Unlike the guarded preference writes above, this one is made on every call.
        SSPreference.getInstance().putInt(SSPreference.PrefID.NTF_POP_INTER, config.NtfPopDuration);//NTF弹窗间隔时长
        SSApplication.ticketInstructionBean = config.ticket_instruction;

    }

    private void addAutoRenewCache(NewStaticConfigEntity.RetDataBean config) {
        // Rights and promise are serialized only when present, while autoRenewProtocol is assigned
        // on every call, null included.
        if (config.auto_renew_rights != null) {
            String config1 = JSON.toJSONString(config.auto_renew_rights);
            SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_RIGHTS, config1);
        }
        if (config.auto_renew_promise != null) {
            String config1 = JSON.toJSONString(config.auto_renew_promise);
            SSPreference.getInstance().putString(SSPreference.PrefID.AUTO_RENEW_PROMISE, config1);
        }
        SSApplication.autoRenewProtocol = config.auto_renew_protocol;
    }
}
