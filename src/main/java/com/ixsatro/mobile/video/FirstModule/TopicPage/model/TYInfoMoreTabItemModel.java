/*
 * Parses one entry of a "more" tab: its URL, size and, from the res block, a display title and
 * button picture. It also reads the more-link title and Android jump URI nested under
 * res.moreObject, plus an optional config bean. isSelected is plain UI state, kept apart from the
 * parsed data.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

/**
 * 更多tab按钮数据模型
 */
public class TYInfoMoreTabItemModel extends TYBaseModel {
    public String url;
    public int size;
    public JSONObject res;//资源配置
    public String moreTitle;
    public String moreButtonPic;
    /**
     * Empty by default, so callers get "" rather than null when no jump block is present.
     */
    public String moreJumpUri = "";
    public ConfigInfoBean configInfoBean;

    public String resShowTitle ="";

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void parseModel(JSONObject object) {
        // A null object leaves every field untouched. Nested blocks are read only when present,
        // and any exception is printed and ends parsing, keeping the fields read so far.
        try {
            if (object != null) {
                url = RSEngine.getString(object, "url");
                size = RSEngine.getInt(object, "size");
                res = RSEngine.getJObj(object, "res");
                if (res != null) {
                    resShowTitle = RSEngine.getString(res, "resShowTitle");
                    moreButtonPic = RSEngine.getString(res, "moreButtonPic");
                    JSONObject moreObject = RSEngine.getJObj(res, "moreObject");
                    if (moreObject != null) {
                        JSONObject specialBaseInfo = RSEngine.getJObj(moreObject, "specialBaseInfo");
                        if (specialBaseInfo != null) {
                            moreTitle = RSEngine.getString(specialBaseInfo, "title");
                        }

                        JSONObject jumpInfo = RSEngine.getJObj(moreObject, "jumpInfo");
                        if (jumpInfo != null) {
                            moreJumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                        }
                    }
                }

                JSONObject resConfigInfo = RSEngine.getJObj(object, "resConfigInfo");
                if (resConfigInfo != null) {
                    // A new bean is made only when resConfigInfo exists; otherwise the earlier
                    // bean, or null, stays.
                    configInfoBean = new ConfigInfoBean();
                    configInfoBean.parseModel(resConfigInfo);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
