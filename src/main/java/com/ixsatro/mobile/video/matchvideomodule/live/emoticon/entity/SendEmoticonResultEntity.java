/*
 * Maps the reply to sending an emoticon, whose resData is a LiveMessageEntity from the anchor live
 * module, so the result takes the shape of a live message.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

/**
 * 发送表情的结果
 */
public class SendEmoticonResultEntity extends SSBaseEntity {

    private LiveMessageEntity resData;

    public LiveMessageEntity getResData() {
        return resData;
    }

    public void setResData(LiveMessageEntity resData) {
        this.resData = resData;
    }
}
