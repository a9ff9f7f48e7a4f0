/*
 * Callbacks that deliver the outcome of loading the full group chat list: a data list, an empty
 * result, an error or no network.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import com.ixsatro.mobile.video.privacychat.entity.AllGroupChatListEntity;

import java.util.List;

public interface IAllPrivacyChatListView {
    void noNetworkError();

    void requestMatchAllGroupSuccess(List<AllGroupChatListEntity.ResDataDTO> data);

    void requestMatchAllGroupError();

    void requestMatchAllGroupEmpty();

}
