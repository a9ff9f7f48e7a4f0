package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class TaskBeanEntity implements Serializable {

    public String moduleName;
    public String modulePy;
    public String type;
    public List<TaskItemEntity> items;
    public String h5JumpUrl;
    public String jumpType;
    public String jumpAction;
    public String jumpAttach;
    public String jumpName;
    public String league_type;
    public String dynamicUrl;
}
