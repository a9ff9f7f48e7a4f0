package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class StaticMenuConfigEntity extends SSBaseEntity {

    private RetDataBean resData;
    private RetDataBean retData;

    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    public RetDataBean getRetData() {
        if (retData == null) {
            return resData;
        }
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable{

        public List<NewStaticConfigEntity.TabMenuBean> menuList;
        public String bottomNavOtherConfig;
    }

}
