/*
 * One callback that hands implementers a RetDataBean video and a boolean change flag for
 * switching.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.listener;

import com.ixsatro.mobile.common.entity.cms.RetDataBean;

public interface SwitchVideoListener {

    /**
     * 切换视频
     */
    void switchVideo(RetDataBean videoInfo, boolean change);
}
