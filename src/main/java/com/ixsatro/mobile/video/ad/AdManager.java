/*
 * Reads the pre-roll video ad setup from two JSON sources. The constructor string lists the ad ids
 * under androidPlay, and the APP_VIDEO_AD preference maps each id to its entity. An index is
 * turned into an id, then into an entity, and from that into a local file path, durations and
 * exposure or click URLs. Each call parses the JSON again and nothing is cached, so a changed
 * preference is seen at once. It also builds a recommended-ad content item from a separate
 * preference.
 */
package com.ixsatro.mobile.video.ad;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.VideoAdEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.DownloadUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdManager {

    private String adJson;
    private static final String TAG = "AdManager";

    public AdManager(String adMaterielConfig) {
        this.adJson = adMaterielConfig;
    }

    public String getAdPath(int index) {
        DownloadUtil downloadUtil = new DownloadUtil();
        VideoAdEntity videoAdEntity = getAdEntity(index);
        String path = null;
        try {
            if (videoAdEntity != null) {
                String url = videoAdEntity.getPlayUrl();
                // The local file name is the MD5 of the play URL placed after the download folder.
                // The model checked below also gets ".mp4" added. Returns null when there is no
                // entity and "error_ad_url" if anything throws.
                path = downloadUtil.adPaths + DownloadUtil.md5(url);
                //MX5 机型的本地路径加 .mp4 后缀
                if (!TextUtils.isEmpty(path) && "MX5".equals(SSDevice.OS.getModel())) {
                    path = path + ".mp4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "error_ad_url";
        }
        return path;
    }

    public VideoAdEntity getAdEntity(int index) {
        // An empty id when no config exists, which then matches no key in the map.
        String androidId = getAdId(index);
        String musConfig = SSPreference.getInstance().getString(SSPreference.PrefID.APP_VIDEO_AD);
        Logcat.d(TAG, "adMaterielConfig--------" + musConfig);
        Map<String, VideoAdEntity> mapList;
        VideoAdEntity mVideoAdEntity = null;
        VideoAdEntity mVideoAdEntitys = null;
        try {
            if (!TextUtils.isEmpty(musConfig)) {
                // Keyed by ad id; an id missing from the map leaves the result null.
                mapList = JSON.parseObject(musConfig, new TypeReference<Map<String, VideoAdEntity>>() {
                });
                if (mapList != null && mapList.containsKey(String.valueOf(androidId))) {
                    mVideoAdEntity = mapList.get(androidId);
                    mVideoAdEntitys = mVideoAdEntity;
                }
            }
            return mVideoAdEntity;
        } catch (Exception e) {
            // mVideoAdEntitys is only set after a successful lookup, so a parse failure returns
            // null.
            return mVideoAdEntitys;
        }
    }

    /**
     * 获取所有贴片总时长
     *
     * @return 总时长
     */
    public int getAdTime() {
        int time = 0;

        // The loop condition calls getAdCount each time, parsing the config on every pass. A count
        // of -1 skips the loop and returns 0.
        for (int i = 0; i < getAdCount(); i++) {
            VideoAdEntity videoAdEntity = getAdEntity(i);
            if (videoAdEntity != null) {
                time += videoAdEntity.getIntTime();
            }
        }
        return time;
    }

    /**
     * 获取广告剩余时间
     */
    public int getAdRestTime(int index) {
        int time = 0;

        // Sums the ads from index onward. For durations 5, 10 and 15 with index 1, the result is
        // 25.
        for (int i = 0; i < getAdCount(); i++) {
            VideoAdEntity videoAdEntity = getAdEntity(i);
            if (i >= index && videoAdEntity != null) {
                time += videoAdEntity.getIntTime();
            }

        }
        return time;
    }

    public int getAdCount() {
        // -1 when the config or its id list is missing, and 0 for an empty list. The config is
        // parsed up to three times here.
        return getAdConfigEntity() != null && getAdConfigEntity().getAndroidPlay() != null ? getAdConfigEntity().getAndroidPlay().length : -1;
    }

    public String getAdId(int index) {
        ArtAdConfigEntity artAdConfigEntity = getAdConfigEntity();
        if(artAdConfigEntity == null){
            return "";
        }
        String[] androidplay = artAdConfigEntity.getAndroidPlay();
        if(androidplay == null || androidplay.length == 0){
            return "";
        }else{
            // The index is not range-checked, so it must be below getAdCount() or the array access
            // throws.
            return androidplay[index];
        }
    }

    public List<String> exposureUlrs(int index) {
        VideoAdEntity videoAdEntity = getAdEntity(index);
        return videoAdEntity != null ? videoAdEntity.getExposure() : null;
    }

    public List<String> clickUlrs(int index) {
        VideoAdEntity videoAdEntity = getAdEntity(index);
        return videoAdEntity != null ? videoAdEntity.getClick() : null;
    }

    private ArtAdConfigEntity getAdConfigEntity() {
        Logcat.d(TAG, "artAdConfig--------" + adJson);
        ArtAdConfigEntity artAdConfigEntity = null;
        if (!TextUtils.isEmpty(adJson)) {
            // fastjson fills canJump and androidPlay by field name.
            artAdConfigEntity = JSON.parseObject(adJson, ArtAdConfigEntity.class);
        }
        return artAdConfigEntity;
    }


    public MainContentEntity.Content getRecommendAd() {
        RecommendAdCfgEntity recommendAdCfgEntity = getRecommendAdCfgEntity();
        // Built only when the display flag is exactly "1"; otherwise null is returned.
        if(recommendAdCfgEntity != null && "1".equals(recommendAdCfgEntity.getDisplay())){
            MainContentEntity.Content content = new MainContentEntity.Content();
            content.setVc2title(recommendAdCfgEntity.getText());
            content.setVc2clickgourl(recommendAdCfgEntity.getAction());
            content.setDisplay_model(MainContentEntity.DisplayType.AD.getName());
            // Turns the config's type name into the matching content type.
            content.setNew_version_type(MainContentEntity.Type.get(recommendAdCfgEntity.getType().getName()));
            content.setVc2picurl(recommendAdCfgEntity.getIconUrl());
            return content;
        }
        return null;
    }

    private RecommendAdCfgEntity getRecommendAdCfgEntity(){
        String adConfig = SSPreference.getInstance().getString(SSPreference.PrefID.RECOMMEND_AD_CONFIG);
        return JSON.parseObject(adConfig, RecommendAdCfgEntity.class);
    }


    /**
     * Parsed from the constructor JSON; androidPlay holds the ad ids in play order.
     */
    public static class ArtAdConfigEntity {
        private String canJump;
        private String[] androidPlay;

        public String getCanJump() {
            return canJump;
        }

        public void setCanJump(String canJump) {
            this.canJump = canJump;
        }

        public String[] getAndroidPlay() {
            return androidPlay;
        }

        public void setAndroidPlay(String[] androidPlay) {
            this.androidPlay = androidPlay;
        }

        @Override
        public String toString() {
            return "ArtAdConfigEntity{" +
                    "canJump='" + canJump + '\'' +
                    ", anroidPlay=" + Arrays.toString(androidPlay) +
                    '}';
        }
    }
}
