/*
 * Holds a list of rights entries, each made of five Strings: id, name, icon, copy text and
 * picture, all null until set.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserRightEntity extends SSBaseEntity implements Serializable {


    /**
     * id :
     * name : 免费回看
     * icon :
     * copy : 可免费回看最近三场比赛
     * pic :
     */

    /**可用权益列表*/
    public List<RetDataBean> retData;

    public static class RetDataBean {
        public String id;
        public String name;
        public String icon;
        public String copy;
        public String pic;
    }

}
