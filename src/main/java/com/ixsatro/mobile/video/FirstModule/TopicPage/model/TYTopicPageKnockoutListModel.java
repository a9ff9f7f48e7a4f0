/*
 * Wraps a single knockout table entity; parseModel ignores its JSON argument, so listKnockoutTable
 * stays null until assigned directly.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYTopicPageKnockoutListModel  extends TYBaseModel {
    public ListKnockoutTableEntity.ListKnockoutEntity listKnockoutTable;


    @Override
    public void parseModel(JSONObject jObj)
    {
    }

}
