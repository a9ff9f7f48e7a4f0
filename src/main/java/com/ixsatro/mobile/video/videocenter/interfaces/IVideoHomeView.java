/*
 * Video home view contract, told whether the menu request worked, with the menus and the tab to
 * show first.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;

import java.util.List;

public interface IVideoHomeView extends IVideoBaseView
{
    void onRequestVideoMenusSucceed(List<VideoMenuEntity.RetDataDTO.ListDTO> list, int showPageFirstTabIndex);

    void onRequestVideoMenusFailed();
}
