/*
 * Turns one key-event JSON object into the display fields of a topic page item. These cover a
 * background image, an animation file, an event title and comment flag, a list of comment strings,
 * a video cover with its logo settings, a bottom icon, a title and subtitle, a share entity and a
 * jump URI. parseModel reads them through RSEngine from nested objects, mostly keyEventInfo and
 * the eventJumpObject inside it. It then decides canPlay from whether a video id was found. Fields
 * that parseModel never assigns keep their empty-string or zero defaults.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicPageKeyEventsModel extends TYBaseModel {
    public String picUrl = "";
    public String roundBestBgPic = "";
    public String score = "";
    public String volume_count = "";
    public String articleTitle = "";

    public String articleId = "";
    public String qipuid = "";
    public String timelen = "";
    public String subTitle = "";
    public String title = "";
    public String bottomIcon = "";
    public String backImgUrl = "";
    public String aniFile = "";
    public String eventTitle = "";
    public String isShowComment = "";
    public String logoURL = "";

    public String themeColor = "";
    public String channelId = "";
    /**
     * Read as ints from videoCoverInfo; they keep their previous values, 0 on a fresh model, when
     * that object is absent.
     */
    public int isHaveLogo = 0;
    public int logoPosition = 0;

    public String video_info = "";
    public String clickButtonDataPostString = "";
    /**
     * Starts empty and is replaced only when barrageList holds at least one entry, so an empty or
     * missing array keeps the previous list.
     */
    public List<String> commentList = new ArrayList<>();

    public ShareEntity shareEntity;

    /**
     * Becomes true only when a parse finds a non-empty videoCoverQipuId; a missing videoCoverInfo
     * leaves it at its prior value.
     */
    public boolean canPlay = false;

    @Override
    public void parseModel(JSONObject jObj)
    {
        // A null object leaves every field unchanged.
        if(jObj != null)
        {
            // Any exception stops parsing at that step and is only printed, so fields assigned
            // before it keep their new values and later ones keep their old ones.
            try {
                backImgUrl = RSEngine.getString(jObj, "backImgUrl");
                JSONObject keyEventInfo = RSEngine.getJObj(jObj, "keyEventInfo");
                if (keyEventInfo != null) {
                    aniFile = RSEngine.getString(keyEventInfo, "aniFile");
                    eventTitle = RSEngine.getString(keyEventInfo, "eventTitle");
                    isShowComment = RSEngine.getString(keyEventInfo, "isShowComment");

                    JSONArray commentListArray = RSEngine.getJArr(keyEventInfo, "barrageList");
                    if (commentListArray != null && commentListArray.length() > 0) {
                        commentList = JSON.parseArray(commentListArray.toString(), String.class);
                    }

                    JSONObject eventJumpObject = RSEngine.getJObj(keyEventInfo, "eventJumpObject");
                    JSONObject videoCoverInfo = RSEngine.getJObj(keyEventInfo, "videoCoverInfo");
                    if (videoCoverInfo != null)
                    {
                        picUrl = RSEngine.getString(videoCoverInfo, "coverPic");
                        timelen = RSEngine.getString(videoCoverInfo, "playTime");
                        articleId = RSEngine.getString(videoCoverInfo, "videoCover");
                        qipuid = RSEngine.getString(videoCoverInfo, "videoCoverQipuId");
                        // TextUtils.isEmpty treats null and "" alike, so qipuid "" gives canPlay
                        // false while "123" gives true.
                        if(TextUtils.isEmpty(qipuid)){
                            canPlay  = false;
                        }else{
                            canPlay = true;
                        }

                        isHaveLogo = RSEngine.getInt(videoCoverInfo, "isHaveLogo");
                        logoPosition = RSEngine.getInt(videoCoverInfo, "logoPosition");
                        logoURL = RSEngine.getString(videoCoverInfo, "logoURL");
                    }

                    // picInfo, specialBaseInfo, shareInfo and jumpInfo are all read from
                    // eventJumpObject, not from keyEventInfo.
                    JSONObject picInfo = RSEngine.getJObj(eventJumpObject, "picInfo");
                    if (picInfo != null)
                    {
                        bottomIcon = RSEngine.getString(picInfo, "recommendPic2");
                    }

                    JSONObject specialBaseInfo = RSEngine.getJObj(eventJumpObject, "specialBaseInfo");
                    if (specialBaseInfo != null)
                    {
                        title = RSEngine.getString(specialBaseInfo, "title");
                        subTitle = RSEngine.getString(specialBaseInfo, "subTitle");
                    }

                    JSONObject shareInfo = RSEngine.getJObj(eventJumpObject, "shareInfo");
                    if (shareInfo != null)
                    {
                        // The shareInfo object is turned back into text so fastjson can bind it to
                        // ShareInfoBean, which ShareUtils then turns into the share entity.
                        ShareInfoBean shareInfoBean = JSON.parseObject(shareInfo.toString(), ShareInfoBean.class);
                        shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                    }

                    JSONObject jumpInfo = RSEngine.getJObj(eventJumpObject, "jumpInfo");
                    if (jumpInfo != null)
                    {
                        // Overwrites any earlier jumpUri, so each parse rebuilds the whole URI
                        // instead of adding to the last one.
                        jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                        // The suffixes are appended without checking for an existing query string.
                        // When ixsatroAndroidUri is empty the result starts with "&autoSkip=1".
                        jumpUri += "&autoSkip=1";
                        jumpUri += s23Str;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return;
    }

}
