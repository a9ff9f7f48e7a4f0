/*
 * Declares the view callbacks for a menu list request: one receives the menu entries on success,
 * the other a code on failure.
 */
package com.ixsatro.mobile.video.FirstModule.video.view;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoBaseView;

import java.util.List;

public interface IHomeVideoView extends IVideoBaseView {
    void onRequestMenuListSucceed(List<HomeVideoMenuEntity.MenusDTO> menus);
    void onRequestMenuListFailed(String code);
}
