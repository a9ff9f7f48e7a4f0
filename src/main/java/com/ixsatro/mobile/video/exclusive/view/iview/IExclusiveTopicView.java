/*
 * Callbacks for a topic screen: topic data loaded or failed, dz succeeded or failed, and a network
 * error.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

import java.util.List;

public interface IExclusiveTopicView {

    void getExclusiveTopicDataSuccess(List<ExclusiveDetailsAllEntity.AllBean> list);//展示话题数据
    void getExclusiveTopicDataError();//请求话题数据失败
    void dzSuccess();
    void dzError();
    void showNetError();
}
