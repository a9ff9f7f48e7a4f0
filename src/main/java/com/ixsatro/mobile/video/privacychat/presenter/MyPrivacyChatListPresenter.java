/*
 * Holds state for the user's own private chat list screen, namely the joined groups and the group
 * notice text, set and read by other code through plain accessors with no requests or checks of
 * its own.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatListView;

import java.util.List;

/**
 * 我的私聊列表
 */
public class MyPrivacyChatListPresenter extends BasePresenter<IMyPrivacyChatListView> {
    private String mGroupNotice;

    /**
     * Stored by reference as given, so the setter's caller and later readers share one list; null
     * until setJoinedGroupList is called.
     */
    private List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupList;

    public MyPrivacyChatListPresenter(IMyPrivacyChatListView iMyPrivacyChatListView) {
        super(iMyPrivacyChatListView);
    }

    public List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> getJoinedGroupList() {
        return joinedGroupList;
    }

    public void setJoinedGroupList(List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupList) {
        this.joinedGroupList = joinedGroupList;
    }

    public String getGroupNotice() {
        return mGroupNotice;
    }

    public void setGroupNotice(String mGroupNotice) {
        this.mGroupNotice = mGroupNotice;
    }

}
