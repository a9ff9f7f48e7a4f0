/*
 * Holds the menu list and offers bounds-checked lookups. getListDTOByIndex returns null for a null
 * list or an index outside 0 to size-1. getMenuDTOByIndex applies that check to the outer list
 * first and then to that entry's menus, so callers get null instead of an exception.
 */
package com.ixsatro.mobile.video.videocenter.entity;

import java.util.List;

public class VideoMenuVideoModel {
    private List<VideoMenuEntity.RetDataDTO.ListDTO> mVideoMenu;

    public List<VideoMenuEntity.RetDataDTO.ListDTO> getVideoMenu() {
        return mVideoMenu;
    }

    public void setVideoMenu(List<VideoMenuEntity.RetDataDTO.ListDTO> videoMenu) {
        mVideoMenu = videoMenu;
    }

    public VideoMenuEntity.RetDataDTO.ListDTO getListDTOByIndex(int index) {
        if (mVideoMenu != null && index < mVideoMenu.size() && index >= 0) {
            return mVideoMenu.get(index);
        }
        return null;
    }

    public VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO getMenuDTOByIndex(int pIndex, int index) {
        VideoMenuEntity.RetDataDTO.ListDTO listDTO = getListDTOByIndex(pIndex);
        if (listDTO != null) {
            if (listDTO.getMenus() != null && index < listDTO.getMenus().size() && index >= 0)
                return listDTO.getMenus().get(index);
        }
        return null;
    }
}
