/*
 * Callbacks for a topic detail screen: a level request keyed by a type string, topic load success
 * or failure with a message, and dz outcomes.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveTopicDetailEntity;

/**
 * 专栏详情
 */
public interface ITopicDetailView {
    void onRequestMyLevel(String type);
    void onRequestTopicSucceed(ExclusiveTopicDetailEntity exclusiveTopicDetailEntity);
    void onRequestTopicFailed(String message);

    void dzSuccess();
    void dzError();
}
