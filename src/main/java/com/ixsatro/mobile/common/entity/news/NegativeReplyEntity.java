package com.ixsatro.mobile.common.entity.news;

import java.io.Serializable;

public class NegativeReplyEntity implements Serializable {
    public static class RetDataBean implements Serializable {
    }
}
