/*
 * Holds the data for one section title row: background picture, title and subtitle, a two-colour
 * gradient picked by a numeric type, the measured title width, and up to two "more" links read
 * from JSON. parseModel does nothing, so callers fill the model through setTitleInfo,
 * setTopBgAndMoreObject2 and setTopicMore2Object. The first link fills more, jumpUri and hasMore.
 * The second fills more2, jumpUri2, hasMore2 and moreButtonPic2.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.graphics.Color;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import org.json.JSONObject;

public class TYTitleModel extends TYBaseModel{
    public String resTitlePic ="";//标题Pic
    public String title ="";
    public String more ="";
    public String jumpUri ="";//更多界面参数
    public boolean hasMore =false;

    public String subTitle ="";

    /**
     * Stay -1 until setTitleInfo picks a colour pair.
     */
    public int startColor = -1;
    public int endColor = -1;

    public float titleWidth = 0;
    public float bgWidth = 0;

    public String topBgPic;
    public String more2;
    public String jumpUri2;
    public boolean hasMore2;

    public String moreButtonPic2;//查看全部的背景icon

    public int type;

    /**
     * Clears the inherited base fields to empty strings and zero, so a new model starts with no
     * view type, height or tracking strings.
     */
    public TYTitleModel(){
        this.viewType = "";
        this.viewHeight = 0;

        this.showDataPostString = "";
        this.clickDataPostString = "";

        this.type = 0;
    }


    public void setTitleInfo(String bgPic,String tit,String subTit,int colorType,JSONObject moreObject){

        resTitlePic = bgPic;
        title = tit;
        subTitle = subTit;

        // Width of the title as measured by RSEngine.getTextWidth with 32 and true, kept for
        // laying out the title background.
        titleWidth = RSEngine.getTextWidth(tit, 32, true);

        // The background is wider than the text by SCREEN_VALUE(44), a screen-scaled amount.
        bgWidth = titleWidth + RSScreenUtils.SCREEN_VALUE(44);

        // colorType 1 to 5 each select a start/end gradient pair. Any other value, including 0,
        // gives one solid green with start equal to end.
        if(colorType == 1){
            //橙色
            startColor = Color.parseColor("#f09128");
            endColor = Color.parseColor("#ff4f00");
        }else if(colorType == 2){
            startColor = Color.parseColor("#00b90f");
            endColor = Color.parseColor("#5bc628");

        }
        else if(colorType == 3)
        {
            startColor = Color.parseColor("#c18d1e");
            endColor = Color.parseColor("#81560a");
        }
        else if(colorType == 4)
        {
            startColor = Color.parseColor("#6000a1");
            endColor = Color.parseColor("#b500f6");
        }
        else if(colorType == 5){
            startColor = Color.parseColor("#58d799");
            endColor = Color.parseColor("#0099ff");
        }
        else
        {
            startColor = Color.parseColor("#00b90f");
            endColor = Color.parseColor("#00b90f");
        }




        // With a null moreObject, more, jumpUri and hasMore keep their earlier values, which are
        // empty or false on a fresh model.
        if(moreObject!=null)
        {
            // Any exception while parsing is swallowed, leaving whichever fields were already set.
            try
            {
                JSONObject baseInfo = RSEngine.getJObj(moreObject, "specialBaseInfo");
                if(baseInfo!=null)
                {
                    more= RSEngine.getString(baseInfo,"title");
                }

                JSONObject jumpInfo = RSEngine.getJObj(moreObject, "jumpInfo");
                if(jumpInfo!=null)
                {
                    jumpUri = RSEngine.getString(jumpInfo,"ixsatroAndroidUri");
                }

                // A link counts only when it carries a non-empty jump URI; a title alone does not
                // set hasMore.
                hasMore = !jumpUri.isEmpty();
            }
            catch (Exception e){

            }
        }


    }

    /**
     * Stores topBgPic even when moreObject2 is null, then parses the second link the same way
     * setTitleInfo parses the first.
     */
    public void setTopBgAndMoreObject2(String topbgPic,JSONObject moreObject2){

        topBgPic = topbgPic;

        if(moreObject2!=null){
            try
            {
                JSONObject baseInfo = RSEngine.getJObj(moreObject2, "specialBaseInfo");
                if(baseInfo!=null){
                    more2 = RSEngine.getString(baseInfo,"title");
                }

                JSONObject jumpInfo = RSEngine.getJObj(moreObject2, "jumpInfo");
                if(jumpInfo!=null)
                {
                    jumpUri2 = RSEngine.getString(jumpInfo,"ixsatroAndroidUri");
                }

                hasMore2 = !jumpUri2.isEmpty();
            }
            catch (Exception e){

            }
        }

    }


    public void setTopicMore2Object(JSONObject data){
        try {
            // Clears the second-link fields first so a call with missing data does not keep stale
            // values from an earlier call.
            jumpUri2=null;
            moreButtonPic2=null;
            hasMore2=false;
            if (data != null) {
                // Here the link object sits under the "moreObject2" key of data, while
                // moreButtonPic2 is read from data itself, and only when jumpInfo exists.
                JSONObject moreObject2 = data.optJSONObject("moreObject2");
                if (moreObject2 != null){
                    JSONObject jumpInfo = RSEngine.getJObj(moreObject2, "jumpInfo");
                    if (jumpInfo != null) {
                        jumpUri2 = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");

                        moreButtonPic2 = RSEngine.getString(data,"moreButtonPic2");

                    }
                    hasMore2 = !StringUtils.isEmpty(jumpUri2);
                }

            }
        }catch (Exception e){
        }

    }


    /**
     * Left empty; the setter methods above do the parsing.
     */
    @Override
    public void parseModel(JSONObject data) {

    }
}
