/*
 * Callbacks that report whether a request to enter a privacy chat succeeded, carrying the result
 * data on success.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;

/**
 * 我的私密群聊空页面
 */
public interface IMyPrivacyChatEmptyView {
    void requestEnterPrivacyChatSucceed(EnterPrivacyChatEntity.ResDataDTO resData);

    void requestEnterPrivacyChatFailed();
}
