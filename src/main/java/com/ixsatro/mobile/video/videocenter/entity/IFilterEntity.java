/*
 * Contract for one filter option: its type, id, name and image, a selection set by id, and a list
 * of ListSubItemDTO sub-items.
 */
package com.ixsatro.mobile.video.videocenter.entity;

import java.util.List;

public interface IFilterEntity {
    int getType();
    String getId();
    String getName();
    String getImgUrl();
    boolean isSelected();
    void setSelected(String id);
    List<? extends VideoMenuEntity.RetDataDTO.ListDTO.SelectListDTO.ListSubItemDTO> getSubList();
}
