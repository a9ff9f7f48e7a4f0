package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class TaskItemEntity implements Serializable {

    public String iconUrl;
    public String itemName;
    public String score;
    public int completed;
    public String completedCount;
    public String des;
    public String tips;
    public String needCount;

    public String icon;
    public String mName;
    public String jumpType;
    public String jumpAction;
    public String jumpAttach;
    public String jumpName;
    public int showType;
}
