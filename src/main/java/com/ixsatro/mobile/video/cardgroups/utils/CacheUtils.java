/*
 * Static store for small per-app data: a like or dislike flag per track id saved as JSON in
 * ACache, a fixed map of feedback icons, in-memory SDK ads keyed by list position, and loaders for
 * menu and app config. init must run first, since put, putJsonStr and the decoder type use the
 * ACache instance it sets. The config loaders read ACache entries first, fall back to JSON files
 * in assets, and copy what they find into SSApplication static fields and preferences. Most cache
 * reads and writes here catch their exceptions and return null or do nothing.
 */
package com.ixsatro.mobile.video.cardgroups.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvabex.ads.CupidAd;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.config.MenuConfig;
import com.ixsatro.mobile.video.utils.AppConfigDataUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: ACache 的工具类
 */
public class CacheUtils {

    /**
     * Set by init; stays null if init never ran or ACache.get threw.
     */
    private static ACache cacheInstance;
    /**
     * Track id to "0" for liked or "1" for not liked.
     */
    public static HashMap<String, String> mCacheMap = new HashMap<>();
    public static AIEventEntity mCacheAlEventEntity = new AIEventEntity();
    public static Map<String, Integer> mIconMap = new HashMap<>();//图标

    public static boolean isShow108050;

    public static void init(Context mContext) {
        try {
            // Filled before ACache is touched, so the icons are there even if the cache fails to
            // open.
            initMIconMap();
            cacheInstance = ACache.get(mContext);
            String json = cacheInstance.getAsString("cacheMap");
            if (!TextUtils.isEmpty(json)) {
                // Replaces the map, so entries put before init are dropped; a read or parse error
                // keeps the old map and is silently ignored.
                mCacheMap = JSON.parseObject(json, HashMap.class);
            }
        } catch (Exception e) {

        }
    }

    private static void initMIconMap() {
        mIconMap.put("A1", R.drawable.icon_no_interst);
        mIconMap.put("A2", R.drawable.icon_seen);
        mIconMap.put("A3", R.drawable.icon_no_good);
    }


    public static void put(String trackId, boolean isLike) {
        try {
            // The in-memory map is updated before the write, so without a cache instance the flag
            // still holds for this run but is not saved; each call rewrites the whole map under
            // "cacheMap".
            mCacheMap.put(trackId, isLike ? "0" : "1");
            cacheInstance.put("cacheMap", JSON.toJSONString(mCacheMap));
        } catch (Exception e) {

        }
    }

