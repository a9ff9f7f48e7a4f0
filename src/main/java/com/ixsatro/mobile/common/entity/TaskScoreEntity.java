package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class TaskScoreEntity extends TaskBaseEntity implements Serializable {

    public Data data;

    public static class Data {
        public String tip1;   // 弹窗提示1
        public String tip2;   // 弹窗提示
        public int completion_show;   // 是否弹窗提示
    }
}
