/*
 * Callback that delivers the loaded feed-tab rows as key-value maps, plus a flag for showing the
 * holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import java.util.ArrayList;
import java.util.Map;

public interface FeedTabClickInterfaces {
    void onClickFeedTabGetDataDone(ArrayList<Map<String, Object>> arrayList,boolean isShowHolder);
}
