/*
 * Holds a paired XAML model and a raw JSON object. parseModel reads nothing, so both public fields
 * stay null until they are assigned directly.
 */
package com.ixsatro.mobile.video.matchlist.models;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class XAMLAllModel extends TYBaseModel {

    public XAMLModel xamlModel;

    public JSONObject jsonObject;

    @Override
    public void parseModel(JSONObject jObj) {

    }
}
