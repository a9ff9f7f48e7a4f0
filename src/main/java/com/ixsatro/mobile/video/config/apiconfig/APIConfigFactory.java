/*
 * Loads the app's menu configuration from three sources and hands type-1 menu lists to
 * FirstMenuConfig. init runs in a fixed order. First the bundled asset config is parsed. Then any
 * previously stored "main_menu" JSON is written back over it. Then the rank menu is requested over
 * HTTP. Finally the stored menu is reparsed and, when a network is connected, a remote config is
 * fetched. Each successful parse persists the whole JSON under "main_menu", so later launches
 * start from the most recently parsed or restored config.
 */
package com.ixsatro.mobile.video.config.apiconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RankMenuEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIConfigFactory {


    public static void init() {
        // Read before loadLocalMenuConfig, because parsing the asset config overwrites
        // "main_menu"; writing it back afterwards lets a stored config win over the bundled one.
        String cachedMenu = SSPreference.getInstance().getString("main_menu");
        loadLocalMenuConfig();
        if (!TextUtils.isEmpty(cachedMenu)) {
            SSPreference.getInstance().putString("main_menu", cachedMenu);
        }
        loadRankMenuConfig();
        loadMainMenuCofig();
    }


    /**
     * Returns null when either argument is null; otherwise copies the asset in 1024-byte chunks
     * and decodes the bytes with the platform default charset. A missing asset surfaces as
     * IOException from open.
     */
    public static String readFileFromAssets(Context context, String file) throws IOException {
        if (context == null || file == null) {
            return null;
        }

        InputStream is = context.getAssets().open(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = -1;
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }

        bos.close();
        is.close();

        return bos.toString();
    }

    /**
     * 读取assets下的config_menu文件
     */
    public static void loadLocalMenuConfig() {
        try {
            String file = "config_menu.txt";
            String config = readFileFromAssets(SSApplication.getInstance().getApplicationContext(), file);
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject(config);
                Logcat.i("-----------本地缓存", config);

                parseMenuData(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.i("-----------本地缓存", "失败");
        }
    }


    /**
     * 宫格配置
     */
    private static void loadMainMenuCofig() {
        try {
            String menuJsonStr = SSPreference.getInstance().getString("main_menu");
            // Reparses whatever init left in "main_menu" so menus are ready before the remote
            // request answers; a remote response then goes through delegate and replaces the
            // stored value.
            parseMenuData(new JSONObject(menuJsonStr));

            if(RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
                RSNetUtils.shared().sendGet("https://json.videoapp.example/json/config/android/AppConfig.json",
                        null, "config", delegate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadRankMenuConfig(){
        try {
            HttpUtils.httpGet("https://json.videoapp.example/json/config/NewRankMenuConfig.json", null, new HttpUtils.RequestCallBack<RankMenuEntity>() {
                @Override
                public void onSuccess(RankMenuEntity rankMenuEntity) {
                    // Only a non-null, OK response with a non-empty retData list replaces
                    // SSApplication.rankMenuConfig; anything else is routed into onFailure so both
                    // paths share the same fallback.
                    if(rankMenuEntity != null && rankMenuEntity.isOK() && rankMenuEntity.retData != null && !rankMenuEntity.retData.isEmpty()){
                        SSApplication.rankMenuConfig = rankMenuEntity.retData;
                    } else {
                        onFailure(null);
                    }

                }

                @Override
                public void onFailure(String error) {
                    try {
                        // Fallback reparses the stored menu config; an empty preference is skipped
                        // and parse errors are swallowed, leaving rankMenuConfig unchanged.
                        String menuJsonStr = SSPreference.getInstance().getString("main_menu");

                        if(!TextUtils.isEmpty(menuJsonStr)){
                            parseMenuData(new JSONObject(menuJsonStr));
                        }
                    } catch (Exception e){

                    }
                }

                @Override
                public Class getClassType() {
                    return RankMenuEntity.class;
                }
            });
        } catch (Exception e){

        }
    }

    /**
     * Null input is ignored. Each "menuConfig" entry whose "type" is 1 has its "menus" array
     * passed to FirstMenuConfig, while other types and non-object entries are skipped. If anything
     * throws before the save, the JSON is not persisted.
     */
    private static void parseMenuData(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            JSONArray configArray = RSEngine.getJArr(json, "menuConfig");
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject child = configArray.optJSONObject(i);
                if (child != null) {
                    int type = RSEngine.getInt(child, "type");
                    if (type == 1) {
                        JSONArray menuArray = RSEngine.getJArr(child, "menus");
                        FirstMenuConfig.shared().parseData(menuArray);
                    }
                }
            }
            SSPreference.getInstance().putString("main_menu", json.toString());
            Log.i("------------", "onSucc: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the remote config: on success it is parsed and persisted through parseMenuData,
     * while failure only logs, so the previously parsed menu stays in effect.
     */
    private static RSNetUtils.RSNetDelegate delegate = new RSNetUtils.RSNetDelegate() {
        @Override
        public void onSucc(String tag, JSONObject json) {
            Log.i("------------", "onSucc: "+json);

            parseMenuData(json);
        }

        @Override
        public void onFaild(String tag, int errCode, String errMsg) {
            Log.i("------------", "onFaild: "+tag+" "+errCode +"  "+errMsg);

        }
    };
}
