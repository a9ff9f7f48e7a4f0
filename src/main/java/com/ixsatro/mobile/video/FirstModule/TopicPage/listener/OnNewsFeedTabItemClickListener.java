/*
 * Click callback for a news feed tab, with the clicked and current positions and the tab model.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedTabModel;

public interface OnNewsFeedTabItemClickListener {
    void onNewsFeedTabItemClickListener(int position,int currentPosition,TYTopicNewsFeedTabModel model);
}
