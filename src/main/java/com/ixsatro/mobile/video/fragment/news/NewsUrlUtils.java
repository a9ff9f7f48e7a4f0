/*
 * Picks the hot-video list URL template from the channel config held in SSApplication and fills in
 * its user, device and action values. getRequestUrl chooses the template, and convertNewsVideoURl
 * substitutes the placeholders into it.
 */
package com.ixsatro.mobile.video.fragment.news;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.SSApplication;

public class NewsUrlUtils {


    /**
     * 热点视频默认地址
     */

    public static String default_hot_url_static = "http://json.videoapp.example/json/channel/appHotList_{id}_{pageNum}.json";
    /**
     * The dynamic default carries ${userId}, ${uuid} and action=home placeholders; the static
     * default's {id} and {pageNum} are not filled in this class.
     */
    public static String default_hot_url_dynamic = "http://search.videoapp.example/api/recommend/v1/getHotList?userId=${userId}&uuid=${uuid}&action=home";

    public static String getRequestUrl(){

        UpdateAppEntity.ChannelConfigEntry channelConfigEntry = SSApplication.channelConfigEntry;


        /**
         * 默认不配置走的静态Url
         */
        if(channelConfigEntry != null){

            // Only an isHotDynamic of exactly "1" selects the dynamic URL; any other value,
            // including null, uses the static one, and an empty configured URL falls back to the
            // matching default.
            if ("1".equals(channelConfigEntry.getIsHotDynamic())){

                if (TextUtils.isEmpty(channelConfigEntry.getHot_url_dynamic())){
                    return default_hot_url_dynamic;
                }else {
                    return channelConfigEntry.getHot_url_dynamic();
                }
            }else {
                if (TextUtils.isEmpty(channelConfigEntry.getHot_url_static())){
                    return default_hot_url_static;
                }else {
                    return channelConfigEntry.getHot_url_static();
                }
            }
        }else {
            return default_hot_url_static;
        }

    }

    public static String convertNewsVideoURl(String action){

        String newsUrl = getRequestUrl();

        //userId
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        newsUrl = newsUrl.replace("${userId}",userId);

        //uuid
        newsUrl = newsUrl.replace("${uuid}", SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID));

        //action

        switch (action) {
            // String.replace swaps every "home" in the URL, so action=home becomes action=up;
            // "home" and unknown actions leave the URL unchanged.
            case "up":
                newsUrl = newsUrl.replace("home", "up");
                break;
            case "down":
                newsUrl = newsUrl.replace("home", "down");
                break;
            case "home":
            break;
        }

        return newsUrl;
    }
}
