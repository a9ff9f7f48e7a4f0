/*
 * Callback that receives informal-match update beans, keyed by string, once their data has been
 * fetched.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.InformalMatchUpdateBean;

import java.util.Map;

public interface InformalMatchUpdateInterfaces {
    void informalMatchDataGetDone(Map<String, InformalMatchUpdateBean> infoMatchDataMap);
}
