package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class TaskCenterEntity extends SSBaseEntity implements Serializable {

    public List<TaskBeanEntity> retData;
}
