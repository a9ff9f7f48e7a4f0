/*
 * Topic feed request callback: a JSON object on success, nothing on error.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import org.json.JSONObject;

/**
 * 话题页，获取话题页流和无赛事专用的流
 */
public interface TYTopicPageFeedCallBack {

    void getFeedDataSuccess(JSONObject jsonObject);

    void getFeedDataError();
}
