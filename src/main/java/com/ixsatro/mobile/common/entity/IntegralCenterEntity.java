/*
 * Extends SSBaseEntity with one public list, retData, of TaskBeanEntity items.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class IntegralCenterEntity extends SSBaseEntity implements Serializable {

    public List<TaskBeanEntity> retData;

}
