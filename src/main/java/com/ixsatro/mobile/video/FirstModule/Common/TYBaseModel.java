/*
 * Abstract base for list item models that are filled from JSON. Subclasses must implement
 * parseModel; parseModel2 is an empty hook that subclasses may override.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import org.json.JSONObject;

public abstract class TYBaseModel {

    public String viewType = "";
    public int viewHeight = 0;
    public String settitlebgrgb;
    //统计专用
    public String blockStr = "";
    public String s23Str = "";
    public String showDataPostString = "";
    public String showTagDataPostString = "";
    public String clickDataPostString = "";
    public int fromSource;
    public String jumpUri = "";
    public String jumpVertcalUri;
    public boolean isVideo = false;

    public TYBaseModel() {

    }

    public abstract void parseModel(JSONObject jso);

    public void parseModel2(JSONObject jso) {

    }
}
