/*
 * Reuses UserModuleEntity's item type as a flat list response.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserWorkModuleEntity extends SSBaseEntity implements Serializable {

    public List<UserModuleEntity.RetDataBean.ListBean> retData;

}
