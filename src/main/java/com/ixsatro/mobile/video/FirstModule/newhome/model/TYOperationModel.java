/*
 * Holds one home-page operation module or focus-image entry: titles, jump targets, style, size
 * values, and impression and click tracking lists. parseModel does nothing, so these public fields
 * are set directly by callers or through setData.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.List;

import org.json.JSONObject;

public class TYOperationModel extends TYBaseModel {
    public List<String> imp;
    public List<String> clk;
    public boolean hasSet = false;
    public boolean mIsReported = false;  // ssp和qipu埋点同时只支持上报其中之一，上报之后设为true，回收item重置

    /**
     * Sets the inherited show and click post strings to empty text, so a new model starts with
     * both set.
     */
    public TYOperationModel() {
        this.showDataPostString = "";
        this.clickDataPostString = "";
    }

    public String resTitlePic = "";  //焦点图图片
    public String moduleName = "";
    public String resShowTitle = "";  // 副标题
    public String type = "";
    public String needAdBadge; // iqy:postbacks 广告的角标，是一句话，由ssp给出，填充入焦点图
    public String moreJumpValue = ""; // 更多操作后的跳转地址
    /**
     * Kept as raw text; nothing in this class parses it into a collection.
     */
    public String list = "";  //推荐列表
    public String titleBgColor = ""; //标题的背景色
    public String resId = "";  // 唯一id
    public String resSubTitle = "";
    public String resTitle = "";   //标题
    public String titleJumpValue = "";  //标题的跳转地址
    public String style = "";   //模块样式
    public String moduleId = ""; //模块样式id 焦点图没有moduleId

    public String moreJumpType = "";  // H5,资讯,话题

    public int index = 0;
    public int uiHeight = 0;
    public int uiWidth = 0;
    public int uiCardRadio = 0;

    /**
     * Writes the picture to resTitlePic and the target to the inherited jumpUri field; no other
     * field changes.
     */
    public void setData(String resTitlePic, String jumpUri) {
        this.resTitlePic = resTitlePic;
        this.jumpUri = jumpUri;
    }

    @Override
    public void parseModel(JSONObject data) {
    }


}
