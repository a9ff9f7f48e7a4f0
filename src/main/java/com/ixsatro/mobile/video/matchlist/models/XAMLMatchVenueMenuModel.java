/*
 * Copies a venue menu entry's name, type, two URLs and default flag out of a JSON object through
 * the RSEngine getters.
 */
package com.ixsatro.mobile.video.matchlist.models;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class XAMLMatchVenueMenuModel extends TYBaseModel {

    /**
     * The string fields start as empty strings, so they are not null before parseModel runs.
     */
    public String menuName = "";

    public String type = "";

    public String upUrl = "";

    public String url = "";

    public int isDefault;

    @Override
    public void parseModel(JSONObject jObj) {
        this.menuName = RSEngine.getString(jObj, "menuName");
        this.type = RSEngine.getString(jObj, "type");
        this.upUrl = RSEngine.getString(jObj, "upUrl");
        this.url = RSEngine.getString(jObj, "url");
        this.isDefault = RSEngine.getInt(jObj, "isDefault");
    }

}
