/*
 * Turns one program JSON object into the fields a topic page uses for a program card. These cover
 * background strings, ids and content type, cover and bottom pictures with logo settings, titles
 * and play time, match and score strings, a share entity, a jump URI and a comment list.
 * parseModel reads top-level keys and the commonBaseInfo, picInfo, specialBaseInfo, shareInfo and
 * jumpInfo objects through RSEngine. It passes picture URLs through PicUtils.convertPicUrl and
 * finishes by setting canPlay from the content type. Unlike the key-event model, every nested
 * object here sits directly under the given object.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYTopicPageMoreProgramModel extends TYBaseModel {
    public String picUrl = "";
    public String roundBestBgPic = "";
    public String score = "";
    public String volume_count = "";
    public String articleTitle = "";

    public String articleId = "";
    public String qipuid = "";
    public String timelen = "";
    public String subTitle = "";
    public String picTitle = "";
    public String title = "";
    public String bottomIcon = "";
    public String goalTeamLogoUrl = "";

    public String matchId = "";
    public String matchTitle = "";
    public String roundBestTitlePic = "";

    public String channelId = "";
    public String bg = "";
    public String tit_bg = "";

    public int isHaveLogo = 0;
    public int logoPosition = 0;

    public String video_info = "";
    public String logoURL = "";
    public String clickButtonDataPostString = "";
    /**
     * Replaced only when the commentList array has at least one entry; otherwise the previous list
     * is kept.
     */
    public List<String> commentList = new ArrayList<>();
    public ShareEntity shareEntity;
    /**
     * Set as the last step of parseModel: true when contentType equals "v" ignoring case.
     */
    public boolean canPlay = false;

    /**
     * Read from commonBaseInfo.type; keeps its prior value, "" on a fresh model, when that object
     * is missing, and "" makes canPlay false.
     */
    public String contentType = "";

    @Override
    public void parseModel(JSONObject jObj)
    {
        if(jObj != null)
        {
            // Exceptions are printed and swallowed; because canPlay is set at the very end, a
            // failure anywhere earlier leaves it unchanged.
            try {

                bg = RSEngine.getString(jObj, "bg");
                tit_bg = RSEngine.getString(jObj, "tit_bg");
                JSONObject commonBaseInfo = RSEngine.getJObj(jObj, "commonBaseInfo");
                if (commonBaseInfo != null) {
                    articleId = RSEngine.getString(commonBaseInfo, "value");
                    qipuid = RSEngine.getString(commonBaseInfo, "qipuid");
                    RSEngine.getInt(commonBaseInfo, "style");

                    contentType = RSEngine.getString(commonBaseInfo,"type");
                }

                JSONObject picInfo = RSEngine.getJObj(jObj, "picInfo");
                if (picInfo != null) {
                    // Each picture URL passes through PicUtils.convertPicUrl with its own pair of
                    // integer arguments before being stored.
                    bottomIcon = PicUtils.convertPicUrl(3, 7, RSEngine.getString(picInfo, "recommendPic2"));
                    picUrl = PicUtils.convertPicUrl(1, 5, RSEngine.getString(picInfo, "recommendPic1"));
                    isHaveLogo = RSEngine.getInt(picInfo, "isHaveLogo");
                    logoPosition = RSEngine.getInt(picInfo, "logoPosition");
                    logoURL = RSEngine.getString(picInfo, "logoURL");
                }
                JSONObject specialBaseInfo = RSEngine.getJObj(jObj, "specialBaseInfo");
                if (specialBaseInfo != null) {
                    timelen = RSEngine.getString(specialBaseInfo, "playTime");//playTime
                    title = RSEngine.getString(specialBaseInfo, "title");//title
                    subTitle = RSEngine.getString(specialBaseInfo, "subTitle");//subTitle
                    picTitle = RSEngine.getString(specialBaseInfo, "picTitle");//picTitle
                }
                // These keys come from the top-level object, not from any nested one.
                roundBestBgPic = RSEngine.getString(jObj, "roundBestBgPic");
                score = RSEngine.getString(jObj, "score");//score
                volume_count = RSEngine.getString(jObj, "volume_count");//volume_count
                articleTitle = RSEngine.getString(jObj, "articleTitle");//articleTitle
                matchTitle = RSEngine.getString(jObj, "matchTitle");//matchTitle
                matchId = RSEngine.getString(jObj, "matchId");//matchId
                roundBestTitlePic = RSEngine.getString(jObj, "roundBestTitlePic");//roundBestTitlePic
                goalTeamLogoUrl = RSEngine.getString(jObj, "goalTeamLogoUrl");//goalTeamLogoUrl

                JSONObject shareInfo = RSEngine.getJObj(jObj, "shareInfo");
                if (shareInfo != null) {
                    ShareInfoBean shareInfoBean = JSON.parseObject(shareInfo.toString(), ShareInfoBean.class);
                    shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
                }

                JSONObject jumpInfo = RSEngine.getJObj(jObj, "jumpInfo");
                if (jumpInfo != null) {
                    // Rebuilt on each parse, then two suffixes are appended without checking for
                    // an existing query string, so an empty ixsatroAndroidUri yields a URI
                    // starting with "&autoSkip=1".
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    jumpUri += "&autoSkip=1";
                    jumpUri += s23Str;
                }
                JSONArray commentListArray = RSEngine.getJArr(jObj, "commentList");
                if (commentListArray != null && commentListArray.length() > 0) {
                    commentList = JSON.parseArray(commentListArray.toString(), String.class);
                }
                // Example: type "V" lowercases to "v", so canPlay becomes true; "A" or "" leave it
                // false.
                if(contentType.toLowerCase().equals("v")){
                    canPlay = true;
                }else{
                    canPlay = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return;
    }


}
