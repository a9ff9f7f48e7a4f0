/*
 * Holds a list of group ids next to a list of group info entities; nothing here ties them
 * together, so keeping their order and length in step is up to whoever fills them.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import java.util.List;

public class IMGroupInfoWrapperEntity {

    private List<String> mGroupIdList;
    private List<IMGroupInfoEntity> mGroupInfoEntityList;

    public List<String> getGroupIdList() {
        return mGroupIdList;
    }

    public void setGroupIdList(List<String> groupIdList) {
        mGroupIdList = groupIdList;
    }

    public List<IMGroupInfoEntity> getGroupInfoEntityList() {
        return mGroupInfoEntityList;
    }

    public void setGroupInfoEntityList(List<IMGroupInfoEntity> groupInfoEntityList) {
        mGroupInfoEntityList = groupInfoEntityList;
    }
}
