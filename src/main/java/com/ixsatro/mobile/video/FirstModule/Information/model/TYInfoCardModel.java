/*
 * Groups a list of TYInfoCardChildModel items with a channel id. parseModel reads nothing, so
 * callers must fill list themselves.
 */
package com.ixsatro.mobile.video.FirstModule.Information.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TYInfoCardModel extends TYBaseModel {

    public List<TYInfoCardChildModel> list = new ArrayList<>();
    public String channelId;//渠道id

    @Override
    public void parseModel(JSONObject obj) {

    }
}
