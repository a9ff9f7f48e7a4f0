/*
 * Pairs a venue group id with an untyped object. parseModel ignores its JSON, so both fields keep
 * their defaults until assigned.
 */
package com.ixsatro.mobile.video.matchlist.models;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class XAMLJSListModel extends TYBaseModel {

    public int venueGroupId;

    public Object obj;

    @Override
    public void parseModel(JSONObject jObj) {
    }
}
