/*
 * Reads a cheer module: a background image from the top level and, from the nested "list" object,
 * texts, button and animation pictures, share picture, team id, count, result text color and
 * background. It also binds hotspot entities with fastjson from that object's resContentJA array.
 * optString turns each missing key into an empty string rather than null. parseModel does not
 * touch rank or the three data-post strings.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.TopicHotspotEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicPageCheerModel extends TYBaseModel {
    public String backImgUrl;
    public String text1;
    public String text2;
    public String fightingButtonPic;
    public String fightingAnimationPic;
    public String fightingAniDuration;
    public String sharePic;
    public String teamId;
    public String num;
    public String resTextColor;
    public String resBackPic;
    public List<TopicHotspotEntity> mTopicNotificationEntities;
    public String rank;
    public String showShareDataPostString;
    public String clickShareDataPostString;
    public String noticationClickDataPostString;

    @Override
    public void parseModel(JSONObject jData) {
        if (jData != null) {
            JSONObject list = jData.optJSONObject("list");
            backImgUrl = jData.optString("backImgUrl");
            // Without a "list" object only backImgUrl is set, and every other field keeps its
            // previous value.
            if (list != null) {
                text1 = list.optString("text1");
                text2 = list.optString("text2");
                fightingButtonPic = list.optString("fightingButtonPic");
                fightingAnimationPic = list.optString("fightingAnimationPic");
                sharePic = list.optString("sharePic");
                teamId = list.optString("teamId");
                fightingAniDuration = list.optString("fightingAniDuration");
                num = list.optString("num");
                resTextColor = list.optString("resTextColor");
                resBackPic = list.optString("resBackPic");
                JSONArray resContentJA = list.optJSONArray("resContentJA");
                if(resContentJA != null){
                    // There is no try block here, so a binding failure from fastjson propagates to
                    // the caller.
                    mTopicNotificationEntities = JSON.parseArray(resContentJA.toString(), TopicHotspotEntity.class);
                }
            }
        }
    }
}