    public static boolean get(String trackId) {
        // Only a stored "0" gives true: put(id, true) then get(id) is true, while an unknown id or
        // "1" gives false.
        String value = mCacheMap.get(trackId);
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return "0".equals(value);
        }
    }

    public static Integer getIconFromMap(String key) {
        // key must not be null, as switching on a null String throws; A1, A2 and A3 fall through
        // to their own icon, and any other key, such as "a1" in lower case, gets the A1 icon.
        switch (key) {
            case "A1":

            case "A2":

            case "A3":
                return mIconMap.get(key);
            default:
                return mIconMap.get("A1");
        }

    }


    /**
     * In memory only, keyed by list position; putting at a taken position replaces the ad there,
     * and getCupidAd returns null for an empty slot.
     */
    public static HashMap<Integer, CupidAd> adHashMap = new HashMap<>();


    public static void putSdkAd(int position, CupidAd ad) {
        adHashMap.put(position, ad);
    }

    public static CupidAd getCupidAd(int position) {
        return adHashMap.get(position);
    }

    public static void clearSdkAds() {
        adHashMap.clear();
    }


    public static void putJsonStr(String key, String value) {
        try {
            cacheInstance.put(key, value);
        } catch (Exception e) {

        }

    }

    public static String getJsonStr(String key) {
        try {
            // Returns null when the read throws, which includes the case where init has not run.
            return cacheInstance.getAsString(key);
        } catch (Exception e) {

        }
        return null;
    }

    //加载MineTab
    public static void loadMineTab() {
        try {
            StaticMenuConfigEntity mStaticMenuConfigEntity = getStaticMenuConfigCache();
            // Uses the cached bottom tab config when it parsed and has retData, else the bundled
            // config_menu.txt asset.
            if (null != mStaticMenuConfigEntity && null != mStaticMenuConfigEntity.getRetData()) {
                //读取缓存
                refreshMyConfig(mStaticMenuConfigEntity.getRetData());
            } else {
                String mCacheFile = APIConfigFactory.readFileFromAssets(
                        SSApplication.getInstance().getApplicationContext(), "config_menu.txt");
                if (!TextUtils.isEmpty(mCacheFile)) {
                    Logcat.i("-----------本地代码缓存", mCacheFile);
                    StaticMenuConfigEntity bean = com.alibaba.fastjson.JSON.parseObject(mCacheFile,
                            StaticMenuConfigEntity.class);
                    if (bean != null) {
                        refreshMyConfig(bean.getRetData());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("-----------本地代码缓存", "失败");
        }
    }

    private static void refreshMyConfig(StaticMenuConfigEntity.RetDataBean retData) {
        if (retData != null && !CommonUtils.isListEmpty(retData.menuList)) {

            for (NewStaticConfigEntity.TabMenuBean menuList : retData.menuList) {
                // The loop stops at the first type 8 entry, so type 5 or 6 entries after it are
                // not read: for types 5, 8, 6 in that order the video menu is set and the user
                // menu saved, but the game menu id is left as it was.
                if ("8".equals(menuList.getType())) {
                    String tabMenuStr = JSON.toJSONString(menuList);
                    SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, tabMenuStr);
                    break;
                } else if ("5".equals(menuList.getType())) {
                    SSApplication.sVideoMenuUrl = menuList.getUrl();
                    SSApplication.sVideoMenuId = menuList.getMenuId();
                } else if ("6".equals(menuList.getType())) {
                    SSApplication.sGameMenuId = menuList.getMenuId();
                }
            }
        }

    }

    //读取缓存
    public static NewStaticConfigEntity.RetDataBean getNewStaticConfigCache() {
        try {
            // Opens ACache from the application context rather than cacheInstance, so it works
            // before init; the JSONObject is turned back into text for fastjson to parse.
            JSONObject result = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsJSONObject("config_cache");
            if (result != null) {
                NewStaticConfigEntity.RetDataBean retData = JSON.parseObject(result.toString(), NewStaticConfigEntity.RetDataBean.class);
                Logcat.i("-----------缓存 读取本地文件缓存", result.toString() + "");
                return retData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //读取缓存
    public static StaticMenuConfigEntity getStaticMenuConfigCache() {
        try {
            JSONObject result = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsJSONObject("bottom_tab_config_cache");
            if (result != null) {
                StaticMenuConfigEntity bean = JSON.parseObject(result.toString(), StaticMenuConfigEntity.class);
                Logcat.i("-----------缓存 读取本地文件缓存", result.toString() + "");
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void loadLocalMenuConfig() {
        // Cached config wins; the config_all.txt asset is read only when the cache is empty or
        // fails to parse.
        NewStaticConfigEntity.RetDataBean retDataBean = getNewStaticConfigCache();
        if (null != retDataBean) {
            //读取缓存
            refreshConfig(retDataBean);
        } else {
            try {
                String mCacheFile = APIConfigFactory.readFileFromAssets(
                        SSApplication.getInstance().getApplicationContext(), "config_all.txt");
                if (!TextUtils.isEmpty(mCacheFile)) {
                    Logcat.i("-----------本地缓存", mCacheFile);
                    NewStaticConfigEntity bean = com.alibaba.fastjson.JSON.parseObject(mCacheFile,
                            NewStaticConfigEntity.class);
                    refreshConfig(bean.getRetData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.i("-----------本地缓存", "失败");
            }

        }

    }

    public static void loadLocalCommonIconConfig() {
        NewStaticConfigEntity.RetDataBean retDataBean = getNewStaticConfigCache();
        if (null != retDataBean) {
            //缓存
            refreshConfig(retDataBean);
        } else {
            try {
                String cacheJson = APIConfigFactory.readFileFromAssets(
                        SSApplication.getInstance().getApplicationContext(), "config_all.txt");
                if (!TextUtils.isEmpty(cacheJson)) {
                    Logcat.i("-----------本地缓存", cacheJson);
                    NewStaticConfigEntity mConfigEntity = com.alibaba.fastjson.JSON.parseObject(cacheJson,
                            NewStaticConfigEntity.class);
                    // Unlike the cache branch, the asset copy goes to AppConfigDataUtils and
                    // refreshConfig is not called, so the SSApplication fields are left unchanged.
                    AppConfigDataUtils.getInstance().saveAppConfigData(mConfigEntity);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logcat.i("-----------本地缓存", "失败");
            }
        }

    }

    private static void refreshConfig(NewStaticConfigEntity.RetDataBean retData) {
        if (null == retData) {
            return;
        }
        // The converted list is written back into retData and also set as SSApplication.menuConfig
        // below, so both refer to the same list.
        List<NewStaticConfigEntity.RetDataBean.MenuConfigBean> newMenuConfig = MenuConfig.convertMenuConfigTypes(retData.getMenuConfigNew());
        retData.setMenuConfigNew(newMenuConfig);
        SSApplication.sCommonIconConfig = retData.CommonIconConfig;
        SSApplication.memberPrivacyBean = retData.member_privacy;
        SSApplication.memberProtocolBean = retData.member_protocol;
        SSApplication.infoCollectList = retData.getInfoCollectList();
        SSApplication.webWhiteList = retData.webWhiteList;
        SSApplication.setCxzExtend(retData.cxzExtend);
        SSApplication.menuConfig = newMenuConfig;
        SSApplication.manualPaymentConfigBean = retData.getManualPaymentConfig();
        // The loop runs only when there are two or more menus.
        if (SSApplication.menuConfig != null && SSApplication.menuConfig.size() > 1) {
            // With several entries of one type the last one wins, for type 2 as for type 5; a list
            // of one menu leaves menuGameConfig and the video menu fields as they were.
            for (NewStaticConfigEntity.RetDataBean.MenuConfigBean mRMenuConfigBean : SSApplication.menuConfig) {
                if (TextUtils.equals(mRMenuConfigBean.getType(), "2")) {//竞猜
                    // Stores the type 2 entry itself, whichever position it holds.
                    SSApplication.menuGameConfig = mRMenuConfigBean;
                }
                if ("5".equals(mRMenuConfigBean.getType())) {
                    SSApplication.sVideoMenuUrl = mRMenuConfigBean.getUrl();
                    SSApplication.sVideoMenuId = mRMenuConfigBean.getMenuId();
                }
            }
        }
    }

    /**
     * Returns the config without touching SSApplication, and null when both the cache and the
     * asset fail.
     */
    public static NewStaticConfigEntity.RetDataBean loadLocalConfig() {
        NewStaticConfigEntity.RetDataBean retDataBean = getNewStaticConfigCache();
        if (null != retDataBean) {
            return retDataBean;
        } else {
            try {
                String mCacheFile = APIConfigFactory.readFileFromAssets(
                        SSApplication.getInstance().getApplicationContext(), "config_all.txt");
                if (!TextUtils.isEmpty(mCacheFile)) {
                    Logcat.i("-----------本地缓存", mCacheFile);
                    NewStaticConfigEntity bean = com.alibaba.fastjson.JSON.parseObject(mCacheFile,
                            NewStaticConfigEntity.class);
                    if (null != bean) {
                        return bean.getRetData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.i("-----------本地缓存", "失败");
            }
        }
        return null;
    }


    public static String getDecoder_type() {
        if (null != cacheInstance) {
            // Returns "" only when init has not run; otherwise whatever ACache holds under this
            // key.
            return cacheInstance.getAsString("IQIDecoderType");
        } else {
            return "";
        }

    }

    public static void setDecoder_type(String decoder_type) {
        // Without init the value is dropped silently.
        if (null != cacheInstance) {
            cacheInstance.put("IQIDecoderType", decoder_type);
        }
    }
}
