package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class TaskBaseEntity implements Serializable {
    public String code; //返回码  200成功
    public String message; //返回信息

    public boolean isOK() {
        return "200".equals(code);
    }
}
