/*
 * Holds one ad entry's display and tracking data. Its parseModel does nothing, so instances are
 * filled through the public fields or by setData copying from another TYDspAdModel. setData also
 * moves the first impression and click entries into the inherited post strings, which the
 * constructor starts as empty.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class TYDspAdModel extends TYBaseModel {
    public boolean hasSet = false;

    public String resId = "";
    public String resSubTitle = "";
    public String resTitle = "";
    public String style = "";
    public String moduleId = "";
    public boolean isAQYAD = false;
    public boolean showADTag = false;
    public String iconUrl = "";
    public String videoUrl = "";
    public String owner = "";
    public String landtext = "";
    public int index = 0;
    public String fromSource = "";
    public List<String> imp;//曝光
    public List<String> clk;//点击
    public int type;//类型

    public SportAdEntity.FeedbackBean feedback;//反馈按钮

    public SportAdEntity.Information information;//素材

    public boolean mIsReported;
    public int frame;


    /**
     * Both post strings start as empty text, and setData keeps them that way when imp or clk has
     * no entries.
     */
    public TYDspAdModel() {
        showDataPostString = "";
        clickDataPostString = "";
    }

    /**
     * Copies the display fields and shares the imp and clk list references instead of copying
     * them. resId, style, moduleId, index, fromSource, hasSet and mIsReported keep this object's
     * own values. Example: imp of [a, b] sets showDataPostString to a.
     */
    public void setData(TYDspAdModel adEntity) {
        this.s23Str = adEntity.s23Str;
        this.iconUrl = adEntity.iconUrl;
        this.videoUrl = adEntity.videoUrl;
        this.resTitle = adEntity.resTitle;
        this.resSubTitle = adEntity.resSubTitle;
        this.jumpUri = adEntity.jumpUri;
        this.landtext = adEntity.landtext;
        this.feedback = adEntity.feedback;
        this.information = adEntity.information;
        this.type = adEntity.type;
        this.owner = adEntity.owner;
        this.frame = adEntity.frame;
        this.isAQYAD = adEntity.isAQYAD;
        this.showADTag = adEntity.showADTag;

        this.imp = adEntity.imp;
        this.clk = adEntity.clk;
        if (!CommonUtils.isListEmpty(imp)) {
            this.showDataPostString = imp.get(0);
        }
        if (!CommonUtils.isListEmpty(clk)) {
            this.clickDataPostString = clk.get(0);
        }
    }

    @Override
    public void parseModel(JSONObject jobj) {

    }
}
