/*
 * Declares the callbacks that switch the playing video and request more videos.
 */
package com.ixsatro.mobile.video.welfareLottery;

import com.ixsatro.mobile.common.entity.cms.RetDataBean;

public interface SwitchVideoListener {
    //切换视频
    public void switchVideo(RetDataBean retDataBean, boolean isPlayNextAdVideo);

    //加载更多视频
    public void loadMoreVideo();
}
