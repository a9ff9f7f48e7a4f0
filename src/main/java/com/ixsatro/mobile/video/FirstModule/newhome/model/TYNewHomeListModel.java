/*
 * Holds a home module's item list with paging counts, a title model that is null by default, and
 * showContentNum starting at 4. parseModel ignores its JSON, so callers set all fields.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYNewHomeListModel extends TYBaseModel {
    public int moduleStyle;
    public int refreshNum = 0;
    public int pageNum = 0;
    public String resid;
    public String channelId;
    public ArrayList<TYNewHomeModel> list = new ArrayList<>();
    public int showContentNum = 4;
    public TYTitleModel titleModel =null;

    @Override
    public void parseModel(JSONObject jobj) {

    }
}
