/*
 * Loads the app's menu configuration and rank menu into shared singletons and static fields. Local
 * menu data comes from an ACache entry, falling back to a bundled asset only while FirstMenuConfig
 * has no names. It is parsed with Gson; the first menu group feeds FirstMenuConfig, and
 * handleLocalTabUrl records special tabs in SSApplication statics and preferences. Two parallel
 * paths exist: the ForSynchro methods parse on the calling thread, while loadLocalMenuConfig and
 * parseMenuData hop to new threads and skip parsing once FirstMenuConfig is populated, so the
 * first data loaded wins.
 */
package com.ixsatro.mobile.video.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.RankMenuEntity;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class APIConfigFactory {

    public static final String TAG = "APIConfigFactory";

    /**
     * Both loads are asynchronous, so menu and rank data may not be ready when init returns.
     */
    public static void init() {
        loadLocalMenuConfig();
        loadRankMenuConfig();
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it with the platform
     * default charset; a missing asset throws IOException, while a null context or name returns
     * null.
     */
    public static String readFileFromAssets(Context context, String fileName) throws IOException {
        if (context != null && fileName != null) {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.close();
            inputStream.close();
            return outputStream.toString();
        } else {
            return null;
        }
    }


    /**
     * Uses the same lookup order as loadLocalMenuConfig, but reads and parses on the calling
     * thread. When the cache entry exists, it parses even if FirstMenuConfig already holds names.
     */
    public static void loadLocalMenuConfigForSynchro() {
        try {
            JSONObject jsonCache = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsJSONObject("bottom_tab_config_cache");
            if (jsonCache != null) {
                Logcat.i("-----------本地缓存cache",jsonCache.toString());
                parseMenuDataForSynchro(jsonCache);
            } else if (FirstMenuConfig.shared().nameArr == null || FirstMenuConfig.shared().nameArr.isEmpty()) {
                //直接传送数据
                String readFileFromAssetsData = readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_menu.txt");
                // A null or empty asset skips parsing and leaves the current config untouched.
                if (!TextUtils.isEmpty(readFileFromAssetsData)) {
                    JSONObject defaultJson = new JSONObject(readFileFromAssetsData);
                    Logcat.i("-----------本地缓存代码",readFileFromAssetsData);
                    parseMenuDataForSynchro(defaultJson);
                }
            }
        } catch (Exception e) {
            // Any read or JSON failure is only logged, so the previous menu state stays as it was.
            e.printStackTrace();
            Logcat.i("-----------本地缓存","失败");
        }
    }

    public static void loadLocalMenuConfig() {
        // The cache and asset are read on a new thread; parseMenuData then dispatches its parsing
        // to yet another thread.
        Dispatcher.runOnNewThread(() -> {
            try {
                JSONObject jsonCache = ACache.get(SSApplication.getInstance().getApplicationContext()).getAsJSONObject("bottom_tab_config_cache");
                if (jsonCache != null) {
                    Logcat.i("-----------本地缓存cache",jsonCache.toString());
                    parseMenuData(jsonCache);
                } else if (FirstMenuConfig.shared().nameArr == null || FirstMenuConfig.shared().nameArr.isEmpty()) {
                    //直接传送数据
                    String readFileFromAssetsData = readFileFromAssets(SSApplication.getInstance().getApplicationContext(), "config_menu.txt");
                    if (!TextUtils.isEmpty(readFileFromAssetsData)) {
                        JSONObject defaultJson = new JSONObject(readFileFromAssetsData);
                        Logcat.i("-----------本地缓存代码",readFileFromAssetsData);
                        parseMenuData(defaultJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.i("-----------本地缓存","失败");
            }
        });
    }

    /**
     * 加载排行榜配置
     */
    public static void loadRankMenuConfig() {
        try {
            // The request is asynchronous. The callback keeps the result only when it reports OK
            // with a non-empty retData; otherwise the empty onFailure leaves any earlier
            // rankMenuConfig in place. Exceptions thrown while starting the request are swallowed.
            HttpUtils.httpGet("https://config.example/json/config/NewRankMenuConfig.json", null, new HttpUtils.RequestCallBack<RankMenuEntity>() {
                @Override
                public void onSuccess(RankMenuEntity rankMenuEntity) {
                    if (rankMenuEntity != null && rankMenuEntity.isOK() && rankMenuEntity.retData != null && !rankMenuEntity.retData.isEmpty()) {
                        SSApplication.rankMenuConfig = rankMenuEntity.retData;
                    } else {
                        onFailure(null);
                    }
                }

                @Override
                public void onFailure(String errorNo) {

                }

                @Override
                public Class getClassType() {
                    // Tells HttpUtils which class to deserialize the response into.
                    return RankMenuEntity.class;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Network callback that routes a successful response straight into parseMenuData, so it is
     * subject to the same already-loaded guard; failures are only logged.
     */
    private static RSNetUtils.RSNetDelegate delegate = new RSNetUtils.RSNetDelegate() {
        @Override
        public void onSucc(String tag, JSONObject response) {
            Log.i("------------", "onSucc: " + response);
            parseMenuData(response);
        }

        @Override
        public void onFaild(String tag, int errorNo, String strMsg) {
            Log.i("------------", "onFaild: " + tag + " " + errorNo + "  " + strMsg);
        }
    };

    private static void parseMenuDataForSynchro(JSONObject jsonMenu){
        if (jsonMenu != null) {
            try {
                StaticMenuConfigEntity entity = new Gson().fromJson(String.valueOf(jsonMenu), StaticMenuConfigEntity.class);
                StaticMenuConfigEntity.RetDataBean retDataBean = entity.getRetData();
                RSEngine.getJArr(jsonMenu, "menuList");
                if (retDataBean != null && !CommonUtils.isListEmpty(retDataBean.menuList)) {
                    // Only the first menu group feeds FirstMenuConfig, and its URL is set before
                    // its menus are parsed.
                    if (retDataBean.menuList.get(0) != null && !CommonUtils.isListEmpty(retDataBean.menuList.get(0).getMenus())) {
                        Logcat.d("devlog", "FirstMenuConfig setMenuUrl2=" + retDataBean.menuList.get(0).getUrl());
                        FirstMenuConfig.shared().setMenuUrl(retDataBean.menuList.get(0).getUrl());
                        FirstMenuConfig.shared().parseData(retDataBean.menuList.get(0).getMenus());
                    }

                    // Runs over every group even when the first group has no menus.
                    handleLocalTabUrl(retDataBean);
                }
                Log.i("------------", "onSucc: 解析config数据");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseMenuData(JSONObject jsonMenu) {
        // Once FirstMenuConfig has names, later menu data is ignored; this check runs on the
        // calling thread before the work is dispatched.
        if (FirstMenuConfig.shared().nameArr != null && !FirstMenuConfig.shared().nameArr.isEmpty()) {
            return;
        }

        Dispatcher.runOnNewThread(() -> {
            if (jsonMenu != null) {
                try {
                    StaticMenuConfigEntity entity = new Gson().fromJson(String.valueOf(jsonMenu), StaticMenuConfigEntity.class);
                    StaticMenuConfigEntity.RetDataBean retDataBean = entity.getRetData();
                    RSEngine.getJArr(jsonMenu, "menuList");
                    if (retDataBean != null && !CommonUtils.isListEmpty(retDataBean.menuList)) {
                        if (retDataBean.menuList.get(0) != null && !CommonUtils.isListEmpty(retDataBean.menuList.get(0).getMenus())) {
                            Logcat.d("devlog", "FirstMenuConfig setMenuUrl1=" + retDataBean.menuList.get(0).getUrl());
                            FirstMenuConfig.shared().setMenuUrl(retDataBean.menuList.get(0).getUrl());
                            FirstMenuConfig.shared().parseData(retDataBean.menuList.get(0).getMenus());
                        }

                        handleLocalTabUrl(retDataBean);
                    }
                    // playerTeamUrlConfig is read from the top level of the raw JSON rather than
                    // from retData; a failure here is caught below, after the menu data has
                    // already been applied.
                    SSApplication.sPlayerTeamUrlConfig = JSON.parseObject(RSEngine.getJObj(jsonMenu, "playerTeamUrlConfig").toString(), NewStaticConfigEntity.RetDataBean.PlayerTeamUrlConfig.class);

                    Log.i("------------", "onSucc: 解析config数据");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 处理本地tab url
     *
     * @param retDataBean
     */
    public static void handleLocalTabUrl(StaticMenuConfigEntity.RetDataBean retDataBean) {
        // Scans groups in list order: type 8 stores the whole bean as JSON in preferences and ends
        // the scan, while later type 5 or 6 entries overwrite earlier ones. For types [5, 8, 6],
        // the video URL and id and the user config are set, but the game id is not.
        if (retDataBean != null && !CommonUtils.isListEmpty(retDataBean.menuList)) {
            for (NewStaticConfigEntity.TabMenuBean bean : retDataBean.menuList) {
                if ("8".equals(bean.getType())) {
                    String jsonUserConfig = JSON.toJSONString(bean);
                    SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, jsonUserConfig);
                    break;
                }

                if ("5".equals(bean.getType())) {
                    SSApplication.sVideoMenuUrl = bean.getUrl();
                    SSApplication.sVideoMenuId = bean.getMenuId();
                    continue;
                }

                if ("6".equals(bean.getType())) {
                    SSApplication.sGameMenuId = bean.getMenuId();
                    continue;
                }
            }
        }
    }

    // 把码率json转换为播放流列表，缺少610时补充2048下的默认项
    private static void convertIQYCode(String traceid, JSONArray streamVoList, int panoType) {
        // traceid is a JSON object whose keys each map to an array of stream items; every item
        // becomes one entry in streamVoList with its bid, converted encoder, codectype as decoder
        // type and the given panoType.
        com.alibaba.fastjson.JSONObject jsonStreamList = com.alibaba.fastjson.JSONObject.parseObject(traceid);
        Iterator<String> namesList = jsonStreamList.keySet().iterator();

        JSONArray other = new JSONArray();
        // Set when any item under any key already has bid 610.
        int hasDefault = 0; //是否存在默认610
        while (namesList.hasNext()) {
            String name = namesList.next().toString();
            JSONArray streamArr = jsonStreamList.getJSONArray(name);
            for (int i = 0; i < streamArr.size(); i++) {
                com.alibaba.fastjson.JSONObject playItem = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject bItem = (com.alibaba.fastjson.JSONObject) streamArr.get(i);
                if (bItem.getIntValue("bid") == 610) {
                    hasDefault = 1;
                }

                playItem.put("bid", bItem.getIntValue("bid"));
                playItem.put("encoder_type", Utils.convertIQYEncoder(bItem.getString("decoder")));
                playItem.put("decoder_type", bItem.getIntValue("codectype"));
                playItem.put("v_flag", 0);
                playItem.put("pano_type", panoType);
                streamVoList.add(playItem);

                // Each item under key 2048, compared case-insensitively, also yields a bid 610
                // copy with the same encoder and decoder values, held aside in other.
                if (name.equalsIgnoreCase("2048")) {
                    com.alibaba.fastjson.JSONObject defaultItem = new com.alibaba.fastjson.JSONObject();
                    defaultItem.put("bid", 610);
                    defaultItem.put("encoder_type", Utils.convertIQYEncoder(bItem.getString("decoder")));
                    defaultItem.put("decoder_type", bItem.getIntValue("codectype"));
                    defaultItem.put("v_flag", 0);
                    defaultItem.put("pano_type", panoType);
                    other.add(defaultItem);
                }
            }
        }

        // The copies are appended after all converted items only when no bid 610 was seen: two
        // items under 2048 and no 610 anywhere add two bid 610 entries, while a single existing
        // 610 adds none.
        if (hasDefault == 0 && other.size() > 0) {
            Logcat.d(TAG, "添加610的数" + other);
            streamVoList.addAll(other);
        }
    }

}
