/*
 * Declares loading topic data by topic id and spot, plus dz.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

public interface IExclusiveDetailsTopicPresenter {
    void getExclusiveTopicData(String topicId,int spot);
    void dz(String params);
}
