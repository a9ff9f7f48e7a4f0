/*
 * Wraps a home-page menu list that may arrive under either of two fields, resData or retData.
 * getRetData returns retData when it is set and otherwise resData, so with only resData assigned,
 * getRetData and getResData give the same object.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新的首页菜单
 */

public class NewHomeMenuConfigEntity extends SSBaseEntity {

    private RetDataBean resData;
    private RetDataBean retData;



    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    /**
     * getResData has no such fallback, so callers that need whichever field was filled should use
     * this getter.
     */
    public RetDataBean getRetData() {
        return retData == null ? resData : retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<HomeTabMenuEntity> menus;

        public List<HomeTabMenuEntity> getMenus() {
            return menus;
        }

        public void setMenus(List<HomeTabMenuEntity> menus) {
            this.menus = menus;
        }
    }
}
