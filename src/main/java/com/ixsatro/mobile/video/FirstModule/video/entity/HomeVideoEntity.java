/*
 * Response model, extending SSBaseEntity, whose retData holds one list of
 * HomeVideoMenuEntity.MenusDTO nodes, so its items share that node type with its nested lists,
 * equality and selection helpers.
 */
package com.ixsatro.mobile.video.FirstModule.video.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class HomeVideoEntity extends SSBaseEntity {

    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    /**
     * Payload under retData; list stays null when never set.
     */
    public static class RetDataDTO {
        private List<HomeVideoMenuEntity.MenusDTO> list;

        public List<HomeVideoMenuEntity.MenusDTO> getList() {
            return list;
        }

        public void setList(List<HomeVideoMenuEntity.MenusDTO> list) {
            this.list = list;
        }
    }


}
