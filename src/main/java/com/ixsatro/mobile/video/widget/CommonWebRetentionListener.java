/*
 * Callback used to ask for retention information described by a WebDuIbaEntity.Retention value.
 */
package com.ixsatro.mobile.video.widget;

import com.ixsatro.mobile.common.entity.WebDuIbaEntity;

public interface CommonWebRetentionListener {

    /**
     * 请求截留信息
     * @param retention
     */
    void requestRetentionInfo(WebDuIbaEntity.Retention retention);

}
