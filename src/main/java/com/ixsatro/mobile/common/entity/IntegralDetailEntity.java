/*
 * Extends SSBaseEntity with retData, a list of Data rows, each holding a description, time text,
 * score text and an int status code.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class IntegralDetailEntity extends SSBaseEntity implements Serializable {

    public static class Data {
        public String des;
        public String time; //yyyy-MM-dd HH:mm:ss
        public String score;
        public int status;//(状态：0-非法，1：进入直播，2：进入回看，3：视频浏览，4：点赞，5：评论，6：分享，8：下载)
    }

    public List<Data> retData;

}
